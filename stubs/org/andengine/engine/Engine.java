// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/** シーンを持ち、更新とタッチを渡す。更新はアクティビティのループが onUpdate で進める。 */
public class Engine implements View.OnTouchListener {
    private final Camera camera;
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final List<Runnable> updateThreadRunnables = new ArrayList<>();
    private Scene scene;

    public Engine(EngineOptions engineOptions) {
        // Only the camera is kept from the options. Unlike AndEngine's Engine, this stub runs no
        // update thread of its own: scenes and queued runnables advance only when onUpdate is
        // called from outside.
        this.camera = engineOptions.getCamera();
    }

    public Camera getCamera() {
        return camera;
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    /** 次の更新で実行する。 */
    public void runOnUpdateThread(Runnable runnable) {
        updateThreadRunnables.add(runnable);
    }

    /** 1回の更新：待っている処理を実行し、シーンを進める。 */
    public void onUpdate(float secondsElapsed) {
        List<Runnable> runnables = new ArrayList<>(updateThreadRunnables);
        updateThreadRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
    }

    /** 描画面のタッチを、面の大きさからカメラの大きさへ拡大してシーンへ渡す。 */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (scene == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        float x = event.getX() * camera.getWidth() / view.getWidth();
        float y = event.getY() * camera.getHeight() / view.getHeight();
        scene.onSceneTouchEvent(new TouchEvent(event.getActionMasked(), x, y));
        return true;
    }
}
