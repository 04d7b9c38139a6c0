// Stand-in for the ad network's loader (an ad service is not rebuilt): it hands back an ad at
// once, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener listener;

    public AdLoader(Context context, String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    /**
     * The context and ad unit id go unused, and no load ever fails.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new NativeAd()));
    }
}
