// Stand-in for AndEngine GLES2 (org.andengine), written from this game's callers: nothing is drawn, no GL is used.
package org.andengine.entity;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 位置・大きさ・拡大率・透明度・色・重なり順・タグ・子・モディファイアを持つ。左上が原点。 */
public class Entity {
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float alpha = 1f;
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private int zIndex;
    private int tag;
    private boolean disposed;
    private Entity parent;
    private final List<Entity> children = new ArrayList<>();
    private final List<IEntityModifier> modifiers = new ArrayList<>();

    public Entity(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setScale(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void attachChild(Entity child) {
        // A child that already has a parent is moved here, unlike AndEngine, which throws
        // IllegalStateException for it.
        child.detachSelf();
        child.parent = this;
        children.add(child);
    }

    public boolean detachChild(Entity child) {
        if (child == null || !children.remove(child)) {
            return false;
        }
        child.parent = null;
        return true;
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    public int getChildCount() {
        return children.size();
    }

    public Entity getChildByIndex(int index) {
        return children.get(index);
    }

    /** 重なり順（zIndex）で並べ替える。同じ値なら付けた順のまま。 */
    public void sortChildren() {
        Collections.sort(children, Comparator.comparingInt(Entity::getZIndex));
    }

    public void registerEntityModifier(IEntityModifier modifier) {
        modifiers.add(modifier);
    }

    public void clearEntityModifiers() {
        modifiers.clear();
    }

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /** モディファイアを進め、子にも伝える。 */
    protected void onUpdate(float secondsElapsed) {
        for (IEntityModifier modifier : new ArrayList<>(modifiers)) {
            if (modifier.onUpdate(secondsElapsed, this)) {
                modifiers.remove(modifier);
            }
        }
        for (Entity child : new ArrayList<>(children)) {
            child.onUpdate(secondsElapsed);
        }
    }

    /** 中心を軸にした拡大率を考えて、点 (px, py) が見えている範囲にあるか。 */
    public boolean contains(float px, float py) {
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        return Math.abs(px - cx) <= width * scaleX / 2f && Math.abs(py - cy) <= height * scaleY / 2f;
    }

    /** タッチエリアとして触れられたとき。受け取ったら true。 */
    public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
        return false;
    }
}
