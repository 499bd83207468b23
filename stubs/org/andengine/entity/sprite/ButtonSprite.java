// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.sprite;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** 押すと押下画像になり、ボタンの上で離すと OnClickListener を呼ぶ。 */
public class ButtonSprite extends Sprite {
    public interface OnClickListener {
        void onClick(ButtonSprite buttonSprite, float touchAreaLocalX, float touchAreaLocalY);
    }

    private final TextureRegion pressedTextureRegion;
    private OnClickListener onClickListener;
    private boolean pressed;

    public ButtonSprite(float x, float y, TextureRegion normalTextureRegion, TextureRegion pressedTextureRegion,
                        VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, normalTextureRegion, vertexBufferObjectManager);
        this.pressedTextureRegion = pressedTextureRegion;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public TextureRegion getTextureRegion() {
        return pressed ? pressedTextureRegion : super.getTextureRegion();
    }

    @Override
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        // Only down and up are handled, so a press stays pressed until a later up. AndEngine's
        // ButtonSprite returns to normal on cancel or when the touch leaves the sprite.
        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
        } else if (touchEvent.getAction() == MotionEvent.ACTION_UP && pressed) {
            pressed = false;
            if (onClickListener != null) {
                onClickListener.onClick(this, touchAreaLocalX, touchAreaLocalY);
            }
        }
        return true;
    }
}
