/*
 * Robolectric tests of ViewabilityChecker in which a 200x100 ad is laid out in a real activity
 * window, optionally with a sibling view drawn over its left part. The computed visible ratio is
 * checked for overlap, visibility, alpha and the threshold setting. Two further tests check how
 * trackView stores views depending on the measurement mode.
 */
package com.elvovia.ad.internal.viewability;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.view.AdContainerView;
import com.elvovia.ad.internal.view.AdContentView;

import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// LEGACYではウィンドウが表示扱いにならず(getWindowVisibility()がGONE)、割合が常に0になる
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewabilityCheckerTest {
    /**
     * Tolerance for comparing ratios computed in floating point.
     */
    private static final double DELTA = 1e-9;

    private Activity activity;
    private AdContainerView container;
    private AdContentView content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 200x100 の広告と、その後に足した（手前の）coverWidth x 100 の兄弟viewを並べる。0なら兄弟なし。 */
    private void layout(int coverWidth) {
        FrameLayout root = new FrameLayout(activity);
        container = new AdContainerView(activity);
        content = new AdContentView(activity);
        container.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(container, new FrameLayout.LayoutParams(200, 100));
        if (coverWidth > 0) {
            // The sibling sits at the same top-left corner, so it hides the ad's left coverWidth
            // pixels: 100 hides half of the 200-pixel width, and 10 hides 5%.
            root.addView(new View(activity), new FrameLayout.LayoutParams(coverWidth, 100));
        }
        activity.setContentView(root);
        // Running the main looper lets layout and drawing settle before any measurement.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private double ratio(boolean useSimpleArea, double threshold) {
        AdContext config = new AdContext();
        config.adConfig.measurement.useSimpleArea = useSimpleArea;
        config.adConfig.viewability.threshold = threshold;
        // Measures content inside container, starting from an empty set.
        return new ViewabilityChecker(activity, config, container).computeVisibleRatio(new HashSet<>(), content);
    }

    private ViewabilityChecker checker(int measurementMode) {
        AdContext config = new AdContext();
        config.viewabilityConfig.measurementMode = measurementMode;
        // The container is a fresh view that is never attached, since these tests only look at the
        // references trackView keeps.
        return new ViewabilityChecker(activity, config, new AdContainerView(activity));
    }

    @Test
    public void overlapHalvesRatioUnlessSimpleArea() {
        layout(100);
        // Covering 100 of 200 pixels gives 100/200 = 0.5.
        assertEquals(0.5, ratio(false, 0), DELTA);
        // 単純計算では重なりを見ない
        assertEquals(1.0, ratio(true, 0), DELTA);
    }

    @Test
    public void hiddenOrTransparentViewIsZero() {
        layout(0);
        // With no sibling the whole ad counts; then INVISIBLE, GONE and alpha 0 each bring the
        // ratio to zero.
        assertEquals(1.0, ratio(false, 0), DELTA);
        content.setVisibility(View.INVISIBLE);
        assertEquals(0, ratio(false, 0), DELTA);
        content.setVisibility(View.GONE);
        assertEquals(0, ratio(false, 0), DELTA);
        content.setVisibility(View.VISIBLE);
        content.setAlpha(0);
        assertEquals(0, ratio(false, 0), DELTA);
        // 祖先が透明でも見えない
        content.setAlpha(1);
        container.setAlpha(0);
        assertEquals(0, ratio(false, 0), DELTA);
    }

    @Test
    public void thresholdRoundsNearlyFullRatioUp() {
        layout(10); // 5%を隠す
        // Covering 10 of 200 pixels gives 0.95; a threshold of 0.1 reports this as fully visible,
        // while a threshold of 0 keeps the raw value.
        assertEquals(1.0, ratio(false, 0.1), DELTA);
        assertEquals(0.95, ratio(false, 0), DELTA);
    }

    @Test
    public void trackViewKeepsViewOnce() {
        ViewabilityChecker checker = checker(0);
        View view = new View(activity);
        checker.trackView(view, View.VISIBLE);
        checker.trackView(view, View.VISIBLE);
        // Tracking the same view twice keeps a single reference.
        assertEquals(1, checker.viewRefs.references.size());
    }

    @Test
    public void mode2TracksOnlyViewsNotPassedVisible() {
        ViewabilityChecker checker = checker(2);
        View visible = new View(activity);
        View invisible = new View(activity);
        checker.trackView(visible, View.VISIBLE);
        checker.trackView(invisible, View.INVISIBLE);
        // In mode 2 the view passed as VISIBLE is skipped, and only the other one is kept.
        assertEquals(1, checker.viewRefs.references.size());
        assertEquals(invisible, checker.viewRefs.references.get(0).get());
    }
}
