// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    private final HorizontalAlign horizontalAlign;

    public TextOptions(HorizontalAlign horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }
}
