/*
 * Lists the radios of one top type, held in topType, through paged API calls. The type survives
 * recreation: it is saved in the instance state under "type_top" and read back in restoreState.
 * Both fetchResult and fetchPage return null without a connection or when topType is empty;
 * fetchResult always starts at 0. Clicks play the tapped radio within the shown list, and favorite
 * toggles go to the activity with the same constant 5 used elsewhere.
 */
package com.prividor.emisorascolombianas.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.prividor.emisorascolombianas.adapter.RadioAdapter;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.ypylibs.activity.YPYFragmentActivity;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.RadioApi;

public class FragmentTopRadios extends XRadioListFragment<RadioModel> {
    private int layoutType;
    private String topType;

    @Override
    public void applyUiConfig() {
        // The layout comes from getUiDetailGenre, with 2 as the fallback when no UI config is
        // loaded.
        layoutType = uiConfig != null ? uiConfig.getUiDetailGenre() : 2;
        applyLayoutType(layoutType);
    }

    @Override
    RadioModel createModel() {
        return new RadioModel(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that restoreState reads.
        outState.putString("type_top", topType);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key yields an empty string, which makes both fetch methods return null.
            topType = savedInstanceState.getString("type_top", "");
            // The tag is registered again only when the view exists and getActivity() is not null.
            if (rootView != null && getActivity() != null) {
                ((YPYFragmentActivity) getActivity()).addFragmentTag(tag);
            }
        }
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(final ArrayList<RadioModel> data) {
        // Unlike the favorite and top chart fragments, this RadioAdapter call passes no trailing
        // boolean.
        RadioAdapter adapter = new RadioAdapter(activity, data, baseUrl, thumbnailSize, layoutType);
        adapter.setOnItemClickListener(modelClicked -> onRadioClick(data, modelClicked));
        adapter.setFavoriteListener((itemModel, isFavorite) -> onRadioFavoriteChanged(itemModel, isFavorite));
        return adapter;
    }

    @Override
    ArrayList<RadioModel> filterList(ArrayList<RadioModel> data, boolean random) {
        // Every result passes through addExtraItems with the given random flag.
        return addExtraItems(data, random);
    }

    @Override
    public ResultModel<RadioModel> fetchResult() {
        boolean hasConnection = ConnectionUtils.isOnline(activity);
        if (hasConnection && !TextUtils.isEmpty(topType)) {
            // The first page starts at 0 with the shared pageSize.
            return RadioApi.getRadiosByTopType(baseUrl, apiKey, topType, 0, pageSize);
        }
        return null;
    }

    @Override
    public ResultModel<RadioModel> fetchPage(int start, int pageSize) {
        boolean hasConnection = ConnectionUtils.isOnline(activity);
        if (hasConnection && !TextUtils.isEmpty(topType)) {
            // Same call as fetchResult, with the caller's start and pageSize.
            return RadioApi.getRadiosByTopType(baseUrl, apiKey, topType, start, pageSize);
        }
        return null;
    }

    private void onRadioClick(ArrayList<RadioModel> data, RadioModel modelClicked) {
        activity.startPlayingList(modelClicked, data);
    }

    private void onRadioFavoriteChanged(RadioModel model, boolean isFavorite) {
        activity.updateFavorite(model, 5, isFavorite);
    }
}
