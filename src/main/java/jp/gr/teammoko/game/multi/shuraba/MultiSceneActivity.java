/*
 * Base activity that keeps a stack of scenes whose last entry is the one shown. It routes key
 * events and pause/resume to that scene, and it can drop every scene and texture to rebuild the
 * title scene. Subclasses push their first scene with appendScene from onCreateScene.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;

import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * 複数のシーンを切り替えるアクティビティの基底クラス
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {
    // 表示したシーン。最後が表示中のシーン（エンジンがonCreateSceneを呼ぶまでは空）
    private final ArrayList<KeyListenScene> sceneArray = new ArrayList<>();

    public ResourceUtil getResourceUtil() {
        return ResourceUtil.getInstance(this);
    }

    // 表示中のシーンを追加
    public void appendScene(KeyListenScene scene) {
        sceneArray.add(scene);
    }

    /**
     * Precondition: the list is not empty, and every caller checks isEmpty first.
     */
    private KeyListenScene getRunningScene() {
        return sceneArray.get(sceneArray.size() - 1);
    }

    // イニシャル画面へ戻る
    public void backToInitial() {
        // Textures are unloaded before the new InitialScene is built, so the images it loads stay
        // in the pool.
        sceneArray.clear();
        ResourceUtil.getInstance(this).resetAllTexture();
        KeyListenScene scene = new InitialScene(this);
        getEngine().setScene(scene);
        appendScene(scene);
    }

    // WebViewを開く（URLはSPUtilのwebViewで決まる）
    public void webViewOpen() {
        startActivity(new Intent(this, WebViewActivity.class));
    }

    // KeyEventは表示中のシーンへ。処理されなければ通常の処理
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (!sceneArray.isEmpty() && getRunningScene().dispatchKeyEvent(e)) {
            return true;
        }
        return super.dispatchKeyEvent(e);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard covers onPause and onResume arriving before the engine has created any scene.
        if (!sceneArray.isEmpty()) {
            getRunningScene().stopMusic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!sceneArray.isEmpty()) {
            getRunningScene().restartMusic();
        }
    }
}
