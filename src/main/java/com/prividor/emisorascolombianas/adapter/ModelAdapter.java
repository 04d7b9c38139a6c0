/*
 * Binds any AbstractModel list to a single item layout made of an image, a name and an optional
 * second line. Subclasses choose only the base URL, the image height, the item width and the
 * description. The rows are built in AdRecyclerAdapter's item hooks, which are overridden here.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.ypylibs.imageloader.GlideImageLoader;
import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

import unnamed.AdRecyclerAdapter;

/**
 * Rows of an image, a name and an optional second line; a click calls the item listener.
 */
abstract class ModelAdapter<T extends AbstractModel> extends AdRecyclerAdapter<T> {
    /**
     * Passed to getArtWork so that relative image names become URLs.
     */
    private final String baseUrl;
    /**
     * Both sizes are in pixels; a value of 0 or less keeps the size set in the layout.
     */
    private final int imageHeight;
    private final int itemWidth;

    ModelAdapter(Context context, ArrayList<T> items, String baseUrl, int imageHeight, int itemWidth) {
        super(context, items);
        this.baseUrl = baseUrl;
        this.imageHeight = imageHeight;
        this.itemWidth = itemWidth;
    }

    /** The row's second line, or null for none. */
    String getDescription(T model) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_model, parent, false);
        // Sizes are set once when a row is created, because a recycled row keeps them. For
        // example, PodCastFeaturedAdapter with 300 gets a 300 by 300 image in a 300 px wide card.
        if (imageHeight > 0) view.findViewById(R.id.img_view).getLayoutParams().height = imageHeight;
        if (itemWidth > 0) view.getLayoutParams().width = itemWidth;
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        T model = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(model.getName());
        TextView tvDes = view.findViewById(R.id.tv_des);
        String des = getDescription(model);
        // A null description clears the second line and hides it, so a recycled row never shows
        // the text of a previous item.
        tvDes.setText(des);
        tvDes.setVisibility(des != null ? View.VISIBLE : View.GONE);
        ImageView imageView = view.findViewById(R.id.img_view);
        String url = model.getArtWork(baseUrl);
        // A null or empty URL shows the default image directly. Otherwise the default image also
        // serves as placeholder and error image.
        if (!TextUtils.isEmpty(url)) {
            GlideImageLoader.displayImage(context, imageView, url, R.drawable.ic_rect_img_default);
        } else {
            imageView.setImageResource(R.drawable.ic_rect_img_default);
        }
        view.setOnClickListener(v -> {
            // The listener is read at click time, so a listener set after binding still applies.
            if (itemClickListener != null) itemClickListener.onItemClick(model);
        });
    }
}
