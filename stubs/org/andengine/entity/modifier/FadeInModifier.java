// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
    public FadeInModifier(float duration) {
        super(duration, 0f, 1f);
    }
}
