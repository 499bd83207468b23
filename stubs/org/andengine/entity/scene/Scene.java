// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity.scene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/** 子・タッチエリア・更新ハンドラを持つ画面。 */
public class Scene extends Entity {
    private final List<Entity> touchAreas = new ArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;
    private Background background;

    public Scene() {
        super(0, 0, 0, 0);
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void registerTouchArea(Entity touchArea) {
        touchAreas.add(touchArea);
    }

    public boolean unregisterTouchArea(Entity touchArea) {
        return touchAreas.remove(touchArea);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
        onSceneTouchListener = listener;
    }

    public void registerUpdateHandler(IUpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler handler) {
        return updateHandlers.remove(handler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    /** 更新ハンドラを呼んでから、モディファイアを進める。 */
    public void onUpdate(float secondsElapsed) {
        for (IUpdateHandler handler : new ArrayList<>(updateHandlers)) {
            handler.onUpdate(secondsElapsed);
        }
        super.onUpdate(secondsElapsed);
    }

    /** 点を含むタッチエリアへ、後に登録したものから渡す。どれも受け取らなければシーンのリスナーへ。 */
    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        float x = touchEvent.getX();
        float y = touchEvent.getY();
        List<Entity> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            Entity area = areas.get(i);
            // Local coordinates here are only the offset from the area's position. AndEngine
            // converts scene to local coordinates through the entity's transform, which also
            // accounts for scale and rotation.
            if (area.contains(x, y) && area.onAreaTouched(touchEvent, x - area.getX(), y - area.getY())) {
                return true;
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, touchEvent);
    }
}
