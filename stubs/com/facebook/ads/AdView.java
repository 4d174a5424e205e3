// Stand-in for the ad SDK (com.facebook.ads), which is not served here: only what the app calls.
// A banner is an empty view: with no ad network here it never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
