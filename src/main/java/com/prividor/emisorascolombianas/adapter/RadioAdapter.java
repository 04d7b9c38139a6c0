/*
 * Shows radio stations in a RecyclerView that also carries native ads, using one item layout
 * picked from a numeric view style for every item. Binding fills in the name, description, view
 * count, artwork and favourite state from each RadioModel. Taps go to the inherited item click
 * listener and favourite toggles go to an optional FavoriteListener. The view style also decides
 * list mode, whether the holder resizes thumbnails, and which view takes the tap. For Facebook ads
 * a custom native layout is inflated, and on any failure the parent's view is used instead.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.ypylibs.imageloader.GlideImageLoader;
import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

import java.util.ArrayList;

import unnamed.AdRecyclerAdapter;

public class RadioAdapter extends AdRecyclerAdapter<RadioModel> {

    /**
     * Passed to getArtWork to build the image URL for each station.
     */
    private final String baseUrl;
    private FavoriteListener favoriteListener;
    /**
     * Style mapping: 1 is flat grid, 3 and 5 are card grid, 4 is card list, and 2 or any unmatched
     * value is flat list; only 2 and 4 count as list mode.
     */
    private final int viewStyle;
    /**
     * Height in pixels for the thumbnail container, applied only when positive and only for styles
     * 1 and 3.
     */
    private final int thumbnailHeight;
    /**
     * When true, the view count row is always hidden and its text is never set.
     */
    private final boolean hideViewCount;
    private int layoutResId;

    public interface FavoriteListener {
        void onFavoriteChanged(RadioModel radioModel, boolean isFavourite);
    }

    /**
     * Delegates with hideViewCount false and no footer view.
     */
    public RadioAdapter(Context context,
                        ArrayList<RadioModel> radioModels,
                        String baseUrl,
                        int thumbnailHeight,
                        int viewStyle) {
        this(context, radioModels, baseUrl, thumbnailHeight, viewStyle, false);
    }

    /**
     * Delegates with a null footer view.
     */
    public RadioAdapter(Context context,
                        ArrayList<RadioModel> radioModels,
                        String baseUrl,
                        int thumbnailHeight,
                        int viewStyle,
                        boolean hideViewCount) {
        this(context, radioModels, null, baseUrl, thumbnailHeight, viewStyle, hideViewCount);
    }

    public RadioAdapter(Context context,
                        ArrayList<RadioModel> radioModels,
                        View footerView,
                        String baseUrl,
                        int thumbnailHeight,
                        int viewStyle,
                        boolean hideViewCount) {
        super(context, radioModels, footerView);
        this.thumbnailHeight = thumbnailHeight;
        this.viewStyle = viewStyle;
        // Flat list is the fallback for any style the checks below do not match, for example 0 or
        // 2.
        layoutResId = R.layout.item_flat_list_radio;
        this.hideViewCount = hideViewCount;
        // Pick the item layout that matches the view style
        if (viewStyle == 1) {
            layoutResId = R.layout.item_flat_grid_radio;
        } else if (viewStyle == 3 || viewStyle == 5) {
            layoutResId = R.layout.item_card_grid_radio;
        } else if (viewStyle == 4) {
            layoutResId = R.layout.item_card_list_radio;
        }
        this.baseUrl = baseUrl;

        // The built template style is not kept
        ColorDrawable background = new ColorDrawable(context.getResources().getColor(R.color.white));
        NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
        styleBuilder.withMainBackgroundColor(background);
        styleBuilder.build();
    }

    /**
     * May be left null; both like callbacks check for null before calling it.
     */
    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    @Override
    public View createGoogleNativeAdView(AbstractModel model, ViewGroup parent, com.google.android.gms.ads.nativead.NativeAd unifiedNativeAd) {
        return super.createGoogleNativeAdView(model, parent, unifiedNativeAd);
    }

    @Override
    public View createFacebookNativeAdView(AbstractModel model, ViewGroup adContainer, NativeAdBase nativeAd) {

        try {
            // Any other NativeAdBase subtype, or an exception while inflating or binding, falls
            // through to the parent's view.
            if (nativeAd instanceof NativeAd) {
                LinearLayout nativeAdView = (LinearLayout) layoutInflater.inflate(R.layout.item_fb_detail_native_ad, adContainer, false);
                // Casts the container to NativeAdLayout; if it is some other type, the
                // ClassCastException is caught and the parent's view is returned.
                bindFacebookNativeAd((NativeAdLayout) adContainer, nativeAdView, (NativeAd) nativeAd);
                model.setNativeAdView(nativeAdView);
                return nativeAdView;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.createFacebookNativeAdView(model, adContainer, nativeAd);
    }

    @Override
    public String getAdType() {
        // Read from string resources, so the ad network is chosen in resources rather than in
        // code.
        return context.getString(R.string.ad_type);
    }

    @Override
    public String getNativeAdId() {
        return context.getString(R.string.native_id);
    }

    @Override
    public int getNativeAdRootLayout() {
        // The match ignores case, so "Facebook" or "FACEBOOK" also selects the Facebook root
        // layout; any other value uses the parent's layout.
        if (getAdType().equalsIgnoreCase("facebook")) {
            return R.layout.item_fb_root_native_ads;
        } else return super.getNativeAdRootLayout();
    }

    /**
     * Both click helpers forward only the model and ignore the clicked view.
     */
    private void onRootClick(RadioModel model, View view) {
        if (itemClickListener != null) itemClickListener.onItemClick(model);
    }

    private void onImageClick(RadioModel model, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RadioHolder holder = (RadioHolder) viewHolder;
        final RadioModel model = items.get(position);
        holder.mTvName.setText(model.getName());
        String des = model.getTags();
        // Tags come first; the bitrate text is used only when tags are empty and a bitrate exists,
        // otherwise the description stays empty. Example: empty tags and bitrate "128" give the
        // format_bitrate string filled with "128".
        if (TextUtils.isEmpty(des) && !TextUtils.isEmpty(model.getBitRate())) {
            des = String.format(context.getString(R.string.format_bitrate), model.getBitRate());
        }

        holder.mTvDes.setText(des);
        // Taken from the model on every bind because holders are recycled.
        holder.mBtnFavorite.setLiked(model.isFavorite());
        // Example: with hideViewCount false, a count of 0 hides the row and a count of 12 shows
        // it.
        holder.mLayoutViewCount.setVisibility(hideViewCount || model.getViewCount() <= 0 ? View.GONE : View.VISIBLE);
        // The text is set even when a zero count has hidden the row.
        if (!hideViewCount)
            holder.mTvNumberView.setText(model.getStrViewCount());
        // Whether to load depends on getImage(), but the URL loaded comes from
        // getArtWork(baseUrl).
        if (!TextUtils.isEmpty(model.getImage())) {

            GlideImageLoader.displayImage(context,
                    holder.mImgRadio,
                    model.getArtWork(baseUrl),R.drawable.ic_rect_img_default);
        } else {
            // Resetting to the placeholder keeps a recycled holder from still showing the previous
            // station's image.
            holder.mImgRadio.setImageResource(R.drawable.ic_rect_img_default);
        }

        // A new listener is attached on each bind so it captures the current model; an old one
        // would report the station bound earlier.
        holder.mBtnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (favoriteListener != null)
                    favoriteListener.onFavoriteChanged(model, true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (favoriteListener != null)
                    favoriteListener.onFavoriteChanged(model, false);
            }
        });

        // In styles 1 and 3 only the image takes taps, and in every other style the whole root
        // does; because the style is fixed per adapter, each holder only ever gets one of the two
        // listeners.
        if (viewStyle == 1 || viewStyle == 3) {
            holder.mImgRadio.setOnClickListener(v -> onImageClick(model, v));
        } else {
            holder.mLayoutRoot.setOnClickListener(v -> onRootClick(model, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the one layout chosen in the constructor, whatever viewType is.
        View view = layoutInflater.inflate(layoutResId, parent, false);
        return new RadioHolder(view);
    }

    @Override
    public boolean isListMode() {
        // Styles 1, 3, 5 and any other value return false.
        return viewStyle == 2 || viewStyle == 4;
    }

    /**
     * Holds the views of one station item; the fields are read right after super(itemView), so
     * they must already be bound by then.
     */
    public class RadioHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        public TextView mTvName;

        @BindView(R.id.tv_des)
        public TextView mTvDes;

        @BindView(R.id.img_radio)
        public ImageView mImgRadio;

        @BindView(R.id.layout_root)
        public View mLayoutRoot;

        @BindView(R.id.btn_favourite)
        public LikeButton mBtnFavorite;

        @BindView(R.id.layout_img_radio)
        public RelativeLayout mLayoutImage;

        @BindView(R.id.tv_number_view)
        public TextView mTvNumberView;

        @BindView(R.id.layout_view_count)
        public LinearLayout mLayoutViewCount;

        RadioHolder(View itemView) {
            super(itemView);
            // Selected so that the name can scroll as a marquee if the layout's ellipsize setting
            // allows it.
            mTvName.setSelected(true);
            // mLayoutImage may be null in layouts that lack it; resizing happens only for grid
            // styles 1 and 3 when the height is positive.
            if (thumbnailHeight > 0 && mLayoutImage != null
                    && (viewStyle == 1 || viewStyle == 3)) {
                // The cast requires the container's layout params to be FrameLayout.LayoutParams
                // in these layouts.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLayoutImage.getLayoutParams();
                layoutParams.height = thumbnailHeight;
                mLayoutImage.setLayoutParams(layoutParams);
            }
        }

        @Override
        public void alignTextToEnd() {
            mTvName.setGravity(Gravity.END);
            mTvDes.setGravity(Gravity.END);
        }
    }
}
