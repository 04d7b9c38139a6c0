// Stand-in for the ad network's native ad (an ad service is not rebuilt): a plain headline, body
// and call to action.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * These texts are fixed here; the library's getters return the served ad's own assets, which
     * may be null.
     */
    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "A stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }
}
