// Stand-in for the ad SDK's WeakViewList (com.elvovia.ad), written from ViewabilityChecker's use of it.
package com.elvovia.ad.internal.util;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** viewを弱参照で持つ一覧 */
public class WeakViewList {
    public final List<WeakReference<View>> references = new ArrayList<>();

    /** まだ生きているviewをすべて views に加える */
    public void collectViews(HashSet<View> views) {
        for (WeakReference<View> reference : references) {
            View view = reference.get();
            if (view != null) {
                views.add(view);
            }
        }
    }
}
