/*
 * Looks up each of the holder's views in the inflated item view by resource id and stores it in
 * the matching holder field, then sets all of those fields back to null on unbind. The required
 * lookups fail if a view is missing or has another type. The image container is looked up as
 * optional and can stay null.
 */
package com.prividor.emisorascolombianas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.like.LikeButton;
import com.prividor.emisorascolombianas.R;

import butterknife.internal.Utils;

public class RadioAdapter$RadioHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a second unbind call throws instead of
   * quietly doing nothing.
   */
  private RadioAdapter.RadioHolder target;

  public RadioAdapter$RadioHolder_ViewBinding(RadioAdapter.RadioHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mImgRadio = Utils.findRequiredViewAsType(source, R.id.img_radio, "field 'mImgRadio'", ImageView.class);
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mBtnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favourite, "field 'mBtnFavorite'", LikeButton.class);
    // Optional lookup: layouts without this container leave the field null, and the holder's
    // constructor checks for that before resizing it.
    target.mLayoutImage = Utils.findOptionalViewAsType(source, R.id.layout_img_radio, "field 'mLayoutImage'", RelativeLayout.class);
    target.mTvNumberView = Utils.findRequiredViewAsType(source, R.id.tv_number_view, "field 'mTvNumberView'", TextView.class);
    target.mLayoutViewCount = Utils.findRequiredViewAsType(source, R.id.layout_view_count, "field 'mLayoutViewCount'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RadioAdapter.RadioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this instance counts as unbound even while the fields are being
    // reset.
    this.target = null;

    target.mTvName = null;
    target.mTvDes = null;
    target.mImgRadio = null;
    target.mLayoutRoot = null;
    target.mBtnFavorite = null;
    target.mLayoutImage = null;
    target.mTvNumberView = null;
    target.mLayoutViewCount = null;
  }
}
