/*
 * Lists podcasts with the artist name as the second line, with no base URL and with the layout's
 * own image size.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;

import com.prividor.emisorascolombianas.itunes.model.PodCastModel;

import java.util.ArrayList;

public class PodCastAdapter extends ModelAdapter<PodCastModel> {
    public PodCastAdapter(Context context, ArrayList<PodCastModel> podcasts) {
        super(context, podcasts, null, 0, 0);
    }

    @Override
    String getDescription(PodCastModel podcast) {
        return podcast.getArtistName();
    }
}
