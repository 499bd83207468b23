// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;

public class EngineOptions {
    private final Camera camera;

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
