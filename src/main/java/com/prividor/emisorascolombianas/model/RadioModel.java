/*
 * A radio station item with its stream link and listing details. The favourite flag is local and
 * is stored with the radio when it is saved in a preferences list.
 */
package com.prividor.emisorascolombianas.model;

import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

public class RadioModel extends AbstractModel {
    private String tags;
    private String bitRate;
    private String linkRadio;
    private long viewCount;
    /**
     * Set from the saved favourites by DataManager, not by the list fetch.
     */
    private boolean favorite;

    /**
     * Passing true makes an ad placeholder, which DataManager and startPlayingList skip.
     */
    public RadioModel(boolean isAd) {
        this.isAd = isAd;
    }

    public String getTags() {
        return tags;
    }

    public String getBitRate() {
        return bitRate;
    }

    public String getLinkRadio() {
        return linkRadio;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getStrViewCount() {
        return String.valueOf(viewCount);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
