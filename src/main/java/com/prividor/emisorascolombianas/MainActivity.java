/*
 * Hosts four main list screens, all added once to one container and then shown or hidden, plus
 * detail screens stacked over them by tag. onCreate fetches the configuration on a background
 * thread and adds the screens only after that, so the fragments find activity.configure settled
 * when they build their views. Navigation state is currentScreen, an index into SCREEN_TAGS, plus
 * the inherited fragmentTags stack. showCurrentScreen shows whichever screen is on top and hides
 * every other fragment. The activity also owns the MediaPlayer, and it forwards favourite changes
 * and configuration changes to every open list.
 */
package com.prividor.emisorascolombianas;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.prividor.emisorascolombianas.fragment.FragmentFavorite;
import com.prividor.emisorascolombianas.fragment.FragmentGenre;
import com.prividor.emisorascolombianas.fragment.FragmentGenreRadios;
import com.prividor.emisorascolombianas.fragment.FragmentPodcast;
import com.prividor.emisorascolombianas.fragment.FragmentTheme;
import com.prividor.emisorascolombianas.fragment.FragmentTopChart;
import com.prividor.emisorascolombianas.fragment.FragmentTopRadios;
import com.prividor.emisorascolombianas.fragment.XRadioListFragment;
import com.prividor.emisorascolombianas.itunes.model.PodCastModel;
import com.prividor.emisorascolombianas.model.ConfigureModel;
import com.prividor.emisorascolombianas.model.GenreModel;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.model.ThemeModel;
import com.prividor.emisorascolombianas.ypylibs.activity.YPYFragmentActivity;
import com.prividor.emisorascolombianas.ypylibs.imageloader.GlideImageLoader;
import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.ITunesApi;
import unnamed.RadioApi;
import unnamed.ThemeUtils;

/**
 * Loads the app configuration, then shows one of the main screens at a time, with the detail
 * screens over it, and plays the radios.
 */
public class MainActivity extends YPYFragmentActivity {
    /**
     * SCREEN_TAGS and SCREEN_BUTTONS are parallel arrays: button i shows the fragment added under
     * tag i, and i is the value that currentScreen holds.
     */
    private static final String[] SCREEN_TAGS = {"top_chart", "genres", "themes", "favorites"};
    private static final int[] SCREEN_BUTTONS = {R.id.btn_top_chart, R.id.btn_genres, R.id.btn_themes, R.id.btn_favorites};

    /**
     * Public so the list fragments can reach the saved lists through their MainActivity reference.
     */
    public DataManager dataManager;
    /**
     * Null when the configure request failed. The list fragments then have no UI configuration and
     * fall back to their default layout types.
     */
    public ConfigureModel configure;
    /**
     * Only showScreen changes it. It selects the main screen that shows when the detail stack is
     * empty.
     */
    private int currentScreen;
    /**
     * A new player is made for every radio started, and it is released before the next one and in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    ArrayList<RadioModel> playQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataManager = new DataManager(this);
        // Set before any screen exists, so every request made through ITunesApi uses the
        // configured feed URL.
        ITunesApi.baseUrl = getString(R.string.feed_base_url);
        applyTheme();
        for (int i = 0; i < SCREEN_BUTTONS.length; i++) {
            // The lambda needs an effectively final copy of i, so each button keeps its own index.
            int screen = i;
            findViewById(SCREEN_BUTTONS[i]).setOnClickListener(v -> showScreen(screen));
        }
        // After re-creation the fragment manager restores the screens itself. Only configure and
        // the title are read back, and neither the fetch nor addScreens runs, because adding the
        // screens again would put a second fragment under each tag.
        if (savedInstanceState != null) {
            configure = new Gson().fromJson(savedInstanceState.getString("configure"), ConfigureModel.class);
            setTitle(savedInstanceState.getCharSequence("title"));
            return;
        }
        // The network call runs off the main thread, and its result is handled on the UI thread. A
        // null or failed result leaves configure null, but the screens are still added.
        new Thread(() -> {
            ResultModel<ConfigureModel> result = RadioApi.getConfigure(getString(R.string.radio_api_url), getString(R.string.radio_api_key));
            runOnUiThread(() -> {
                configure = result != null && result.isResultOk() ? result.firstModel() : null;
                addScreens();
            });
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes configure to a string, null included, so onCreate can restore it without
        // fetching again.
        outState.putString("configure", new Gson().toJson(configure));
        outState.putCharSequence("title", getTitle());
    }

    private void addScreens() {
        // commitNow is required because showScreen(0) runs right after and looks the fragments up
        // by tag; with a later commit it would find none and return.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentTopChart(), SCREEN_TAGS[0])
                .add(R.id.container, new FragmentGenre(), SCREEN_TAGS[1]).add(R.id.container, new FragmentTheme(), SCREEN_TAGS[2])
                .add(R.id.container, new FragmentFavorite(), SCREEN_TAGS[3]).commitNow();
        showScreen(0);
    }

    /** Closes the detail screens and shows one of the main screens. */
    private void showScreen(int screen) {
        FragmentManager manager = getSupportFragmentManager();
        // Does nothing until addScreens has run, for example when a button is tapped while the
        // configuration is still loading.
        if (manager.findFragmentByTag(SCREEN_TAGS[screen]) == null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        // All detail screens are removed in one transaction. The tag stack is then emptied so that
        // it matches the fragments that remain.
        for (String tag : fragmentTags) {
            transaction.remove(manager.findFragmentByTag(tag));
        }
        transaction.commitNow();
        fragmentTags.clear();
        currentScreen = screen;
        showCurrentScreen();
    }

    @Override
    protected void showCurrentScreen() {
        FragmentManager manager = getSupportFragmentManager();
        // With an empty stack the current main screen is shown; otherwise the last tag pushed,
        // which is the topmost detail screen.
        String shownTag = fragmentTags.isEmpty() ? SCREEN_TAGS[currentScreen] : fragmentTags.get(fragmentTags.size() - 1);
        Fragment shown = manager.findFragmentByTag(shownTag);
        FragmentTransaction transaction = manager.beginTransaction();
        // Goes over every fragment, main and detail alike, so exactly one stays visible.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == shown) transaction.show(fragment);
            else transaction.hide(fragment);
        }
        transaction.commitNow();
        Bundle args = shown.getArguments();
        // Main screens have no arguments and show the app name. Detail screens carry the "title"
        // that goToDetail stored, so their title comes back when they return to the top.
        setTitle(args != null ? args.getString("title") : getString(R.string.app_name));
        ((XRadioListFragment<?>) shown).ensureLoaded();
    }

    /**
     * The fragment is added with commitNow before its tag is pushed, so the lookup in
     * showCurrentScreen finds it.
     */
    private void goToDetail(Fragment fragment, Bundle args, String tag, String title) {
        args.putString("title", title);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, tag).commitNow();
        addFragmentTag(tag);
        showCurrentScreen();
    }

    /** The section with status -1 is the editor choices, the other the new releases. */
    public void goToTopRadios(String title, int status) {
        Bundle args = new Bundle();
        args.putString("type_top", status == -1 ? "editor_choice" : "new_release");
        goToDetail(new FragmentTopRadios(), args, "top_radios", title);
    }

    public void goToTopPodcasts() {
        goToDetail(new FragmentPodcast(), new Bundle(), "top_podcasts", getString(R.string.title_top_podcasts));
    }

    public void goToGenre(GenreModel genre) {
        Bundle args = new Bundle();
        args.putLong("genre_id", genre.getId());
        goToDetail(new FragmentGenreRadios(), args, "genre_radios", genre.getName());
    }

    public void goToPodcast(PodCastModel podcast) {
        // Opens the podcast's URL in whatever app handles ACTION_VIEW rather than in a screen of
        // this activity.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(podcast.getUrl())));
    }

    /** Saves or removes the favourite, then shows the new state in every open list. */
    public void updateFavorite(RadioModel model, int type, boolean isFavorite) {
        // Saves first, so any list that later reloads from the stored favourites reads the new
        // state. Each open list, hidden or shown, then updates its own radio with that id, because
        // different lists hold their own radio objects.
        dataManager.addOrRemove(model, type, isFavorite);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XRadioListFragment) {
                ((XRadioListFragment<?>) fragment).onItemChanged(model.getId(), isFavorite);
            }
        }
    }

    /** Plays the radio's stream; its list, without the ad items, is kept as the play queue. */
    public void startPlayingList(RadioModel model, ArrayList<RadioModel> list) {
        // The queue is a new list, so later appends to the caller's list do not change it, and ad
        // placeholders are dropped from it.
        playQueue = new ArrayList<>();
        for (RadioModel radio : list) {
            if (!radio.isAd()) playQueue.add(radio);
        }
        // Only one player exists at a time: the previous one is released before a new one is made.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(model.getLinkRadio());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            // prepareAsync returns at once and start runs from the prepared callback, so the UI
            // thread never waits for the stream. If setDataSource throws, the error is only
            // printed and nothing plays.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the saved theme's colours, and its image over them, behind the screens. */
    public void applyTheme() {
        // Without a saved theme the layout's own background stays.
        ThemeModel theme = ThemeUtils.getSavedTheme(this);
        if (theme == null) return;
        ImageView background = findViewById(R.id.img_bg);
        // The gradient runs top to bottom from the start colour to the end colour. A theme image
        // is then loaded into the same ImageView as its content, so it appears over the gradient.
        background.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(theme.getGradStartColor()), Color.parseColor(theme.getGradEndColor())}));
        if (!TextUtils.isEmpty(theme.getImage())) {
            GlideImageLoader.displayImage(this, background, theme.getImage(), 0);
        }
    }

    /**
     * The lists take half of this value as the size of a grid cell.
     */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every list fragment rebuilds its adapter, so grid thumbnails follow the new screen width
        // after rotation.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XRadioListFragment) ((XRadioListFragment<?>) fragment).refreshLayout();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player here stops the stream together with the activity.
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }
}
