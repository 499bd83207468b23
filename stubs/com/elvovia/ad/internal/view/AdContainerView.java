// Stand-in for the ad SDK's AdContainerView (com.elvovia.ad): a plain container of the ad's views.
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }
}
