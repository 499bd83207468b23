/*
 * Abstract base for scenes that hold their MultiSceneActivity and leave setup, sound loading, key
 * handling and music pause and resume to subclasses. Its placement helpers compute a sprite's
 * top-left corner from the engine camera's size and the sprite's own width and height.
 */
package jp.gr.teammoko.game.multi.shuraba;

import android.view.KeyEvent;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * KeyEventを受け取れるシーンの基底クラス
 */
public abstract class KeyListenScene extends Scene {
    private final MultiSceneActivity baseActivity;

    public KeyListenScene(MultiSceneActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
    }

    public MultiSceneActivity getBaseActivity() {
        return baseActivity;
    }

    // イニシャライザ
    public abstract void init();

    // 効果音と音楽の読み込み
    public abstract void prepareSoundAndMusic();

    // KeyEventを受け取る。処理したらtrue
    public abstract boolean dispatchKeyEvent(KeyEvent e);

    // 音楽の一時停止
    public abstract void stopMusic();

    // 音楽の再開
    public abstract void restartMusic();

    // スプライトを画面の中央に配置
    public void placeToCenter(Sprite sp) {
        // The top-left corner is half the camera size minus half the sprite size, so an 800x480
        // camera and a 100x50 sprite give (350, 215).
        sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2f - sp.getWidth() / 2f,
                baseActivity.getEngine().getCamera().getHeight() / 2f - sp.getHeight() / 2f);
    }

    // スプライトを左右中央のy座標に配置
    public void placeToCenterX(Sprite sp, float y) {
        // A zero offset reuses the same horizontal formula.
        placeToCenterXMod(sp, 0f, y);
    }

    // スプライトを左右中央からxOffsetずらしたy座標に配置
    public void placeToCenterXMod(Sprite sp, float xOffset, float y) {
        sp.setPosition(baseActivity.getEngine().getCamera().getWidth() / 2f - sp.getWidth() / 2f + xOffset, y);
    }

    // スプライトを上下中央のx座標に配置
    public void placeToCenterY(Sprite sp, float x) {
        sp.setPosition(x, baseActivity.getEngine().getCamera().getHeight() / 2f - sp.getHeight() / 2f);
    }
}
