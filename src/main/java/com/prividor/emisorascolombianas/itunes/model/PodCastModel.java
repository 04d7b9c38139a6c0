/*
 * One podcast from the feed, with its artist name and URL. The constructor flag also creates ad
 * placeholder items.
 */
package com.prividor.emisorascolombianas.itunes.model;

import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

public class PodCastModel extends AbstractModel {
    private String artistName;
    private String url;

    public PodCastModel(boolean isAd) {
        this.isAd = isAd;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getUrl() {
        return url;
    }
}
