/*
 * Loads genres and shows them with a layout taken from the UI config; tapping a genre opens it
 * through the activity. When the config says the app is online, genres come from the API, but only
 * if the device has a connection. Otherwise they are read from the bundled "genres.json" asset.
 * applyUiConfig must run before createAdapter, because the adapter is built with layoutType.
 */
package com.prividor.emisorascolombianas.fragment;

import com.google.gson.reflect.TypeToken;
import com.prividor.emisorascolombianas.adapter.GenreAdapter;
import com.prividor.emisorascolombianas.model.GenreModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.RadioApi;

public class FragmentGenre extends XRadioListFragment<GenreModel> {
    private int layoutType;

    @Override
    public void refreshLayout() {
        super.refreshLayout();
        // After every base refresh, layout type 5 is applied again; other layout types keep what
        // the base refresh set.
        if (layoutType == 5) {
            applyLayoutType(layoutType);
        }
    }

    @Override
    public void applyUiConfig() {
        // Falls back to layout type 3 when no UI config is loaded.
        layoutType = uiConfig != null ? uiConfig.getUiGenre() : 3;
        applyLayoutType(layoutType);
    }

    @Override
    public BaseListAdapter<GenreModel> createAdapter(final ArrayList<GenreModel> data) {
        GenreAdapter adapter = new GenreAdapter(activity, data, baseUrl, thumbnailSize, layoutType);
        adapter.setOnItemClickListener(modelClicked -> onGenreClick(modelClicked));
        return adapter;
    }

    @Override
    public ResultModel<GenreModel> fetchResult() {
        ResultModel<GenreModel> resultModel = null;
        try {
            // A null configure is treated like offline mode and falls through to the asset read.
            if (configure != null && configure.isOnlineApp()) {
                boolean hasConnection = ConnectionUtils.isOnline(activity);
                // In online mode without a connection, resultModel stays null.
                if (hasConnection) {
                    resultModel = RadioApi.getGenres(baseUrl, apiKey);
                }
            } else {
                //read data from asset
                Type type = new TypeToken<ResultModel<GenreModel>>(){}.getType();
                resultModel = RadioApi.readLocalResult(activity, "genres.json", type);
            }
        } catch (Exception ex) {
            // Any exception from the API call or the asset read is printed, and null is returned
            // because the assignment never completed.
            ex.printStackTrace();
        }
        return resultModel;
    }

    private void onGenreClick(GenreModel model) {
        activity.goToGenre(model);
    }
}
