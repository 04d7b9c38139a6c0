/*
 * Shows genres as rows of image and name through ModelAdapter, with no second line. Only the image
 * height depends on the layout type.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;

import com.prividor.emisorascolombianas.model.GenreModel;

import java.util.ArrayList;

public class GenreAdapter extends ModelAdapter<GenreModel> {
    /** In a grid (layout types other than 2 and 4) the images are thumbnailSize px high. */
    public GenreAdapter(Context context, ArrayList<GenreModel> genres, String baseUrl, int thumbnailSize, int layoutType) {
        // A height of 0 leaves the layout's own image height.
        super(context, genres, baseUrl, layoutType == 2 || layoutType == 4 ? 0 : thumbnailSize, 0);
    }
}
