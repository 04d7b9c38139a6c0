/*
 * End-to-end checks of MainActivity under Robolectric, run against the StubServer that TestSupport
 * starts. Each test drives the app with clicks, scrolling, recreation or configuration changes,
 * then compares the texts that rows() reads from the shown list. Loading runs asynchronously, so
 * tests wait with waitFor or waitForRows after each action. In the expected strings, " | " joins
 * the visible texts of one row, and two leading spaces mark a row from a nested list.
 */
package com.prividor.emisorascolombianas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.prividor.emisorascolombianas.adapter.RadioAdapter;
import com.prividor.emisorascolombianas.fragment.FragmentTopChart;
import com.prividor.emisorascolombianas.model.RadioModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {
    /**
     * The text rows() reads from a loaded ad row: headline, body and call to action joined by " |
     * ".
     */
    private static final String AD = "Sponsored | A stand-in native ad | Open";

    /**
     * Clicks a navigation button and waits until the list of the newly shown fragment has rows.
     */
    private static RecyclerView open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        return waitForRows(activity);
    }

    private static RecyclerView seeMore(MainActivity activity, int section) {
        ArrayList<View> links = new ArrayList<>();
        // The first adapter row holds every section header and its nested list, and
        // findViewsWithText collects the "See more" views in tree order, so section 0 is the top
        // link and section 2 the third.
        row(shownList(activity), 0).findViewsWithText(links, "See more", View.FIND_VIEWS_WITH_TEXT);
        links.get(section).performClick();
        return waitForRows(activity);
    }

    /**
     * The flattened rows mix section headers (0 and 7), nested rows (1 and 15) and top-level chart
     * rows (22 onwards); ad rows fill in asynchronously, and scrolling to position 12 must bring
     * the adapter to 15 rows and add the text checked at index 34.
     */
    @Test
    public void topChartShowsSectionsThenChartWithAdsAndNextPage() {
        RecyclerView list = shownList(startApp().get());
        List<String> rows = rows(list);
        assertEquals(List.of("Editor choice | See more", "  \u2661 | Radio Andina | salsa, tropical"), rows.subList(0, 2));
        assertEquals("Top new | See more", rows.get(7));
        assertEquals("  Historias del Café | Radio Andina", rows.get(15));
        assertEquals("Noticias Bogotá 24 | noticias, actualidad | 9900 | \u2661", rows.get(22));
        // The ad row is empty until the ad callback runs on the main looper, so its text is polled
        // instead of read once.
        waitFor(() -> rows(list).get(27).equals(AD));
        list.scrollToPosition(12);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("Voz del Magdalena | 48 kbps | 2500 | \u2661", rows(list).get(34));
    }

    @Test
    public void heartSavesFavoriteForEveryListAndNextStart() {
        MainActivity activity = startApp().get();
        // Adapter row 1 is the first chart radio below the sections row; after its heart is
        // clicked, the filled heart must also show in the nested section row for the same radio.
        row(shownList(activity), 1).findViewById(R.id.btn_favourite).performClick();
        assertTrue(rows(shownList(activity)).contains("  \u2665 | Noticias Bogotá 24 | noticias, actualidad"));
        RecyclerView favorites = open(activity, R.id.btn_favorites);
        // The favourites list must hold exactly this radio, with a filled heart.
        assertEquals(List.of("Noticias Bogotá 24 | noticias, actualidad | \u2665"), rows(favorites));
        // After it is unfavourited there and the user goes to another screen and back, the
        // favourites list must show its empty text; waitFor allows for an asynchronous refresh.
        row(favorites, 0).findViewById(R.id.btn_favourite).performClick();
        open(activity, R.id.btn_top_chart);
        activity.findViewById(R.id.btn_favorites).performClick();
        waitFor(() -> shownFragment(activity).getView().findViewById(R.id.tv_empty).isShown());
        row(open(activity, R.id.btn_top_chart), 2).findViewById(R.id.btn_favourite).performClick();
        // A newly started activity lists only the radio favourited from row 2, so both the removal
        // and the new favourite persist across starts.
        assertEquals(List.of("Radio Andina | salsa, tropical | \u2665"), rows(open(startApp().get(), R.id.btn_favorites)));
    }

    @Test
    public void tapOnRadioPlaysItsStream() {
        // The stream URL that the tapped radio must play.
        DataSource stream = DataSource.toDataSource("http://127.0.0.1:8585/stream/7.mp3");
        // Robolectric's player needs media info for a data source before it can play it;
        // MediaInfo(1000, 0) sets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = startApp().get();
        // Row 1 is the first radio below the sections row.
        row(shownList(activity), 1).performClick();
        waitFor(() -> shadowOf(activity.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(stream, shadowOf(activity.mediaPlayer).getDataSource());
        // The queue built from the list must leave out ad items.
        assertTrue(activity.playQueue.stream().noneMatch(RadioModel::isAd));
    }

    @Test
    public void seeMoreOpensTopRadiosWithKeptAdsAcrossRecreationAndBack() {
        ActivityController<MainActivity> controller = startApp();
        RecyclerView list = seeMore(controller.get(), 0);
        assertEquals("Editor choice", controller.get().getTitle());
        // Adapter row 5 is an ad row, so its root comes from the ad root layout.
        ViewGroup adRow = (ViewGroup) row(list, 5);
        waitFor(() -> adRow.getChildCount() > 0);
        assertTrue(adRow instanceof NativeAdLayout);
        // Java evaluates the first argument before row() rebinds position 5; the rebind then moves
        // the same kept view into the new container instead of loading another ad.
        assertSame(adRow.getChildAt(0), ((ViewGroup) row(list, 5)).getChildAt(0));
        assertEquals(AD, rows(list).get(5));

        // After recreate() destroys and rebuilds the activity, the top-radios screen, its 7 rows
        // and its title must still be shown.
        MainActivity recreated = controller.recreate().get();
        assertEquals(7, waitForRows(recreated).getAdapter().getItemCount());
        assertEquals("Editor choice", recreated.getTitle());
        // Back must return to the chart fragment and restore the app title.
        recreated.onBackPressed();
        assertTrue(shownFragment(recreated) instanceof FragmentTopChart);
        assertEquals("Emisoras Colombianas", recreated.getTitle());
    }

    @Test
    public void podcastsSeeMoreListsTopPodcastsWithAdsAndTapOpensPage() {
        MainActivity activity = startApp().get();
        RecyclerView list = seeMore(activity, 2);
        assertEquals("Top podcasts", activity.getTitle());
        // Row 5 of the podcast list is an ad row.
        waitFor(() -> rows(list).get(5).equals(AD));
        row(list, 0).performClick();
        // Robolectric records the started intent instead of opening anything, so the test reads
        // the action and URL from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:8585/podcast/1", intent.getDataString());
    }

    @Test
    public void genresShowArtAndTapListsTheGenreRadios() {
        MainActivity activity = startApp().get();
        RecyclerView genres = open(activity, R.id.btn_genres);
        assertEquals(List.of("Salsa y Tropical", "Vallenato", "Noticias", "Pop y Rock"), rows(genres));
        ImageView art = genres.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_view);
        // The drawable shown right after binding counts as the placeholder; the wait ends once the
        // loaded artwork replaces it, and it times out if the placeholder is null.
        Drawable placeholder = art.getDrawable();
        waitFor(() -> placeholder != null && art.getDrawable() != placeholder);
        row(genres, 1).performClick();
        assertEquals("Vallenato", activity.getTitle());
        assertEquals("Valledupar Estéreo | vallenato, parranda | 6200 | \u2661", rows(waitForRows(activity)).get(1));
    }

    @Test
    public void offlineListsShowEmptyTextAndBundledGenresAndThemes() {
        // Stops the server before the activity exists, so every request from the app fails.
        server.stop(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        // Network info is cleared after the activity is built but before setup() runs its
        // lifecycle, so the app's first connectivity check already finds no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.setup();
        // waitForRows would time out here because the list stays empty; the test waits only for an
        // adapter to be set.
        waitFor(() -> shownList(activity) != null && shownList(activity).getAdapter() != null);
        assertTrue(shownFragment(activity).getView().findViewById(R.id.tv_empty).isShown());
        // With the server down, the 4 genres and 3 themes must come from data bundled with the
        // app.
        assertEquals(4, open(activity, R.id.btn_genres).getAdapter().getItemCount());
        assertEquals(3, open(activity, R.id.btn_themes).getAdapter().getItemCount());
    }

    @Test
    public void themeTapMarksItAndBecomesTheBackground() {
        MainActivity activity = startApp().get();
        RecyclerView themes = open(activity, R.id.btn_themes);
        assertEquals(List.of("Caribe", "Cafetal", "Amazonia"), rows(themes));
        row(themes, 1).performClick();
        // The tapped theme's row gets the extra "Current theme" text.
        assertEquals("Cafetal | Current theme", rows(themes).get(1));
        int[] colors = {Color.parseColor("#3E2723"), Color.parseColor("#8D6E63")};
        // The background of img_bg becomes a gradient of the theme's two colours.
        assertArrayEquals(colors, ((GradientDrawable) activity.findViewById(R.id.img_bg).getBackground()).getColors());
        // A fresh activity shows the same gradient, so the choice is read back from saved
        // preferences.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(colors, ((GradientDrawable) next.findViewById(R.id.img_bg).getBackground()).getColors());
    }

    @Test
    public void radioViewStylesInflateTheirLayoutsAndRotationRelaysOut() {
        ActivityController<MainActivity> controller = startApp();
        RecyclerView list = shownList(controller.get());
        // fetchPage returns its result directly and gives one radio as real data for the adapters
        // below.
        ArrayList<RadioModel> radios = ((FragmentTopChart) shownFragment(controller.get())).fetchPage(0, 1).getListModels();
        for (int style = 1; style <= 5; style++) {
            RadioAdapter adapter = new RadioAdapter(controller.get(), radios, "", 300, style);
            RadioAdapter.RadioHolder holder = (RadioAdapter.RadioHolder) adapter.onCreateViewHolder(list, 1);
            adapter.onBindViewHolder(holder, 0);
            assertEquals("Noticias Bogotá 24", holder.mTvName.getText());
            // Expected image heights: 300 (the value passed in) for styles 1 and 3, 120 for style
            // 5, and -1 otherwise; -1 stands for both a missing image layout and a MATCH_PARENT
            // height.
            assertEquals(style == 1 || style == 3 ? 300 : style == 5 ? 120 : -1,
                    holder.mLayoutImage == null ? -1 : holder.mLayoutImage.getLayoutParams().height);
        }
        RecyclerView.Adapter<?> before = list.getAdapter();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After a rotation, the list must get a new adapter with the same number of rows, so rows
        // that were already loaded are not lost.
        controller.configurationChange(landscape);
        assertNotSame(before, list.getAdapter());
        assertEquals(before.getItemCount(), list.getAdapter().getItemCount());
    }
}
