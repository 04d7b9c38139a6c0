/*
 * Top level of a feed reply, holding the feed object.
 */
package com.prividor.emisorascolombianas.itunes.model;

public class TopITunesModel {
    private FeedModel feed;

    public FeedModel getFeedModel() {
        return feed;
    }
}
