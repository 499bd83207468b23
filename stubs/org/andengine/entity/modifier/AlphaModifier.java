// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** 透明度を duration 秒かけて from から to へ変える。 */
public class AlphaModifier implements IEntityModifier {
    private final float duration;
    private final float from;
    private final float to;
    private float elapsed;

    public AlphaModifier(float duration, float from, float to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean onUpdate(float secondsElapsed, Entity entity) {
        elapsed = Math.min(duration, elapsed + secondsElapsed);
        entity.setAlpha(from + (to - from) * (elapsed / duration));
        return elapsed >= duration;
    }
}
