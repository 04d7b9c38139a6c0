/*
 * Base class of every list item that Gson parses. The id, name and image come from JSON, but Gson
 * skips the transient ad fields, so an item read back from JSON is never an ad and has no ad view.
 */
package com.prividor.emisorascolombianas.ypylibs.model;

import android.view.View;

/**
 * An item of a list: its id, name and image, or an ad placeholder that keeps its loaded ad view.
 */
public class AbstractModel {
    protected long id;
    protected String name;
    protected String image;
    protected transient boolean isAd;
    private transient View nativeAdView;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /** The image as a URL: a relative name is resolved against the base URL. */
    public String getArtWork(String baseUrl) {
        // Null, empty and names starting with "http" are returned unchanged. Otherwise the name is
        // appended to the base; for example, a base B and "a.png" give B followed by "a.png".
        if (image == null || image.isEmpty() || image.startsWith("http")) return image;
        return baseUrl + image;
    }

    public boolean isAd() {
        return isAd;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAdView(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }
}
