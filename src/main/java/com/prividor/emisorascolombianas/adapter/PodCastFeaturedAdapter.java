/*
 * Podcast cards whose image height and item width are both cardWidth, with the artist name as the
 * second line and no base URL.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;

import com.prividor.emisorascolombianas.itunes.model.PodCastModel;

import java.util.ArrayList;

/** Square podcast cards, cardWidth px wide. */
public class PodCastFeaturedAdapter extends ModelAdapter<PodCastModel> {
    public PodCastFeaturedAdapter(Context context, ArrayList<PodCastModel> podcasts, int cardWidth) {
        // Passing cardWidth for both sizes makes the image square.
        super(context, podcasts, null, cardWidth, cardWidth);
    }

    @Override
    String getDescription(PodCastModel podcast) {
        return podcast.getArtistName();
    }
}
