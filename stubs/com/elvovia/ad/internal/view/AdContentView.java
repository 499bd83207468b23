// Stand-in for the ad SDK's AdContentView (com.elvovia.ad): a plain view that holds the ad's content.
package com.elvovia.ad.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContentView extends FrameLayout {
    public AdContentView(Context context) {
        super(context);
    }
}
