// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.engine.camera;

public class Camera {
    private final float width;
    private final float height;

    public Camera(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
