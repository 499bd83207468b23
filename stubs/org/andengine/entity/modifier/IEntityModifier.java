// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
    /** 時間を進める。終わったら true。 */
    boolean onUpdate(float secondsElapsed, Entity entity);
}
