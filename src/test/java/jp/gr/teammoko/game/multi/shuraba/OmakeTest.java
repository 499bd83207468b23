/*
 * Tests the bonus (omake) screen opened from the top screen's top_omake_ane button. Clear state,
 * route, high score and read lines are written through sp() before launch(). Taps then move
 * between scenes, and the tests check the sprites shown, the eleven read-rate texts, and the score
 * and route a chapter leaves behind.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OmakeTest extends GameTestBase {

    @Test
    public void theBonusScreenShowsReadRatesAndAChapterSetsScoreAndRoute() {
        // State is set before launch() so the activity starts with the game cleared and route 1.
        sp().setGameClearElder();
        sp().setRoot(1);
        sp().setHighScore(90000);
        // Four read lines give non-zero rates in only three of the eleven slots: 11%, 22% and 4%.
        // Every other slot stays at 0%.
        sp().setSerifRead(R.string.serif_gr1_soto_1, 1);
        sp().setSerifRead(R.string.serif_gr3_genkan_1, 1);
        sp().setSerifRead(R.string.serif_gr3_genkan_2, 1);
        sp().setSerifRead(R.string.serif_target_yes, 1);
        launch();
        tap(requireSprite("button/top_omake_ane.png"));
        assertTrue(scene() instanceof MainScene);
        requireSprite("omake/omakechar_ane.png");
        assertNull(sprite("instruction_omake.png"));
        List<String> rates = Arrays.asList("既読率：11%", "既読率：22%", "既読率：0%", "既読率：0%", "既読率：0%",
                "既読率：0%", "既読率：0%", "既読率：4%", "既読率：0%", "既読率：0%", "既読率：0%");
        assertEquals(rates, texts());

        // Picking chapter lv24 goes back to InitialScene and sets the high score to 60000, lower
        // than the stored 90000, while route 1 is kept.
        tap(requireSprite("omake/omakelv24_ane.png"));
        assertTrue(scene() instanceof InitialScene);
        assertEquals(60000, sp().getHighScore());
        assertEquals(1, sp().getRoot());
    }

    @Test
    public void theOtherRoutesBonusFirstShowsANoticeThatTheFirstTapCloses() {
        sp().setGameClearElder();
        // With route 2 the instruction_omake notice shows first. The first tap, on lv1, only
        // closes it: the scene stays MainScene and the score stays at 50000.
        sp().setRoot(2);
        sp().setHighScore(50000);
        launch();
        tap(requireSprite("button/top_omake_ane.png"));
        requireSprite("instruction_omake.png");
        tap(requireSprite("omake/omakelv1.png"));
        assertNull(sprite("instruction_omake.png"));
        assertTrue(scene() instanceof MainScene);
        assertEquals(50000, sp().getHighScore());
        // No line is marked read here, so all eleven rates read 0%.
        assertEquals(Collections.nCopies(11, "既読率：0%"), texts());
    }
}
