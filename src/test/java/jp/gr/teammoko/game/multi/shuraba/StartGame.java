/*
 * Used as a launch command rather than a check: it builds MainActivity through Robolectric's setup
 * (create, start, resume) and lets the main looper run for one second. It then prints the engine's
 * current scene class and, for each direct child, its simple type, position and either its texture
 * asset path or its quoted text.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 起動コマンド: MainActivity を Robolectric で起動し（create, start, resume）、表示中の画面を印字する。 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances Robolectric's main looper clock by one second, so work posted with a delay of
        // up to that long runs before the scene is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Scene scene = activity.getEngine().getScene();
        System.out.println("scene " + scene.getClass().getName());
        for (int i = 0; i < scene.getChildCount(); i++) {
            Entity entity = scene.getChildByIndex(i);
            String shows = "";
            if (entity instanceof Sprite) {
                shows = ((Sprite) entity).getTextureRegion().getAssetPath();
            } else if (entity instanceof Text) {
                shows = "\"" + ((Text) entity).getText() + "\"";
            }
            // The type name is padded to 12 characters and coordinates are rounded to whole
            // numbers. Entities that are neither Sprite nor Text print an empty last column.
            System.out.printf("  %-12s at (%.0f, %.0f)  %s%n", entity.getClass().getSimpleName(), entity.getX(), entity.getY(), shows);
        }
    }
}
