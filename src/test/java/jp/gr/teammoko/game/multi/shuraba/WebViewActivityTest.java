package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends GameTestBase {

    private WebViewActivity open(int webView) {
        sp().setWebView(webView);
        return Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    @Test
    public void loadsTheAppOrPrivacyPageGoesBackInItsHistoryAndCloses() {
        WebViewActivity app = open(0);
        WebView web = app.findViewById(R.id.webViewMain);
        assertEquals(CommonUtil.getMyAppUrl(), shadowOf(web).getLastLoadedUrl());

        shadowOf(web).setCanGoBack(true);
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(app.isFinishing());

        ((ViewGroup) web.getParent()).getChildAt(1).performClick();
        assertTrue(app.isFinishing());

        WebViewActivity privacy = open(1);
        assertEquals(CommonUtil.getMyPrivacyUrl(), shadowOf((WebView) privacy.findViewById(R.id.webViewMain)).getLastLoadedUrl());
    }
}
