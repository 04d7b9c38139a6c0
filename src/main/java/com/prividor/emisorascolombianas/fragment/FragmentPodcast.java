/*
 * Lists the top 100 podcasts of the "CO" storefront from the iTunes feed, always in layout 2;
 * tapping one opens it through the activity. fetchResult wraps the feed's podcast list in a
 * ResultModel so the shared list code can consume it. Results then pass through addExtraItems in
 * filterList.
 */
package com.prividor.emisorascolombianas.fragment;

import com.prividor.emisorascolombianas.adapter.PodCastAdapter;
import com.prividor.emisorascolombianas.itunes.model.FeedModel;
import com.prividor.emisorascolombianas.itunes.model.PodCastModel;
import com.prividor.emisorascolombianas.itunes.model.TopITunesModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.ITunesApi;

public class FragmentPodcast extends XRadioListFragment<PodCastModel> {
    @Override
    public void applyUiConfig() {
        applyLayoutType(2);
    }

    @Override
    PodCastModel createModel() {
        return new PodCastModel(true);
    }

    @Override
    public BaseListAdapter<PodCastModel> createAdapter(final ArrayList<PodCastModel> data) {
        PodCastAdapter adapter = new PodCastAdapter(activity, data);
        adapter.setOnItemClickListener(modelClicked -> onPodcastClick(modelClicked));
        return adapter;
    }

    @Override
    ArrayList<PodCastModel> filterList(ArrayList<PodCastModel> data, boolean random) {
        return addExtraItems(data, random);
    }

    @Override
    public ResultModel<PodCastModel> fetchResult() {
        boolean hasConnection = ConnectionUtils.isOnline(activity);
        // Null is returned when there is no connection, when the feed call returns null, or when
        // the feed has no feed model.
        if (hasConnection) {
            TopITunesModel iTunesModel = ITunesApi.getTopFeed("CO", "podcasts", "top-podcasts", 100);
            if (iTunesModel != null) {
                FeedModel feedModel = iTunesModel.getFeedModel();
                if (feedModel != null) {
                    ArrayList<PodCastModel> data = feedModel.getListPodcast();
                    // A feed without a podcast list still gives a result with an empty list rather
                    // than null.
                    data = data != null ? data : new ArrayList<>();
                    // Status 200 and an empty message are set by hand because the feed response is
                    // not itself a ResultModel.
                    ResultModel<PodCastModel> resultModel = new ResultModel<>(200, "");
                    resultModel.setListModels(data);
                    return resultModel;
                }
            }
        }
        return null;
    }

    private void onPodcastClick(PodCastModel modelClicked) {
        activity.goToPodcast(modelClicked);
    }
}
