// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture.region;

/** テクスチャ上の画像の領域。アセットから作ったものはそのパスを持つ。 */
public class TextureRegion {
    private final float width;
    private final float height;
    private final String assetPath;

    public TextureRegion(float width, float height, String assetPath) {
        this.width = width;
        this.height = height;
        this.assetPath = assetPath;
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
