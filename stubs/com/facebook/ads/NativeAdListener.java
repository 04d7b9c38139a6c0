// Stand-in for the ad network's load listener (an ad service is not rebuilt).
package com.facebook.ads;

public interface NativeAdListener {
    /**
     * Only onAdLoaded is declared here, while the library's listener also requires onError and
     * onMediaDownloaded.
     */
    void onAdLoaded(NativeAdBase ad);
}
