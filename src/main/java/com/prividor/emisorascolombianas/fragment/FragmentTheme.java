/*
 * Lists themes with a layout from the UI config. Tapping a theme saves it and applies it to the
 * activity. In online mode, fetchResult gets the first page (start 0, pageSize items) and
 * fetchPage continues from a given start. Offline, fetchResult reads the bundled "themes.json"
 * asset, and fetchPage returns null for every page.
 */
package com.prividor.emisorascolombianas.fragment;

import com.google.gson.reflect.TypeToken;
import com.prividor.emisorascolombianas.adapter.ThemeAdapter;
import com.prividor.emisorascolombianas.model.ThemeModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.RadioApi;
import unnamed.ThemeUtils;

public class FragmentTheme extends XRadioListFragment<ThemeModel> {
    private int layoutType;

    @Override
    public void applyUiConfig() {
        // Falls back to layout type 3 when no UI config is loaded.
        layoutType = uiConfig != null ? uiConfig.getUiThemes() : 3;
        applyLayoutType(layoutType);
    }

    @Override
    public BaseListAdapter<ThemeModel> createAdapter(final ArrayList<ThemeModel> data) {
        ThemeAdapter adapter = new ThemeAdapter(activity, data, baseUrl, thumbnailSize, layoutType);
        adapter.setOnItemClickListener(themeModel -> onThemeClick(themeModel));
        return adapter;
    }

    @Override
    public ResultModel<ThemeModel> fetchResult() {
        ResultModel<ThemeModel> resultModel = null;
        try {
            // A null configure takes the asset branch, just as offline mode does.
            if (configure != null && configure.isOnlineApp()) {
                boolean hasConnection = ConnectionUtils.isOnline(activity);
                if (hasConnection) {
                    resultModel = RadioApi.getThemes(baseUrl, apiKey, 0, pageSize, -1);
                }
            } else {
                //read data from asset
                Type type = new TypeToken<ResultModel<ThemeModel>>(){}.getType();
                resultModel = RadioApi.readLocalResult(activity, "themes.json", type);
            }
        } catch (Exception ex) {
            // Exceptions are printed and null is returned; a missing connection in online mode
            // also gives null.
            ex.printStackTrace();
        }
        return resultModel;
    }

    @Override
    public ResultModel<ThemeModel> fetchPage(int start, int pageSize) {
        // Unlike fetchResult, there is no connection check or try/catch here, so exceptions from
        // getThemes reach the caller.
        if (configure != null && configure.isOnlineApp()) {
            return RadioApi.getThemes(baseUrl, apiKey, start, pageSize, -1);
        }
        return null;
    }

    private void onThemeClick(ThemeModel themeModel) {
        // The order is save, then ensureLoaded, then applyTheme on the activity.
        ThemeUtils.saveTheme(activity, themeModel, baseUrl);
        ensureLoaded();
        activity.applyTheme();
    }
}
