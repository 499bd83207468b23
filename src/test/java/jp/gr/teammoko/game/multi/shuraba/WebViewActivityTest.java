/*
 * Tests WebViewActivity under Robolectric through WebView shadows. The webView preference, written
 * through sp() before each activity is built, picks the page: 0 loads CommonUtil.getMyAppUrl() and
 * 1 loads getMyPrivacyUrl(). The back key moves back through the WebView's history when it can and
 * the sibling view at index 1 closes the activity. A geolocation prompt from the chrome client is
 * answered only through an alert dialog's buttons.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends GameTestBase {

    /**
     * The preference is written before buildActivity().setup(), so the page load done during setup
     * sees the new value.
     */
    private WebViewActivity open(int webView) {
        sp().setWebView(webView);
        return Robolectric.buildActivity(WebViewActivity.class).setup().get();
    }

    @Test
    public void loadsTheAppOrPrivacyPageGoesBackInItsHistoryAndCloses() {
        WebViewActivity app = open(0);
        WebView web = app.findViewById(R.id.webViewMain);
        assertEquals(CommonUtil.getMyAppUrl(), shadowOf(web).getLastLoadedUrl());

        // Once the shadow reports that it can go back, the back key must be consumed (true), call
        // goBack once and leave the activity running.
        shadowOf(web).setCanGoBack(true);
        assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(app.isFinishing());

        ((ViewGroup) web.getParent()).getChildAt(1).performClick();
        // The click on the WebView parent's second child, index 1, must finish the activity.
        assertTrue(app.isFinishing());

        WebViewActivity privacy = open(1);
        assertEquals(CommonUtil.getMyPrivacyUrl(), shadowOf((WebView) privacy.findViewById(R.id.webViewMain)).getLastLoadedUrl());
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        WebView web = open(0).findViewById(R.id.webViewMain);
        final List<Boolean> answers = new ArrayList<>();
        // Records each allow flag in call order, so one list shows both the refusal and the grant.
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
            }
        };
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", callback);
        // Nothing is answered until a dialog button is pressed, so the prompt itself must not
        // decide.
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive click posted to the main looper before the answers are
        // compared with [false, true].
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(false, true), answers);
    }
}
