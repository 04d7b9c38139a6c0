/*
 * Shows featured radio stations inside the RecyclerView base adapter that also handles ads. Each
 * station uses one fixed layout with artwork, a name, a description and a favourite button.
 * Binding takes the description from the tags or the bitrate and loads artwork from a URL built
 * with baseUrl. Image taps go to the inherited item click listener, and like toggles go to an
 * optional FavoriteListener. A positive image height sets both the image height and the root width
 * to that size.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.ypylibs.imageloader.GlideImageLoader;

import java.util.ArrayList;

import unnamed.AdRecyclerAdapter;

public class RadioFeaturedAdapter extends AdRecyclerAdapter<RadioModel> {

  private final String baseUrl;
  private FavoriteListener favoriteListener;
  /**
   * Pixel size used for both the image height and the root width; zero or less keeps the layout's
   * own sizes.
   */
  private final int imageHeight;

  public interface FavoriteListener {
    void onFavoriteChanged(RadioModel radioModel, boolean isFavourite);
  }

  public RadioFeaturedAdapter(Context context, ArrayList<RadioModel> radioModels,String baseUrl, int imageHeight) {
    // No footer view is passed here, unlike the longest RadioAdapter constructor.
    super(context, radioModels);
    this.imageHeight = imageHeight;
    this.baseUrl = baseUrl;
  }

  public void setFavoriteListener(FavoriteListener favoriteListener) {
    this.favoriteListener = favoriteListener;
  }

  private void onImageClick(RadioModel model, View view) {
    if (itemClickListener != null) itemClickListener.onItemClick(model);
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final RadioModel model = items.get(position);
    RadioFeatureHolder holder = (RadioFeatureHolder) viewHolder;
    holder.mTvName.setText(model.getName());
    String des = model.getTags();
    // Tags come first; the bitrate is formatted in only when tags are empty and a bitrate is
    // present.
    if (TextUtils.isEmpty(des) && !TextUtils.isEmpty(model.getBitRate())) {
      des = String.format(context.getString(R.string.format_bitrate), model.getBitRate());
    }
    holder.mTvSubName.setText(des);
    // Set on every bind, whereas RadioAdapter does this once in its holder constructor.
    holder.mTvName.setSelected(true);
    holder.mBtnFavorite.setLiked(model.isFavorite());

    // Here the load decision rests on the built URL itself, so an empty URL shows the placeholder.
    String url = model.getArtWork(baseUrl);
    if (!TextUtils.isEmpty(url)) {
      GlideImageLoader.displayImage(context,
              holder.mImgBg,
              url,
              R.drawable.ic_rect_img_default);
    } else {
      holder.mImgBg.setImageResource(R.drawable.ic_rect_img_default);
    }
    // Only the image takes taps; the root gets no click listener.
    holder.mImgBg.setOnClickListener(v -> onImageClick(model, v));
    // Replaced on each bind so the callbacks report the station now bound to this holder.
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
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    View view = layoutInflater.inflate(R.layout.item_radio_featured, parent, false);
    return new RadioFeatureHolder(view);
  }

  public class RadioFeatureHolder extends BaseViewHolder {

    @BindView(R.id.tv_name)
    public TextView mTvName;

    @BindView(R.id.tv_sub_name)
    public TextView mTvSubName;

    @BindView(R.id.img_view)
    public ImageView mImgBg;

    @BindView(R.id.layout_root)
    public View mLayoutRoot;

    @BindView(R.id.btn_favourite)
    public LikeButton mBtnFavorite;

    RadioFeatureHolder(View view) {
      super(view);
      if (imageHeight > 0) {
        // Requires the image's params to be FrameLayout.LayoutParams and the root's to be
        // RelativeLayout.LayoutParams, or the casts throw. Example: an imageHeight of 300 makes
        // the image 300 high and the root 300 wide.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImgBg.getLayoutParams();
        params.height = imageHeight;
        mImgBg.setLayoutParams(params);

        // The root is as wide as the image is high
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mLayoutRoot.getLayoutParams();
        rootParams.width = imageHeight;
        mLayoutRoot.setLayoutParams(rootParams);
      }
    }

    @Override
    public void alignTextToEnd() {
      mTvName.setGravity(Gravity.END);
      mTvSubName.setGravity(Gravity.END);
    }
  }

}
