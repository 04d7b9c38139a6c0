/*
 * Lists the radios of one genre from the radio API, page by page, through the loading in
 * XRadioListFragment. Both the first load and each next page go through fetchPage. fetchPage marks
 * every fetched radio as favourite or not from saved list type 5 before the list shows it.
 */
package com.prividor.emisorascolombianas.fragment;

import com.prividor.emisorascolombianas.adapter.RadioAdapter;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.RadioApi;

/**
 * The radios of one genre (argument "genre_id"), paged.
 */
public class FragmentGenreRadios extends XRadioListFragment<RadioModel> {
    private int layoutType;

    @Override
    public void applyUiConfig() {
        // Without a configuration, type 2 gives a plain list.
        layoutType = uiConfig != null ? uiConfig.getUiDetailGenre() : 2;
        applyLayoutType(layoutType);
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(final ArrayList<RadioModel> data) {
        RadioAdapter adapter = new RadioAdapter(activity, data, baseUrl, thumbnailSize, layoutType);
        // data is the list the fragment shows and appends pages to, so the play queue gets all
        // pages loaded so far.
        adapter.setOnItemClickListener(modelClicked -> activity.startPlayingList(modelClicked, data));
        adapter.setFavoriteListener((itemModel, isFavorite) -> activity.updateFavorite(itemModel, 5, isFavorite));
        return adapter;
    }

    @Override
    public ResultModel<RadioModel> fetchResult() {
        return fetchPage(0, pageSize);
    }

    @Override
    public ResultModel<RadioModel> fetchPage(int start, int pageSize) {
        // When offline, null is returned, and the base class then shows an empty list.
        if (!ConnectionUtils.isOnline(activity)) return null;
        long genreId = getArguments().getLong("genre_id");
        ResultModel<RadioModel> resultModel = RadioApi.getRadiosByGenre(baseUrl, apiKey, genreId, start, pageSize);
        // The sync runs on the loading thread, so the preferences read stays off the UI thread.
        if (resultModel != null) activity.dataManager.syncFavorites(resultModel.getListModels(), 5);
        return resultModel;
    }
}
