/*
 * Robolectric tests of CommonUtil. Level, next-threshold and status text are checked on both sides
 * of each boundary score. The two XML feed readers are run against a local FeedServer, including a
 * path that was never registered.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void levelsNextScoresAndStatusesChangeAtTheirBoundaries() {
        // Pairs of score and expected level: level 2 starts at 50, level 3 at 100, level 21 at
        // 45000 and level 30 at 90000, which stays the cap at 120000.
        int[][] scoreLevel = {{0, 1}, {49, 1}, {50, 2}, {99, 2}, {100, 3}, {14999, 14}, {15000, 15},
                {44999, 20}, {45000, 21}, {89999, 29}, {90000, 30}, {120000, 30}};
        for (int[] c : scoreLevel) {
            assertEquals("score " + c[0], c[1], CommonUtil.getLevel(c[0]));
        }
        // The next threshold comes back as text: 0 gives 50 and 44999 gives 45000, and at the top
        // level the placeholder is returned.
        assertEquals("50", CommonUtil.getNextExp(0));
        assertEquals("45000", CommonUtil.getNextExp(44999));
        assertEquals(" --- ", CommonUtil.getNextExp(90000));

        assertEquals("弟が大好きな姉", CommonUtil.getStatus(99, 0));
        assertEquals("ツンツンな妹", CommonUtil.getStatus(100, 0));
        assertEquals("3人の距離感", CommonUtil.getStatus(44999, 1));
        // レベル21からはルートで変わり、ルートが無ければ " --- "
        assertEquals("排除", CommonUtil.getStatus(45000, 1));
        assertEquals("これは私の戦い", CommonUtil.getStatus(45000, 2));
        assertEquals(" --- ", CommonUtil.getStatus(45000, 0));
        assertEquals("全員の幸せ", CommonUtil.getStatus(90000, 1));
        assertEquals("新しい日常", CommonUtil.getStatus(90000, 2));
    }

    @Test
    public void feedsAreReadFromTheServerAndTheBannerSkipsThisApp() throws Exception {
        // Only the package name is needed, so the activity is built without setup.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        try (FeedServer server = new FeedServer()) {
            String news = server.serve("/new.xml", "<news><date>2026-12-01</date></news>".getBytes(UTF_8));
            assertEquals("2026-12-01", CommonUtil.getXMLContents(news));

            // The first entry names this app and must be skipped; the second has an entity-escaped
            // URL that the assertions below expect back unescaped.
            String banner = server.serve("/banner.xml", ("<list>"
                    + "<image><name>" + activity.getPackageName() + "</name><url>http://self/b.png</url></image>"
                    + "<image><name>com.example.other</name><url>http&amp;#058;&amp;#047;&amp;#047;other/b.png?a=1&amp;amp;b=2</url></image>"
                    + "</list>").getBytes(UTF_8));
            HashMap<String, String> ad = CommonUtil.getXMLBanner(banner, activity);
            assertEquals("com.example.other", ad.get("name"));
            assertEquals("http://other/b.png?a=1&b=2", ad.get("url"));

            // An unregistered path is answered with 404, which the reader surfaces as IOException.
            assertThrows(IOException.class, () -> CommonUtil.getXMLContents(server.url("/missing.xml")));
        }
    }
}
