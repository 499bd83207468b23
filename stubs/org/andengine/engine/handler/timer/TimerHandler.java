// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** 間隔が過ぎるたびに（autoReset なら繰り返し）コールバックを呼ぶ。 */
public class TimerHandler implements IUpdateHandler {
    private final float interval;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean fired;

    public TimerHandler(float interval, boolean autoReset, ITimerCallback callback) {
        this.interval = interval;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float secondsElapsed) {
        if (fired) {
            return;
        }
        elapsed += secondsElapsed;
        // This fires at most once per update, unlike AndEngine, which repeats the callback for
        // each passed interval when autoReset is set.
        if (elapsed >= interval) {
            elapsed -= interval;
            fired = !autoReset;
            callback.onTimePassed(this);
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
        fired = false;
    }
}
