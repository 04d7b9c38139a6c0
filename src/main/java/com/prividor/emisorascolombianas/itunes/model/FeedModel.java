/*
 * Gson target for a podcast feed: its "results" array becomes the podcast list.
 */
package com.prividor.emisorascolombianas.itunes.model;

import java.util.ArrayList;

public class FeedModel {
    private ArrayList<PodCastModel> results;

    public ArrayList<PodCastModel> getListPodcast() {
        return results;
    }
}
