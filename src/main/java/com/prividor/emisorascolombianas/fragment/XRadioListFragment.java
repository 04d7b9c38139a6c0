/*
 * Base class for every list screen. onCreateView collects shared settings from MainActivity, then
 * the subclass's applyUiConfig picks the layout and createAdapter builds the adapter.
 * startLoadData fetches the first page on a worker thread through fetchResult, or for
 * FragmentFavorite reads saved list type 5, and showData installs it on the UI thread.
 * loadNextPage appends later pages from fetchPage when scrolling reaches the bottom. isLoading
 * prevents overlapping loads, loadedCount is the offset of the next page, and a non-null rootView
 * means the view still exists.
 */
package com.prividor.emisorascolombianas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prividor.emisorascolombianas.MainActivity;
import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.model.ConfigureModel;
import com.prividor.emisorascolombianas.model.UIConfigModel;
import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.Random;

import unnamed.BaseListAdapter;

/**
 * A list screen: it loads its items off the main thread (the favourites list from the saved
 * favourites), shows them through the subclass's adapter, or the empty text when there are none,
 * and asks for the next page when the user reaches the last row.
 */
public abstract class XRadioListFragment<T extends AbstractModel> extends Fragment {
    /**
     * addExtraItems puts in an ad placeholder after every 5 real items.
     */
    private static final int AD_INTERVAL = 5;

    protected MainActivity activity;
    protected ConfigureModel configure;
    protected UIConfigModel uiConfig;
    protected String baseUrl;
    protected String apiKey;
    protected int thumbnailSize;
    /**
     * Used for the first load and for each next page; a page this full means more may follow.
     */
    protected int pageSize = 10;
    protected RecyclerView mRecyclerView;
    /**
     * Set in onCreateView and cleared in onDestroyView; loads check it before they touch any view.
     */
    protected View rootView;
    // The empty text while it shows, else null.
    protected View emptyView;
    protected String tag;

    /**
     * The list the adapter shows; loadNextPage appends to it in place.
     */
    private ArrayList<T> listData;
    private BaseListAdapter<T> adapter;
    private boolean isLoading;
    /**
     * Set by the first showData; ensureLoaded uses it to load only once.
     */
    private boolean isLoaded;
    /**
     * True only when the last load returned at least pageSize items.
     */
    private boolean canLoadMore;
    /**
     * Counts items as received, before filterList, and gives the next page's start, so added
     * placeholders never shift the offset.
     */
    private int loadedCount;

    public abstract void applyUiConfig();

    public abstract BaseListAdapter<T> createAdapter(ArrayList<T> data);

    public abstract ResultModel<T> fetchResult();

    /**
     * The default null means a subclass without paging never appends, because a null page turns
     * canLoadMore off.
     */
    public ResultModel<T> fetchPage(int start, int pageSize) {
        return null;
    }

    /** The ad placeholder item that addExtraItems mixes in; null for none. */
    T createModel() {
        return null;
    }

    /**
     * The default shows the data unchanged.
     */
    ArrayList<T> filterList(ArrayList<T> data, boolean random) {
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity and its configure are read once here. MainActivity adds its screens only
        // after configure has been settled.
        activity = (MainActivity) getActivity();
        configure = activity.configure;
        uiConfig = configure != null ? configure.getUiConfig() : null;
        baseUrl = getString(R.string.radio_api_url);
        apiKey = getString(R.string.radio_api_key);
        // Half the screen width, the size of one cell in the two-column grid; for example, 1080 px
        // gives 540.
        thumbnailSize = activity.getScreenWidth() / 2;
        tag = getTag();
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the end of the list is reached. The checks
                // in loadNextPage keep repeated scroll events from starting a second load.
                if (!recyclerView.canScrollVertically(1)) loadNextPage();
            }
        });
        // Subclass settings come first, then restoreState receives the saved state, or the
        // arguments when there is none.
        applyUiConfig();
        restoreState(savedInstanceState != null ? savedInstanceState : getArguments());
        // After re-creation MainActivity does not pass through showScreen, so a visible fragment
        // loads at once here. Hidden fragments wait for ensureLoaded.
        if (savedInstanceState != null && !isHidden()) startLoadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a load finishing after the view is gone skips all view work.
        rootView = null;
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    /** A list for layout types 2 and 4, else a grid. */
    public void applyLayoutType(int type) {
        boolean isList = type == 2 || type == 4;
        // For example, types 1, 3 and 5 give two columns, which matches the half-width thumbnails.
        mRecyclerView.setLayoutManager(isList ? new LinearLayoutManager(activity) : new GridLayoutManager(activity, 2));
    }

    /** Loads the list the first time it is shown, or while it shows the empty text; else rebinds its rows. */
    public void ensureLoaded() {
        // An empty result is retried each time the screen is shown. A filled list is only rebound,
        // so flags changed elsewhere, such as the saved theme, are drawn again.
        if (!isLoaded || emptyView != null) {
            startLoadData();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public void startLoadData() {
        // With no view, or with a load already running, the call is dropped, not queued.
        if (rootView == null || isLoading) return;
        isLoading = true;
        new Thread(() -> {
            ResultModel<T> result;
            // The favourites screen always reads saved list type 5 instead of calling fetchResult,
            // wrapped in a result with code 200 and an empty message.
            if (this instanceof FragmentFavorite) {
                result = new ResultModel<>(200, "");
                result.setListModels((ArrayList<T>) activity.dataManager.getListRadios(5));
            } else {
                result = fetchResult();
            }
            ArrayList<T> data = itemsOf(result);
            // A null or failed result becomes an empty list, which shows the empty text.
            activity.runOnUiThread(() -> showData(data != null ? data : new ArrayList<>()));
        }).start();
    }

    private ArrayList<T> itemsOf(ResultModel<T> result) {
        return result != null && result.isResultOk() ? result.getListModels() : null;
    }

    private void showData(ArrayList<T> data) {
        // isLoading is cleared even when the view is gone, so a new view can load again.
        isLoading = false;
        if (rootView == null) return;
        isLoaded = true;
        loadedCount = data.size();
        // For example, with pageSize 10, a load of 10 items allows another page, while 7 items end
        // paging.
        canLoadMore = data.size() >= pageSize;
        listData = filterList(data, false);
        // A new adapter is made every time, so the list starts again from its first page.
        adapter = createAdapter(listData);
        mRecyclerView.setAdapter(adapter);
        View emptyText = rootView.findViewById(R.id.tv_empty);
        emptyText.setVisibility(listData.isEmpty() ? View.VISIBLE : View.GONE);
        // emptyView marks the empty state, which ensureLoaded retries.
        emptyView = listData.isEmpty() ? emptyText : null;
    }

    private void loadNextPage() {
        if (isLoading || !canLoadMore) return;
        isLoading = true;
        // Copied before the thread starts; loadedCount changes only on the UI thread.
        int start = loadedCount;
        new Thread(() -> {
            ArrayList<T> page = itemsOf(fetchPage(start, pageSize));
            activity.runOnUiThread(() -> {
                isLoading = false;
                // A failed or short page stops further paging, and a null or empty page leaves the
                // list unchanged.
                canLoadMore = page != null && page.size() >= pageSize;
                if (rootView == null || page == null || page.isEmpty()) return;
                loadedCount += page.size();
                int oldCount = adapter.getItemCount();
                listData.addAll(filterList(page, false));
                // The inserted range runs from the adapter's count before the append to its count
                // after it; for example, counts of 10 and then 20 notify positions 10 to 19.
                adapter.notifyItemRangeInserted(oldCount, adapter.getItemCount() - oldCount);
            });
        }).start();
    }

    /** Lays the rows out again, for the current screen width. */
    public void refreshLayout() {
        if (rootView == null) return;
        // Recomputed first, because createAdapter reads thumbnailSize.
        thumbnailSize = activity.getScreenWidth() / 2;
        if (listData != null) {
            adapter = createAdapter(listData);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /** Sets the favourite flag of the radio with that id, if this list shows it, and refreshes its row. */
    public void onItemChanged(long itemId, boolean isFavorite) {
        if (listData == null) return;
        // The index found in listData is used as the adapter position of that row.
        int index = activity.dataManager.findAndUpdateFavorite(listData, itemId, isFavorite);
        // Posted to the UI thread, so the call also works from another thread.
        if (index >= 0) activity.runOnUiThread(() -> refreshItem(index));
    }

    /** Refreshes the row at that adapter position. */
    public void refreshItem(int position) {
        if (adapter != null) adapter.notifyItemChanged(position);
    }

    /** Puts an ad placeholder after every AD_INTERVAL items, or with random at a random place among them. */
    ArrayList<T> addExtraItems(ArrayList<T> data, boolean random) {
        // createModel is called again for every slot, so each placeholder is a separate object.
        if (createModel() == null) return data;
        ArrayList<T> list = new ArrayList<>();
        Random randomPlace = new Random();
        // Only full groups of five get a placeholder. For example, 12 items form two groups, and
        // the last 2 items are appended with no placeholder after them.
        for (int start = 0; start + AD_INTERVAL <= data.size(); start += AD_INTERVAL) {
            list.addAll(data.subList(start, start + AD_INTERVAL));
            // With random, the placeholder goes before one of the group's last five items or at
            // its end. After the first group, list.size() is 5 and nextInt gives 0 to 4, so the
            // index is 5 down to 1.
            list.add(random ? list.size() - randomPlace.nextInt(AD_INTERVAL) : list.size(), createModel());
        }
        // data.size() % AD_INTERVAL is the remainder, so this appends the 0 to 4 items that lie
        // past the last full group.
        list.addAll(data.subList(data.size() - data.size() % AD_INTERVAL, data.size()));
        return list;
    }
}
