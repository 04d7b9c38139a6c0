/*
 * Shows the top chart radio list under a header of horizontal featured sections: editor choices,
 * new releases and trending podcasts. fetchResult runs first. It fills topRadios, the first chart
 * page and the podcasts cache. createAdapter then rebuilds the header sections from those fields
 * and keeps the two radio section adapters, so onItemChanged can refresh one featured item when a
 * favorite changes. applyUiConfig must run before createAdapter, because initHeader creates
 * sectionContainer and the sizes the sections use.
 */
package com.prividor.emisorascolombianas.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.adapter.PodCastFeaturedAdapter;
import com.prividor.emisorascolombianas.adapter.RadioAdapter;
import com.prividor.emisorascolombianas.adapter.RadioFeaturedAdapter;
import com.prividor.emisorascolombianas.itunes.model.FeedModel;
import com.prividor.emisorascolombianas.itunes.model.PodCastModel;
import com.prividor.emisorascolombianas.itunes.model.TopITunesModel;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.model.TopRadioModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.BaseListAdapter;
import unnamed.ConnectionUtils;
import unnamed.ITunesApi;
import unnamed.RadioApi;

public class FragmentTopChart extends XRadioListFragment<RadioModel> {
    /**
     * Podcast cache. While it holds items, fetchResult skips the iTunes call; onDestroyView
     * empties it so the next fetch loads it again.
     */
    private ArrayList<PodCastModel> podcasts = null;
    private View featureHeader;
    /**
     * Set from the first model of the latest OK top-radios response. An offline or failed top
     * fetch keeps the previous value.
     */
    private TopRadioModel topRadios;
    private View featureHeaderLayout;
    private LinearLayout sectionContainer;
    /**
     * Width in pixels of each featured radio card; set in initHeader.
     */
    private int featureItemWidth;
    private int sectionPadding;
    private int sectionTopMargin;
    /**
     * Both adapters are null when their section was not built; onItemChanged checks this before
     * using them.
     */
    private RadioFeaturedAdapter newReleasesAdapter;
    private RadioFeaturedAdapter editorChoicesAdapter;
    private int layoutType;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The list is cleared and the field set to null, so the podcast check in fetchResult
        // fetches again after the view is recreated.
        if (podcasts != null) {
            podcasts.clear();
            podcasts = null;
        }
    }

    @Override
    public void onItemChanged(long itemId, boolean isFavorite) {
        // The base call handles the main list; the two featured lists are updated below.
        super.onItemChanged(itemId, isFavorite);
        try {
            if (activity != null && topRadios != null) {
                ResultModel<RadioModel> listNewReleases = topRadios.getListNewReleases();
                // The firstModel check skips empty sections, and the adapter check skips sections
                // createAdapter never built.
                if (newReleasesAdapter != null && listNewReleases != null && listNewReleases.firstModel() != null) {
                    // Only a non-negative index leads to a refresh.
                    int index = activity.dataManager.findAndUpdateFavorite(listNewReleases.getListModels(), itemId, isFavorite);
                    if (index >= 0) {
                        // notifyItemChanged is posted through runOnUiThread with the captured
                        // index.
                        activity.runOnUiThread(() -> refreshNewReleaseItem(index));
                    }
                }

                ResultModel<RadioModel> listEditorChoices = topRadios.getListEditorChoices();
                if (editorChoicesAdapter != null && listEditorChoices != null && listEditorChoices.firstModel() != null) {
                    int index = activity.dataManager.findAndUpdateFavorite(listEditorChoices.getListModels(), itemId, isFavorite);
                    if (index >= 0) {
                        activity.runOnUiThread(() -> refreshEditorChoiceItem(index));
                    }
                }
            }
        } catch (Exception ex) {
            // An exception is printed and swallowed; if it comes from the new-releases update, the
            // editor-choices update is skipped.
            ex.printStackTrace();
        }
    }

    private void refreshNewReleaseItem(int index) {
        newReleasesAdapter.notifyItemChanged(index);
    }

    private void refreshEditorChoiceItem(int index) {
        editorChoicesAdapter.notifyItemChanged(index);
    }

    @Override
    public void applyUiConfig() {
        // Falls back to layout type 2. initHeader runs after applyLayoutType and uses
        // mRecyclerView both as the inflate parent and for padding.
        layoutType = uiConfig != null ? uiConfig.getUiTopChart() : 2;
        applyLayoutType(layoutType);
        initHeader();
    }

    @Override
    RadioModel createModel() {
        return new RadioModel(true);
    }

    private void initHeader() {
        // Inflated against mRecyclerView for layout params but not attached (false); it reaches
        // the screen only when createAdapter hands it to RadioAdapter.
        featureHeaderLayout = LayoutInflater.from(activity).inflate(R.layout.item_header_feature, mRecyclerView, false);
        sectionContainer = featureHeaderLayout.findViewById(R.id.layout_header);
        sectionPadding = activity.getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        // Two cards share the width left after eight paddings. For example, a screen width of 1080
        // and sectionPadding of 16 give (1080 - 128) / 2 = 476 px per card.
        featureItemWidth = (int) ((activity.getScreenWidth() - sectionPadding * 8) / 2f);

        int listPadding = activity.getResources().getDimensionPixelOffset(R.dimen.small_margin);
        sectionTopMargin = activity.getResources().getDimensionPixelOffset(R.dimen.top_section_margin);

        // Only horizontal padding is applied; top and bottom are zero.
        mRecyclerView.setPaddingRelative(listPadding, 0, listPadding, 0);
    }

    @Override
    public void refreshItem(int position) {
        // The header takes adapter position 0, so list position 3 becomes 4. Without a header the
        // position is passed unchanged.
        int adjustedPosition = (featureHeader != null) ? position + 1 : position;
        super.refreshItem(adjustedPosition);
    }

    @Override
    public BaseListAdapter<RadioModel> createAdapter(final ArrayList<RadioModel> data) {
        // Both adapters are reset first, so onItemChanged never uses an adapter from a previous
        // build when a section is not rebuilt.
        newReleasesAdapter = null;
        editorChoicesAdapter = null;
        if (topRadios != null) {
            // Old sections are removed before new ones are added; otherwise each rebuild would
            // stack duplicate sections.
            sectionContainer.removeAllViews();
            // Section order: editor choices without a top margin, new releases with a margin, then
            // podcasts.
            editorChoicesAdapter = addFeaturedSection(topRadios.getListEditorChoices(), false);
            newReleasesAdapter = addFeaturedSection(topRadios.getListNewReleases(), true);
            addPodcastSection();
        }

        // The header is attached only when top radios were loaded. refreshItem depends on this
        // field.
        featureHeader = topRadios != null ? featureHeaderLayout : null;

        RadioAdapter adapter = new RadioAdapter(activity, data, featureHeader, baseUrl, thumbnailSize, layoutType, false);
        adapter.setOnItemClickListener(modelClicked -> onRadioClick(data, modelClicked));
        adapter.setFavoriteListener((itemModel, isFavorite) -> onRadioFavoriteChanged(itemModel, isFavorite));
        return adapter;
    }

    @Override
    ArrayList<RadioModel> filterList(ArrayList<RadioModel> data, boolean random) {
        // Only layout types 2 and 4 get extra items; other layouts return the list unchanged.
        if (layoutType == 2 || layoutType == 4) {
            return addExtraItems(data, random);
        }
        return data;
    }

    @Override
    public ResultModel<RadioModel> fetchResult() {
        ResultModel<RadioModel> resultModel = null;
        // Unlike fetchPage, this method does not check configure.isOnlineApp; only the connection
        // decides.
        boolean hasConnection = ConnectionUtils.isOnline(activity);

        if (hasConnection) {
            //load top
            ResultModel<TopRadioModel> resultTop = RadioApi.getTopRadios(baseUrl, apiKey, 10);

            // If the response is OK but has no first model, topRadios becomes null and no header
            // is attached.
            if (resultTop != null && resultTop.isResultOk()) {
                topRadios = resultTop.firstModel();
                if (topRadios != null) {
                    if (topRadios.getListEditorChoices() != null) {
                        // Each featured list goes through syncFavorites with the same constant 5
                        // used for the chart list.
                        activity.dataManager.syncFavorites(topRadios.getListEditorChoices().getListModels(), 5);
                    }

                    if (topRadios.getListNewReleases() != null) {
                        activity.dataManager.syncFavorites(topRadios.getListNewReleases().getListModels(), 5);
                    }
                }
            }

            //load all
            resultModel = RadioApi.getTopChartRadios(baseUrl, apiKey, 0, pageSize);

            //check and load podcast here
            if (podcasts == null || podcasts.size() == 0) {
                // If the feed or its model is missing, podcasts stays null, so the next
                // fetchResult retries.
                TopITunesModel iTunesModel = ITunesApi.getTopFeed("CO", "podcasts", "top-podcasts", 20);
                if (iTunesModel != null) {
                    FeedModel feedModel = iTunesModel.getFeedModel();
                    if (feedModel != null) {
                        podcasts = feedModel.getListPodcast();
                    }
                }
            }
        }

        // Favorites are synced only for an OK result; any result, even one that is not OK, is
        // still returned.
        if (resultModel != null && resultModel.isResultOk()) {
            activity.dataManager.syncFavorites(resultModel.getListModels(), 5);
        }

        return resultModel;
    }

    @Override
    public ResultModel<RadioModel> fetchPage(int start, int pageSize) {
        // Paging needs both online mode in the config and a connection; otherwise null is
        // returned.
        if (configure != null && configure.isOnlineApp()) {
            boolean hasConnection = ConnectionUtils.isOnline(activity);
            if (hasConnection) {
                ResultModel<RadioModel> resultModel = RadioApi.getTopChartRadios(baseUrl, apiKey, start, pageSize);
                if (resultModel != null && resultModel.isResultOk()) {
                    activity.dataManager.syncFavorites(resultModel.getListModels(), 5);
                }
                return resultModel;
            }
        }

        return null;
    }

    private RadioFeaturedAdapter addFeaturedSection(ResultModel<RadioModel> results, boolean hasTopMargin) {
        // A missing or empty list adds no views and returns null, which leaves the matching
        // adapter field null.
        if (results == null || results.firstModel() == null) return null;

        // The title depends on the list's status: -1 picks the editor choice title, and any other
        // value picks the new releases title.
        String headerTitle = activity.getString(results.getStatus() == -1 ? R.string.title_editor_choice : R.string.title_top_new);

        View headerView = addSectionHeader(headerTitle, hasTopMargin);
        View seeMore = headerView.findViewById(R.id.tv_see_more);
        // "See more" passes the title and the same status to goToTopRadios.
        seeMore.setOnClickListener(view -> onSeeMoreClick(headerTitle, results, view));

        RecyclerView recyclerView = new RecyclerView(activity);
        configureFeaturedRecycler(recyclerView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // sectionPadding separates the header from its horizontal row.
        layoutParams.topMargin = sectionPadding;
        sectionContainer.addView(recyclerView, layoutParams);

        // Cards are sized by featureItemWidth, so two fit across the screen.
        RadioFeaturedAdapter adapter = new RadioFeaturedAdapter(activity, results.getListModels(), baseUrl, featureItemWidth);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(item -> onFeaturedRadioClick(results, item));
        adapter.setFavoriteListener((itemModel, isFavorite) -> onFeaturedRadioFavoriteChanged(itemModel, isFavorite));

        return adapter;
    }

    private View addSectionHeader(String headerTitle, boolean hasTopMargin) {
        View sectionHeader = LayoutInflater.from(activity).inflate(R.layout.item_header_radio_title, sectionContainer, false);
        TextView titleView = sectionHeader.findViewById(R.id.tv_title);
        titleView.setText(headerTitle);
        View layoutRoot = sectionHeader.findViewById(R.id.layout_root);
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();
        layoutRoot.setLayoutParams(headerParams);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is applied only when requested; the first section uses none.
        layoutParams.topMargin = hasTopMargin ? sectionTopMargin : 0;
        sectionContainer.addView(sectionHeader, layoutParams);
        // The "see more" view is made visible for every section built here.
        sectionHeader.findViewById(R.id.tv_see_more).setVisibility(View.VISIBLE);
        return sectionHeader;
    }

    private void addPodcastSection() {
        // No podcast section is added when the cache is null or empty.
        if (podcasts == null || podcasts.size() == 0) return;

        String headerTitle = activity.getString(R.string.title_trending_podcasts);
        View headerView = addSectionHeader(headerTitle, true);
        View seeMore = headerView.findViewById(R.id.tv_see_more);
        seeMore.setOnClickListener(view -> onPodcastSectionSeeMore(view));

        RecyclerView recyclerView = new RecyclerView(activity);
        configureFeaturedRecycler(recyclerView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = sectionPadding;
        sectionContainer.addView(recyclerView, layoutParams);

        // Podcast cards are sized by thumbnailSize, unlike the radio sections, which use
        // featureItemWidth.
        BaseListAdapter<PodCastModel> adapter = new PodCastFeaturedAdapter(activity, podcasts, thumbnailSize);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(modelClicked -> onFeaturedPodcastClick(modelClicked));
    }

    private void onSeeMoreClick(String headerTitle, ResultModel<RadioModel> results, View view) {
        activity.goToTopRadios(headerTitle, results.getStatus());
    }

    private void onFeaturedRadioClick(ResultModel<RadioModel> results, RadioModel item) {
        // Playback uses the featured section's own list, not the main chart list.
        activity.startPlayingList(item, results.getListModels());
    }

    private void onFeaturedRadioFavoriteChanged(RadioModel model, boolean isFavorite) {
        activity.updateFavorite(model, 5, isFavorite);
    }

    private void onPodcastSectionSeeMore(View view) {
        activity.goToTopPodcasts();
    }

    private void onFeaturedPodcastClick(PodCastModel modelClicked) {
        activity.goToPodcast(modelClicked);
    }

    private void onRadioClick(ArrayList<RadioModel> data, RadioModel modelClicked) {
        // Playback uses the main chart data passed to createAdapter.
        activity.startPlayingList(modelClicked, data);
    }

    private void onRadioFavoriteChanged(RadioModel model, boolean isFavorite) {
        activity.updateFavorite(model, 5, isFavorite);
    }

    private void configureFeaturedRecycler(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Horizontal orientation makes each featured section scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }
}
