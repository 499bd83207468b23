/*
 * Runnable example that builds the same layout as the checker tests: a 200x100 ad with a 100x100
 * sibling drawn over its left half. It prints the visible ratio before and after the sibling is
 * removed, which by the overlap test are 0.5 and then 1.0. The same checker is reused, so each
 * call measures the layout as it stands at that moment.
 */
package com.elvovia.ad.internal.viewability;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.view.AdContainerView;
import com.elvovia.ad.internal.view.AdContentView;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** ViewabilityChecker の使用例: 半分を兄弟viewに隠された広告の表示割合と、兄弟を外した後の割合を印字する。 */
@RunWith(RobolectricTestRunner.class)
// LEGACYではウィンドウが表示扱いにならず(getWindowVisibility()がGONE)、割合が常に0になる
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewabilityExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        AdContainerView container = new AdContainerView(activity);
        AdContentView content = new AdContentView(activity);
        container.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(container, new FrameLayout.LayoutParams(200, 100));
        // 後に足した兄弟は手前に描かれ、広告の左半分を隠す
        View cover = new View(activity);
        root.addView(cover, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        AdContext config = new AdContext();
        // Overlap-aware measurement with no threshold, so the printed value is the raw ratio.
        config.adConfig.measurement.useSimpleArea = false;
        config.adConfig.viewability.threshold = 0;
        config.viewabilityConfig.measurementMode = 0;
        ViewabilityChecker checker = new ViewabilityChecker(activity, config, container);

        System.out.println(checker.computeVisibleRatio(new HashSet<>(), content));
        root.removeView(cover);
        // The looper runs again after the sibling is removed, so the layout change is applied
        // before the second measurement.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(checker.computeVisibleRatio(new HashSet<>(), content));
    }
}
