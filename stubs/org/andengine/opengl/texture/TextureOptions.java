// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.opengl.texture;

/**
 * Holds no filter or wrap settings, unlike AndEngine's TextureOptions.
 */
public class TextureOptions {
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
