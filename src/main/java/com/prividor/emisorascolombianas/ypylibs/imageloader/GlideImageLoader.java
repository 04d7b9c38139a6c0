/*
 * Loads a URL into an ImageView through Glide, tied to the given context.
 */
package com.prividor.emisorascolombianas.ypylibs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows the placeholder until the image arrives, and when it fails. */
public class GlideImageLoader {
    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        // One resource serves as both placeholder and error image; 0 is what MainActivity passes
        // for theme images.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
