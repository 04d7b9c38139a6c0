/*
 * Shows the user's favorite radios in a list whose layout comes from the UI config, and passes
 * item clicks and favorite toggles to the hosting activity. fetchResult returns null, so this
 * class supplies no fetched data. Loading is started from ensureLoaded instead.
 */
package com.prividor.emisorascolombianas.fragment;

import com.prividor.emisorascolombianas.adapter.RadioAdapter;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;

public class FragmentFavorite extends XRadioListFragment<RadioModel> {
    private int layoutType;

    @Override
    public ResultModel<RadioModel> fetchResult() {
        return null;
    }

    @Override
    public void applyUiConfig() {
        // With no UI config loaded, layout type 2 is used; createAdapter reads layoutType later,
        // so this must run first.
        layoutType = uiConfig != null ? uiConfig.getUiFavorite() : 2;
        applyLayoutType(layoutType);
    }

    @Override
    public void ensureLoaded() {
        super.ensureLoaded();
        // Loading is started here only when the base ensureLoaded call has left emptyView null.
        if (emptyView == null) {
            startLoadData();
        }
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(final ArrayList<RadioModel> lstData) {
        RadioAdapter adapter = new RadioAdapter(activity, lstData, baseUrl, thumbnailSize, layoutType, true);
        adapter.setOnItemClickListener(modelClicked -> onRadioClick(lstData, modelClicked));
        adapter.setFavoriteListener((itemModel, isFavorite) -> onRadioFavoriteChanged(itemModel, isFavorite));
        return adapter;
    }

    private void onRadioClick(ArrayList<RadioModel> data, RadioModel modelClicked) {
        // Playback starts from the tapped radio within the whole favorites list shown, not just
        // that one item.
        activity.startPlayingList(modelClicked, data);
    }

    private void onRadioFavoriteChanged(RadioModel model, boolean isFavorite) {
        // Uses the same constant 5 as the favorite handlers in the top chart and top radios
        // fragments.
        activity.updateFavorite(model, 5, isFavorite);
    }
}
