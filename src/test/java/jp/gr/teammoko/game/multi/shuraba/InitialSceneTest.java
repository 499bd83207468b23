/*
 * Robolectric tests of the title scene that check what it shows after launch. They check how the
 * saved high score, route and clear flags change the background, girl, music and bonus buttons.
 * They also check that its music follows the activity's pause and resume, what its SNS, app and
 * privacy buttons start and record, and that back leaves the game. Saved values are set through
 * sp() before launch, or before backToInitial rebuilds the scene.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InitialSceneTest extends GameTestBase {

    private Music titleMusic() throws Exception {
        // Reads the private music field of the running scene, so it is valid only while an
        // InitialScene is shown.
        Field f = InitialScene.class.getDeclaredField("initMusic");
        f.setAccessible(true);
        return (Music) f.get(scene());
    }

    @Test
    public void launchShowsTheTitleWithItsButtonsBannerAdAndMusic() throws Exception {
        launch();
        assertTrue(scene() instanceof InitialScene);
        // Either of the two background and girl pairs is accepted.
        assertTrue(sprite("back/anekyoshitsu.jpg") != null && sprite("girl/ane_smile1.png") != null
                || sprite("back/imoutokyoshitsu.jpg") != null && sprite("girl/imouto_angry1.png") != null);
        for (String asset : new String[]{"initial_title.png", "button/top_privacy.png", "button/top_start.png",
                "button/top_sns.png", "button/top_app.png"}) {
            requireSprite(asset);
        }
        // With no cleared route, neither bonus button appears.
        assertNull(sprite("button/top_omake_ane.png"));
        assertNull(sprite("button/top_omake_imouto.png"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privateBanner).getVisibility());
        // By this point the interstitial is expected to have logged something under its tag.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals("init.mp3", titleMusic().getAssetPath());
        assertTrue(titleMusic().isPlaying());
    }

    @Test
    public void aRouteFromLevel21ShowsItsGirlAndMusicAndAClearedRouteItsBonusButton() throws Exception {
        // A score of 45000 is level 21, from which the route decides the picture; route 1 with its
        // matching clear shows that set and only that bonus button.
        sp().setHighScore(45000);
        sp().setRoot(1);
        sp().setGameClearElder();
        launch();
        requireSprite("back/okujou.jpg");
        requireSprite("girl/ane_yandere6.png");
        assertEquals("init_ane.mp3", titleMusic().getAssetPath());
        requireSprite("button/top_omake_ane.png");
        assertNull(sprite("button/top_omake_imouto.png"));

        // backToInitial rebuilds the title from the changed saved values without relaunching, so
        // route 2 and its clear give the other set.
        sp().setRoot(2);
        sp().setGameClearSister();
        activity.backToInitial();
        requireSprite("back/imoutoheya.jpg");
        requireSprite("girl/imouto_tere6.png");
        requireSprite("button/top_omake_imouto.png");
    }

    @Test
    public void musicPausesWithTheActivityAndResumes() throws Exception {
        launch();
        // Pause and resume reach the scene's music through MultiSceneActivity's onPause and
        // onResume.
        controller.pause();
        assertFalse(titleMusic().isPlaying());
        controller.resume();
        assertTrue(titleMusic().isPlaying());
    }

    @Test
    public void snsSharesTheStatusAndLogsTheEvent() {
        sp().setHighScore(2000);
        launch();
        tap(requireSprite("button/top_sns.png"));
        // The share text starts with the fixed prefix, and the first analytics log line carries
        // this button's item id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("修羅場状況→(ツンデレとヤンデレ) "));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_id=twitter"));
    }

    @Test
    public void appButtonClearsTheNewBadgeAndOpensTheAppPage() {
        // An open flag of 1, as checkNew stores for a new notice, makes the title show the NEW
        // variant of the app button.
        sp().setAndroidNewOpen(1);
        launch();
        tap(requireSprite("button/top_app_new.png"));
        requireSprite("button/top_app.png");
        assertNull(sprite("button/top_app_new.png"));
        // The tap flips the flags to open 0 and read 1 and stores web view index 0 before starting
        // WebViewActivity.
        assertEquals(0, sp().getAndroidNewOpen());
        assertEquals(1, sp().getAndroidNewRead());
        assertEquals(0, sp().getWebView());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("item_id=samplestudio"));
    }

    @Test
    public void privacyButtonOpensThePrivacyPage() {
        launch();
        tap(requireSprite("button/top_privacy.png"));
        // The privacy button stores index 1 instead, so the same WebViewActivity is opened for the
        // other page.
        assertEquals(1, sp().getWebView());
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnTheTitleLeavesTheGame() {
        launch();
        pressBack();
        // Back on the title finishes the activity instead of switching scenes.
        assertTrue(activity.isFinishing());
    }
}
