// Stand-in for the ad SDK (com.facebook.ads), which is not served here: only what the app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty; the SDK's initialize starts the ad SDK.
     */
    public static void initialize(Context context) {
    }
}
