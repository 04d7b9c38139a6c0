/*
 * Binds the featured holder's five views by resource id when it is constructed and clears them on
 * unbind. Every lookup is required, so a missing or wrongly typed view in the item layout fails at
 * binding time.
 */
package com.prividor.emisorascolombianas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.like.LikeButton;
import com.prividor.emisorascolombianas.R;

import butterknife.internal.Utils;

public class RadioFeaturedAdapter$RadioFeatureHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a second unbind throws IllegalStateException.
   */
  private RadioFeaturedAdapter.RadioFeatureHolder target;

  public RadioFeaturedAdapter$RadioFeatureHolder_ViewBinding(RadioFeaturedAdapter.RadioFeatureHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvSubName = Utils.findRequiredViewAsType(source, R.id.tv_sub_name, "field 'mTvSubName'", TextView.class);
    // The view with id img_view is stored in mImgBg, the image the featured adapter loads artwork
    // into and resizes.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'mImgBg'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mBtnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favourite, "field 'mBtnFavorite'", LikeButton.class);
  }

  @Override
  public void unbind() {
    RadioFeaturedAdapter.RadioFeatureHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvSubName = null;
    target.mImgBg = null;
    target.mLayoutRoot = null;
    target.mBtnFavorite = null;
  }
}
