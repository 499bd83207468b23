// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture;

/** 読み込み済みかどうかだけを持つテクスチャ。 */
public class Texture {
    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public void unload() {
        loaded = false;
    }

    /**
     * This is true at once here. AndEngine sets it only after the GL upload.
     */
    public boolean isLoadedToHardware() {
        return loaded;
    }
}
