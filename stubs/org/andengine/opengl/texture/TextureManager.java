// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture;

public class TextureManager {
    public void loadTexture(Texture texture) {
        texture.load();
    }
}
