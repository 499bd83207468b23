// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture;

public class TextureManager {
    public boolean loadTexture(Texture texture) {
        boolean wasLoaded = texture.isLoaded();
        texture.load();
        return !wasLoaded;
    }
}
