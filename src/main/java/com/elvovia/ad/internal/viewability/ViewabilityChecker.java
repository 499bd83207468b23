/*
 * Computes how much of a tracked View is actually visible on screen, as a ratio from 0 to 1, and
 * keeps a weakly referenced list of views to measure. computeVisibleRatio returns 0 at once when
 * the screen is off, the keyguard restricts input, the window is not visible, or the view or any
 * ancestor has alpha at or below 0. Otherwise it takes the view's global visible rectangle and,
 * unless simple area is configured, climbs the parent chain, shrinking that rectangle by each
 * sibling drawn over it and dividing by the layout area scaled by every scale factor met on the
 * way. trackView adds views under lock and skips duplicates. The mode, threshold and simple-area
 * flag are fixed when the object is built.
 */
package com.elvovia.ad.internal.viewability;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.util.WeakViewList;
import com.elvovia.ad.internal.view.AdContainerView;
import com.elvovia.ad.internal.view.AdContentView;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * Viewの表示割合を計測します
 */

public final class ViewabilityChecker {
    private static final String TAG = ViewabilityChecker.class.toString();


    /** 呼び出しがあるアプリケーションのコンテキストです */
    public final Context context;

    /** 表示計測のモードです。2の場合、第2引数が0のviewは登録しません */
    public final int viewabilityMode;

    /** 表示割合に加算する閾値です */
    public final double threshold;

    /** 単純な面積計算を行うかどうかです。他のviewとの重なりは考慮されません。 */
    public final boolean useSimpleArea;

    /**
     * 計測対象のviewを弱参照で保持します。
     */
    public final WeakViewList viewRefs;

    /**
     * Guards viewRefs in trackView so the duplicate check and the add happen as one step;
     * computeVisibleRatio and setContentView do not take it.
     */
    public final Object lock = new Object();

    public final View rootView;
    /**
     * Null until setContentView is called.
     */
    public View contentView;

    public boolean active = true;


    /**
     * Copies the measurement mode, threshold and simple-area flag out of the AdContext once, so
     * this instance keeps those values even if the config objects change later; the view list
     * starts empty.
     */
    public ViewabilityChecker(final Context context, AdContext config, AdContainerView rootView) {
        this.context = context;
        this.viewabilityMode = config.viewabilityConfig.measurementMode;
        this.threshold = config.adConfig.viewability.threshold;
        this.useSimpleArea = config.adConfig.measurement.useSimpleArea;
        this.viewRefs = new WeakViewList();
        this.rootView = rootView;
        this.contentView = null;
    }

    /**
     * 指定されたviewの表示割合を計算します
     * 画面が消灯中・ロック中の場合や、viewが表示されていない場合は0になります。
     *
     * @param blockedSubViews 重なり判定から除外するviewの集合です
     * @param view 表示割合を計算するviewです
     * @return viewの表示割合です
     */
    public final double computeVisibleRatio(HashSet<View> blockedSubViews, View view) {
        // Each of these checks short-circuits to 0 before any geometry work; isShown is false when
        // the view or an ancestor is not VISIBLE or the view is detached, and the PowerManager and
        // KeyguardManager queries are repeated on every call.
        if (!view.isShown()
                || !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                || ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()
                || view.getWindowVisibility() != View.VISIBLE) {
            return 0;
        }
        // 自分と祖先のいずれかが完全に透明なら表示されていない。
        {
            // Walks from the view up through each ancestor that is a View, stopping at the first
            // parent that is not a View, which ends the chain at the window root.
            View currentView = view;
            while (currentView != null) {
                // 透明度がある場合は表示されないので0表示にする。
                if (currentView.getAlpha() <= 0) {
                    return 0;
                }
                ViewParent parent = currentView.getParent();
                if (parent instanceof View) {
                    currentView = (View) parent;
                } else {
                    break;
                }
            }
        }

        // Every branch below overwrites this, so the returned value always comes from an area
        // formula or is 0.
        double visibleRatio = 1;

        // 面積はpixel数比で算出する
        double viewAreaSize = view.getWidth() * view.getHeight();
        Rect viewBounds = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, which sends
        // the result to 0; otherwise viewBounds holds the visible part in screen coordinates.
        if (view.getGlobalVisibleRect(viewBounds)) {
            // 他のviewとの重なりも考慮して計算する。
            if (!this.useSimpleArea) {
                // 実面積の計算
                Rect visibleRect = viewBounds;
                // The walk starts at the target view itself, so its own scale is the first factor
                // multiplied in and its own siblings are the first candidates for covering it.
                View currentView = view;
                double sizeMagnification = 1.0;
                // currentViewの親に対して走査していく
                while (currentView != null) {
                    // A parent listed in blockedSubViews is not scanned for covering children, but
                    // the walk still climbs through it and its scale is still applied.
                    ViewParent currentParent = currentView.getParent();
                    // 親が存在する場合と、それがViewGroupの場合のみある。
                    if (currentParent != null && currentParent instanceof ViewGroup && !blockedSubViews.contains(currentParent)) {
                        // ViewGroupの走査
                        ViewGroup parentView = (ViewGroup) currentParent;
                        // True for children that come before currentView in child order; with
                        // equal Z those are drawn underneath and cannot cover it.
                        boolean frontArea = true;
                        for (int i = 0; i < parentView.getChildCount(); ++i) {
                            View childView = parentView.getChildAt(i);
                            if (childView == currentView) {
                                // 以降の子は同じZでもcurrentViewより手前に描画される。
                                frontArea = false;
                                continue;
                            }
                            // 表示されていない子は隠さない
                            if (!childView.isShown() || childView.getAlpha() <= 0) {
                                continue;
                            }
                            // 子を持たないViewGroupは隠さないので無視。
                            if (childView instanceof ViewGroup && ((ViewGroup) childView).getChildCount() == 0) {
                                continue;
                            }
                            // A child counts as a cover only if its Z is higher, or its Z is equal
                            // and it comes after currentView. Example: both at Z 0, currentView at
                            // index 1 and the child at index 3, so frontArea is already false and
                            // the child is tested.
                            if (currentView.getZ() > childView.getZ() || (currentView.getZ() == childView.getZ() && frontArea)) {
                                // currentView が child以上に表層にあるので無視。
                                continue;
                            }
                            if (blockedSubViews.contains(childView)) {
                                // 隠してはいけないviewなので無視
                                continue;
                            }
                            Rect globalVisibleHideRect = new Rect();
                            // The cover's own global visible rectangle is used, so a child clipped
                            // by its parent only covers the part that actually shows.
                            if (childView.getGlobalVisibleRect(globalVisibleHideRect)) {
                                // Rectangles that only share an edge, such as a right of 100
                                // against a left of 100, count as not overlapping.
                                if (visibleRect.right <= globalVisibleHideRect.left
                                        || visibleRect.bottom <= globalVisibleHideRect.top
                                        || visibleRect.left >= globalVisibleHideRect.right
                                        || visibleRect.top >= globalVisibleHideRect.bottom) {
                                    // どのみち隠されていない。
                                    continue;
                                }

                                // 隠されていない左・右・下・上の領域のうち最大のものを残す。
                                Rect a = new Rect(0, 0, 0, 0);
                                // Only one uncovered strip survives, so visibleRect stays a single
                                // rectangle: the strips left, right, below and above the cover are
                                // compared by area and the largest wins, with ties keeping the
                                // earlier one. Example: visibleRect (0,0,100,100) and a cover
                                // (60,0,100,100) leave only the left strip (0,0,60,100), area
                                // 6000. If the cover contains visibleRect entirely, a stays the
                                // empty rectangle and the visible area becomes 0.
                                if (visibleRect.left < globalVisibleHideRect.left) {
                                    a = new Rect(visibleRect.left, visibleRect.top, globalVisibleHideRect.left, visibleRect.bottom);
                                }
                                if (globalVisibleHideRect.right < visibleRect.right) {
                                    Rect b = new Rect(globalVisibleHideRect.right, visibleRect.top, visibleRect.right, visibleRect.bottom);
                                    if ((a.bottom - a.top) * (a.right - a.left) < (b.bottom - b.top) * (b.right - b.left)) {
                                        a = b;
                                    }
                                }
                                if (globalVisibleHideRect.bottom < visibleRect.bottom) {
                                    Rect b = new Rect(visibleRect.left, globalVisibleHideRect.bottom, visibleRect.right, visibleRect.bottom);
                                    if ((a.bottom - a.top) * (a.right - a.left) < (b.bottom - b.top) * (b.right - b.left)) {
                                        a = b;
                                    }
                                }
                                if (visibleRect.top < globalVisibleHideRect.top) {
                                    Rect b = new Rect(visibleRect.left, visibleRect.top, visibleRect.right, globalVisibleHideRect.top);
                                    if ((a.bottom - a.top) * (a.right - a.left) < (b.bottom - b.top) * (b.right - b.left)) {
                                        a = b;
                                    }
                                }
                                visibleRect = a;
                            }
                        }
                    }
                    // Applied after currentView's siblings are handled, so the product covers the
                    // view and every View ancestor. Example: a view at scale 1 inside a parent
                    // scaled 0.5 on both axes gives 0.25.
                    sizeMagnification *= currentView.getScaleX() * currentView.getScaleY();
                    ViewParent nextParent = currentView.getParent();
                    if (nextParent instanceof View) {
                        currentView = (View) nextParent;
                    } else {
                        break;
                    }
                }
                // 祖先のscaleを掛けた面積と比較する。
                if (viewAreaSize * sizeMagnification <= 0) {
                    // A zero width, height or scale ends here at 0 instead of dividing by zero.
                    visibleRatio = 0;
                } else {
                    // getWidth and getHeight ignore scale while the global rectangle is in screen
                    // pixels, hence the scaled denominator. Example: a 200x100 view in a parent
                    // scaled 0.5 has an expected area of 20000 x 0.25 = 5000, and a visible
                    // rectangle of 100x40 gives 4000 / 5000 = 0.8.
                    visibleRatio = (visibleRect.right - visibleRect.left) * (visibleRect.bottom - visibleRect.top) / (viewAreaSize * sizeMagnification);
                }
            } else {
                // pixel上の簡易計算
                visibleRatio = (viewBounds.right - viewBounds.left) * (viewBounds.bottom - viewBounds.top) / viewAreaSize;
            }
        } else {
            // Reached when getGlobalVisibleRect reports nothing of the view on screen.
            visibleRatio = 0;
        }

        // 閾値を加えて1以上なら完全に表示されているとみなす。
        boolean isIn = visibleRatio + this.threshold >= 1.0;
        // Example with a threshold of 0.05: a ratio of 0.96 is returned as 1.0, while 0.9 is
        // returned unchanged.
        return isIn ? 1.0 : visibleRatio;
    }

    /**
     * The list holds only weak references, so registering a view here does not keep it alive.
     */
    public final void trackView(View view, int visibility) {
        synchronized (lock) {
            // The set is rebuilt from viewRefs on every call, so each registration costs a pass
            // over all tracked references.
            HashSet<View> v = new HashSet<>();
            this.viewRefs.collectViews(v);
            if (v.contains(view)) {
                return;
            }
            // In mode 2, a visibility argument equal to View.VISIBLE (value 0) ends the call
            // without registering the view.
            if (this.viewabilityMode == 2 && visibility == View.VISIBLE) {
                return;
            }
            this.viewRefs.references.add(new WeakReference<>(view));
        }
    }

    /**
     * Replaces any earlier content view; no lock is taken for this write.
     */
    public final void setContentView(AdContentView contentView) {
        this.contentView = contentView;
    }
}
