// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {
    public FadeOutModifier(float duration) {
        super(duration, 1f, 0f);
    }
}
