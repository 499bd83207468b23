/*
 * Shared harness for game scene tests that forces SPUtil to be rebuilt before each test. A test
 * then seeds saved values through sp(), starts MainActivity with launch(), and drives it with taps
 * in camera coordinates, back key presses and looper time. The shown scene is checked through its
 * direct Sprite and Text children. Saved values must be set before launch so the scenes read them
 * when they are built.
 */
package jp.gr.teammoko.game.multi.shuraba;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** ゲームのテストの共通部分: 保存データの初期化、起動、描画面へのタップ、キー、時間送り。 */
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetSavedData() throws Exception {
        // SPUtilは最初のContextの設定を持ち続けるので、テストごとに作り直させる
        Field instance = SPUtil.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // The receiver is null because the field is static.
        instance.set(null, null);
    }

    protected SPUtil sp() {
        // Values set here before launch are the ones the scenes later read, and the tests rely on
        // this.
        return SPUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    protected void launch() {
        // setup() takes the activity through create, start and resume, and the short idle lets the
        // engine build its first scene.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0.1);
    }

    protected Scene scene() {
        return activity.getEngine().getScene();
    }

    /** エンジンのループと待っている処理を seconds 秒分進める。 */
    protected void idle(double seconds) {
        // Seconds are truncated to whole milliseconds, so 0.05 becomes 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** カメラ座標 (x, y) を描画面の座標に直してタップする。 */
    protected void tap(float x, float y) {
        View view = activity.findViewById(R.id.renderview);
        // Camera coordinates are scaled to view pixels: with the 480-wide camera on a
        // 960-pixel-wide view, x=240 becomes 480.
        float vx = x * view.getWidth() / activity.getEngine().getCamera().getWidth();
        float vy = y * view.getHeight() / activity.getEngine().getCamera().getHeight();
        long t = SystemClock.uptimeMillis();
        // Down and up share one time and point to form a single tap, and the idle afterwards lets
        // the engine handle it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, vx, vy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, vx, vy, 0));
        idle(0.05);
    }

    protected void tap(Entity entity) {
        // Uses the entity's own position and size, so it hits the centre only for entities placed
        // directly in the scene.
        tap(entity.getX() + entity.getWidth() / 2f, entity.getY() + entity.getHeight() / 2f);
    }

    /** タッチエリアのない所（右下）をタップする。 */
    protected void tapEmpty() {
        // A point inside the 480x800 camera, near its bottom-right corner.
        tap(470, 790);
    }

    protected void pressBack() {
        // Going through the activity's dispatchKeyEvent gives the running scene the first chance
        // at the key, as MultiSceneActivity routes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.1);
    }

    /** 表示中のシーンで asset を表示しているスプライト。無ければ null。 */
    protected Sprite sprite(String asset) {
        // Only direct children of the scene are searched, and the first match wins.
        for (int i = 0; i < scene().getChildCount(); i++) {
            Entity e = scene().getChildByIndex(i);
            if (e instanceof Sprite && asset.equals(((Sprite) e).getTextureRegion().getAssetPath())) {
                return (Sprite) e;
            }
        }
        return null;
    }

    protected Sprite requireSprite(String asset) {
        Sprite s = sprite(asset);
        // On failure the message names the scene class and lists the assets it does show.
        assertNotNull(asset + " is not on " + scene().getClass().getSimpleName() + ": " + assets(), s);
        return s;
    }

    protected List<String> assets() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < scene().getChildCount(); i++) {
            Entity e = scene().getChildByIndex(i);
            if (e instanceof Sprite) {
                list.add(((Sprite) e).getTextureRegion().getAssetPath());
            }
        }
        return list;
    }

    protected List<String> texts() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < scene().getChildCount(); i++) {
            Entity e = scene().getChildByIndex(i);
            if (e instanceof Text) {
                list.add(((Text) e).getText().toString());
            }
        }
        return list;
    }
}
