// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** 描画しない描画面。タッチはアクティビティがエンジンへ渡す。 */
public class RenderSurfaceView extends View {
    /**
     * A plain View; AndEngine's extends GLSurfaceView.
     */
    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
