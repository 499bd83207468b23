// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.util.color;

public class Color {
    public static final Color WHITE = new Color(1f, 1f, 1f);
    public static final Color BLACK = new Color(0f, 0f, 0f);
    public static final Color RED = new Color(1f, 0f, 0f);

    private final float red;
    private final float green;
    private final float blue;

    public Color(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Always opaque; AndEngine's Color also carries alpha.
     */
    public int getARGBPackedInt() {
        return android.graphics.Color.rgb(Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }
}
