// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** テクスチャ上の画像の領域。アセットから作ったものはそのパスを持つ。 */
public class TextureRegion {
    private final Texture texture;
    private final float width;
    private final float height;
    private final String assetPath;

    /**
     * Takes an asset path in place of AndEngine's x and y atlas position.
     */
    public TextureRegion(Texture texture, float width, float height, String assetPath) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.assetPath = assetPath;
    }

    public Texture getTexture() {
        return texture;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getAssetPath() {
        return assetPath;
    }
}
