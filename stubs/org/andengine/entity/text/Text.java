// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** 文字列を表示する。幅は文字数×行の高さ、高さは行の高さ。 */
public class Text extends Entity {
    private final IFont font;
    private CharSequence text;

    public Text(float x, float y, IFont font, CharSequence text, int maxLength, TextOptions textOptions,
                VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, 0, font.getLineHeight());
        this.font = font;
        setText(text);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
        width = text.length() * font.getLineHeight();
    }
}
