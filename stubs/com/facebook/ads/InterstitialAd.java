// Stand-in for the ad SDK (com.facebook.ads), which is not served here: only what the app calls.
// With no ad network here, every load reports an error through the listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad network is reachable"));
        }
    }

    /**
     * Always false; the SDK's show returns true when it displays a loaded ad.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
