// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.engine.options.EngineOptions;

import java.io.IOException;

/**
 * レイアウトを持つゲームのアクティビティ。onCreate でレイアウト・エンジン・リソース・シーンを用意し、
 * 表示中はメインルーパー上のループが 1/60 秒ごとにエンジンを更新する。
 */
public abstract class SimpleLayoutGameActivity extends Activity {
    private static final long TICK_MILLIS = 1000 / 60;

    protected Engine mEngine;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick passes a fixed 0.016 s (1000 / 60 truncates to 16 ms) on the main looper;
            // AndEngine measures elapsed time on its own update thread.
            mEngine.onUpdate(TICK_MILLIS / 1000f);
            handler.postDelayed(this, TICK_MILLIS);
        }
    };

    protected abstract int getLayoutID();

    protected abstract int getRenderSurfaceViewID();

    public abstract EngineOptions onCreateEngineOptions();

    protected abstract void onCreateResources() throws IOException;

    protected abstract Scene onCreateScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        mEngine = new Engine(onCreateEngineOptions());
        RenderSurfaceView renderSurfaceView = findViewById(getRenderSurfaceViewID());
        renderSurfaceView.setOnTouchListener(mEngine);
        // Resources and scene are built right here; AndEngine builds them later, once the GL
        // surface exists.
        try {
            onCreateResources();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mEngine.setScene(onCreateScene());
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(tick, TICK_MILLIS);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(tick);
        super.onPause();
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public SoundManager getSoundManager() {
        return mEngine.getSoundManager();
    }

    public MusicManager getMusicManager() {
        return mEngine.getMusicManager();
    }

    public void runOnUpdateThread(Runnable runnable) {
        mEngine.runOnUpdateThread(runnable);
    }
}
