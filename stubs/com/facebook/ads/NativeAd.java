// Stand-in for the ad network's native ad (an ad service is not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    /**
     * placementId is ignored here.
     */
    public NativeAd(Context context, String placementId) {
    }
}
