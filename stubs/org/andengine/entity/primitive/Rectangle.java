// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
    public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, width, height);
    }
}
