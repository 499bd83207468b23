/*
 * Robolectric tests of the map and event scene reached from the title's start button. A test seeds
 * the high score and route, starts the game, opens rooms from the map, and walks an event line by
 * line, comparing each line and girl image with the string resource that was picked. It then
 * checks the score gain, saving, level-up images, the route choice and back handling. Event
 * resources are split on ';': field 1 holds the lines and field 2 the girl images, both split on
 * '@', and field 3 holds the points.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.Texture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainSceneTest extends GameTestBase {

    /** タイトルからスタートし、説明が出ていればタップで閉じる。 */
    private void startGame() {
        launch();
        tap(requireSprite("button/top_start.png"));
        assertTrue(scene() instanceof MainScene);
        // The help image may or may not appear, so it is closed only when present.
        if (sprite("instruction.png") != null) {
            tapEmpty();
        }
    }

    /** 台詞の行（画面下の文字）。無ければ null。 */
    private String serifLine() {
        for (int i = 0; i < scene().getChildCount(); i++) {
            Entity e = scene().getChildByIndex(i);
            // The line text is recognised by its fixed y of 680 in camera coordinates.
            if (e instanceof Text && e.getY() == 680f) {
                return ((Text) e).getText().toString();
            }
        }
        return null;
    }

    /** 最初の行を出し、それを含む候補の台詞を返す。 */
    private String[] openEvent(String room, int... candidates) {
        // The room button opens the room, and the empty tap then brings up the first line.
        tap(requireSprite("map/b_" + room + ".png"));
        requireSprite("back/" + room + ".jpg");
        tapEmpty();
        String first = serifLine();
        for (int id : candidates) {
            String[] pack = activity.getString(id).split(";");
            // Whichever candidate's first line matches the one shown is taken as the running
            // event.
            if (pack[1].split("@")[0].equals(first)) {
                return pack;
            }
        }
        throw new AssertionError("no candidate starts with " + first);
    }

    /** 残りの行をタップで進め、行ごとの台詞と女の子を確かめる。 */
    private void readLines(String[] pack) {
        String[] lines = pack[1].split("@");
        String[] girls = pack[2].split("@");
        for (int i = 0; i < lines.length; i++) {
            // The first line is already shown, so a tap comes only before each later line.
            if (i > 0) {
                tapEmpty();
            }
            assertEquals(lines[i], serifLine());
            // Girl names containing "event" are JPEG images; the rest are PNG.
            assertNotNull(sprite("girl/" + girls[i] + (girls[i].contains("event") ? ".jpg" : ".png")));
        }
    }

    @Test
    public void startShowsTheMapLevelScoreAndHelpAndTheFloorButtonSwitchesFloors() {
        launch();
        tap(requireSprite("button/top_start.png"));
        // Starting the game hides the promotion banner.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.privateBanner).getVisibility());
        // A score of 0 is level 1, and the next threshold, 50, appears after the slash.
        assertTrue(texts().contains("修羅場 Lv. 1（弟が大好きな姉）"));
        assertTrue(texts().contains("修羅場度. 0 / 50"));
        requireSprite("instruction.png");
        // While the help is shown, a room tap does not open the room; the empty tap then closes
        // the help.
        tap(requireSprite("map/b_soto.png"));
        assertNull(sprite("back/soto.jpg"));
        tapEmpty();
        assertNull(sprite("instruction.png"));

        // At level 1 the first floor shows b_kittin but not b_genkan or b_riving, and the second
        // floor shows b_imoutoheya but not b_aniheya; the floor buttons swap between the two maps.
        requireSprite("map/map_one.jpg");
        requireSprite("map/b_kittin.png");
        assertNull(sprite("map/b_genkan.png"));
        assertNull(sprite("map/b_riving.png"));
        tap(requireSprite("map/floor_two.png"));
        requireSprite("map/map_two.jpg");
        requireSprite("map/b_imoutoheya.png");
        assertNull(sprite("map/b_aniheya.png"));
        assertNull(sprite("map/b_soto.png"));
        tap(requireSprite("map/floor_one.png"));
        requireSprite("map/b_soto.png");
    }

    @Test
    public void roomsOpenAsTheLevelRises() {
        // At level 21 with route 1, every room on both floors is offered.
        sp().setHighScore(45000);
        sp().setRoot(1);
        startGame();
        for (String room : new String[]{"soto", "genkan", "riving", "kittin", "gakkou"}) {
            requireSprite("map/b_" + room + ".png");
        }
        tap(requireSprite("map/floor_two.png"));
        requireSprite("map/b_aniheya.png");
        requireSprite("map/b_imoutoheya.png");
    }

    @Test
    public void beforeTheRouteIsChosenOnlyTheLivingOpens() {
        sp().setHighScore(45000);
        startGame();
        List<String> assets = assets();
        // Character markers are left out, so the comparison covers only the background, the map
        // and the single open room.
        assets.removeIf(asset -> asset.startsWith("map/map_char_"));
        assertEquals(Arrays.asList("back/back.jpg", "map/map_one.jpg", "map/b_riving.png"), assets);
    }

    @Test
    public void anEventShowsItsLinesAddsThePointsSavesTheScoreAndLevelsUp() {
        // A score of 45 is level 1 and 5 short of 50, so the event's points are expected to reach
        // the next level.
        sp().setHighScore(45);
        startGame();
        String[] pack = openEvent("soto", R.string.serif_gr1_soto_1, R.string.serif_gr1_soto_2, R.string.serif_gr1_soto_3);
        readLines(pack);
        int points = Integer.parseInt(pack[3]);

        tapEmpty();
        // For example, if the event gives 10 points, the texts show +10 and 55 / 50 before
        // anything is saved.
        assertTrue(texts().contains("+" + points));
        assertTrue(texts().contains("修羅場度. " + (45 + points) + " / 50"));
        // After two seconds the gain text is gone, but the saved score stays 45 until the next
        // tap.
        idle(2);
        assertFalse(texts().contains("+" + points));
        assertEquals(45, sp().getHighScore());

        tapEmpty();
        assertEquals(45 + points, sp().getHighScore());
        // Crossing 50 shows the level-up image, and one more tap returns to the title.
        requireSprite("levelup.png");
        tapEmpty();
        assertTrue(scene() instanceof InitialScene);
    }

    @Test
    public void aLevelThatOpensNewRoomsShowsTheNewLevelUpImage() {
        // From 99 the event reaches 100, which is level 3; that level opens new rooms, so the
        // other level-up image is shown.
        sp().setHighScore(99);
        startGame();
        readLines(openEvent("soto", R.string.serif_gr1_soto_1, R.string.serif_gr1_soto_2, R.string.serif_gr1_soto_3));
        tapEmpty();
        idle(2);
        tapEmpty();
        requireSprite("levelup_new.png");
    }

    @Test
    public void theRouteChoiceStoresTheChosenSister() {
        String[] answers = {"map/b_yes.png", "map/b_no.png"};
        int[] followUps = {R.string.serif_target_yes, R.string.serif_target_no};
        // Both answers are tried, each in a freshly launched game with the route reset to 0.
        for (int i = 0; i < 2; i++) {
            sp().setHighScore(45000);
            sp().setRoot(0);
            startGame();
            readLines(openEvent("riving", R.string.serif_target_select_1));
            tapEmpty();
            // Answering hides the choice buttons, echoes the answer as the line, and stores route
            // 1 for yes or 2 for no.
            tap(requireSprite(answers[i]));
            assertNull(sprite("map/b_yes.png"));
            assertEquals(i == 0 ? "【はい が選択されました】" : "【いいえ が選択されました】", serifLine());
            assertEquals(i + 1, sp().getRoot());

            // The follow-up resource has the same field layout, so readLines reads it once its
            // first line is shown.
            tapEmpty();
            readLines(activity.getString(followUps[i]).split(";"));
            tapEmpty();
            idle(2);
            tapEmpty();
            // The event still adds points, so the saved score ends above 45000.
            assertTrue(sp().getHighScore() > 45000);
        }
    }

    @Test
    public void backOnTheMapOrInAnEventReturnsToTheTitle() {
        sp().setHighScore(31);
        startGame();
        // The map texture is kept so the test can check that going back unloads it.
        Texture map = requireSprite("map/map_one.jpg").getTextureRegion().getTexture();
        // Back on the map returns to the title without finishing the activity, and the map texture
        // is unloaded.
        pressBack();
        assertTrue(scene() instanceof InitialScene);
        assertFalse(activity.isFinishing());
        assertFalse(map.isLoadedToHardware());

        tap(requireSprite("button/top_start.png"));
        tap(requireSprite("map/b_kittin.png"));
        tapEmpty();
        // Back in the middle of an event also returns to the title, and the score stays 31 because
        // nothing was saved.
        pressBack();
        assertTrue(scene() instanceof InitialScene);
        assertFalse(activity.isFinishing());
        assertEquals(31, sp().getHighScore());
    }
}
