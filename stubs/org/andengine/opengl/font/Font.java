// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.Texture;
import org.andengine.util.color.Color;

/** Typeface と大きさと色を持つフォント。 */
public class Font implements IFont {
    private final Texture texture;
    private final Typeface typeface;
    private final float size;
    private final int color;

    public Font(FontManager fontManager, Texture texture, Typeface typeface, float size, boolean antiAlias, Color color) {
        this(fontManager, texture, typeface, size, antiAlias, color.getARGBPackedInt());
    }

    public Font(FontManager fontManager, Texture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        this.texture = texture;
        this.typeface = typeface;
        this.size = size;
        this.color = color;
    }

    @Override
    public float getLineHeight() {
        // Line height is simply the size here, whereas AndEngine derives it from the typeface's
        // font metrics.
        return size;
    }

    public void load() {
        texture.load();
    }

    public void unload() {
        texture.unload();
    }
}
