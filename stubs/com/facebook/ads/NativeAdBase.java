// Stand-in for the ad network's native ad (an ad service is not rebuilt): it "loads" at once,
// on the main thread, with a plain headline, body and call to action.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase {
    public void loadAd(NativeAdListener listener) {
        // Always succeeds here without a network call, unlike the real SDK.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public String getAdHeadline() {
        return "Sponsored";
    }

    public String getAdBodyText() {
        return "A stand-in native ad";
    }

    public String getAdCallToAction() {
        return "Open";
    }
}
