/*
 * Tests the news check and banner loading against a local FeedServer that serves XML and PNG bytes
 * at URLs it returns. Each test calls the activity's checkNew or loadBanner with such a URL and
 * waits on it with join() before asserting. The news checks read the stored date and open and read
 * flags through sp(). The banner test checks the ImageView's bitmap and the store Intent fired by
 * a click. The last test points both calls at a port with no listener and expects nothing to
 * change.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsAndBannerTest extends GameTestBase {

    @Test
    public void aNewDateTurnsTheBadgeOnAndARepeatedDateLeavesIt() throws Exception {
        launch();
        // The server is closed by try-with-resources only after both checkNew calls, so both
        // fetches reach it.
        try (FeedServer server = new FeedServer()) {
            String news = server.serve("/new.xml", "<news><date>2026-12-01</date></news>".getBytes(UTF_8));
            // A date not seen before is stored, the open flag becomes 1 and the read flag 0, and
            // after backToInitial the top screen shows the top_app_new button.
            activity.checkNew(news).join();
            assertEquals("2026-12-01", sp().getAndroidNew());
            assertEquals(1, sp().getAndroidNewOpen());
            assertEquals(0, sp().getAndroidNewRead());
            activity.backToInitial();
            requireSprite("button/top_app_new.png");

            // These two lines act as if the user had opened and read the news, so the same date
            // fetched again must not reset either flag.
            sp().setAndroidNewOpen(0);
            sp().setAndroidNewRead(1);
            activity.checkNew(news).join();
            assertEquals(0, sp().getAndroidNewOpen());
            assertEquals(1, sp().getAndroidNewRead());
        }
    }

    @Test
    public void theBannerShowsTheOtherAppAndOpensItsStorePage() throws Exception {
        launch();
        // A blank 64x32 image is encoded as PNG, so the decoded drawable's width of 64 proves the
        // served bytes were used.
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        try (FeedServer server = new FeedServer()) {
            String imageUrl = server.serve("/banner.png", png.toByteArray());
            // Both entries use the same image, so only the package name tells them apart; the
            // entry named for this app's own package must be passed over in favour of
            // com.example.other.
            String list = server.serve("/banner.xml", ("<list>"
                    + "<image><name>" + activity.getPackageName() + "</name><url>" + imageUrl + "</url></image>"
                    + "<image><name>com.example.other</name><url>" + imageUrl + "</url></image>"
                    + "</list>").getBytes(UTF_8));
            activity.loadBanner(list).join();
            idle(0.1);
        }
        // The view is read after the server is closed, so the image must already have been fetched
        // during the joined load.
        ImageView banner = activity.findViewById(R.id.privateBanner);
        assertEquals(64, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        banner.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", intent.getDataString());
    }

    @Test
    public void anUnreachableFeedLeavesTheTitleAsItWas() throws Exception {
        launch();
        String url;
        // Port 0 binds a free local port, which is closed at once, so the URL most likely points
        // where nothing listens and both requests fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            url = "http://127.0.0.1:" + closed.getLocalPort() + "/feed.xml";
        }
        activity.checkNew(url).join();
        activity.loadBanner(url).join();
        idle(0.1);
        // A failed fetch must leave every default in place: an empty date, open flag 0, no banner
        // drawable and the plain top_app button.
        assertEquals("", sp().getAndroidNew());
        assertEquals(0, sp().getAndroidNewOpen());
        assertNull(((ImageView) activity.findViewById(R.id.privateBanner)).getDrawable());
        requireSprite("button/top_app.png");
    }
}
