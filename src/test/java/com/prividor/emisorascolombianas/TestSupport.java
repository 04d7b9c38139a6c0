/*
 * Shared base for the Robolectric tests: a new StubServer starts before every test and stops after
 * it, so each test begins with fresh server state. The static helpers start MainActivity and run
 * the main looper until a condition holds. They also find the visible fragment and its
 * RecyclerView. They then turn each row into a string by binding a new holder for every adapter
 * position, not by reading views that are on screen.
 */
package com.prividor.emisorascolombianas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the stub server for each test; starts the app and reads the rows of its shown list. */
public class TestSupport {
    /**
     * Package-visible so that a test can stop it early to take the server offline.
     */
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static ActivityController<MainActivity> startApp() {
        // setup() runs the create, start, resume and visible steps in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForRows(controller.get());
        return controller;
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls until a 15-second deadline, moving the main looper 20 ms forward each turn so that
        // posted and delayed tasks run while background loads carry on in real time.
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static Fragment shownFragment(MainActivity activity) {
        // The first fragment that is not hidden counts as shown; it returns null when there is
        // none.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> !f.isHidden()).findFirst().orElse(null);
    }

    static RecyclerView shownList(MainActivity activity) {
        Fragment fragment = shownFragment(activity);
        // Null until the fragment's view exists, which is why waitForRows checks it on every poll.
        return fragment != null && fragment.getView() != null ? fragment.getView().findViewById(R.id.recycler_view) : null;
    }

    /**
     * Needs at least one row, so it times out on a list that stays empty.
     */
    static RecyclerView waitForRows(MainActivity activity) {
        waitFor(() -> shownList(activity) != null && shownList(activity).getAdapter() != null
                && shownList(activity).getAdapter().getItemCount() > 0);
        return shownList(activity);
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates and binds a new holder instead of using an attached one, so rows that are off
        // screen can be read too.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The shown texts of each row; the rows of a nested list on their own lines. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            StringBuilder row = new StringBuilder();
            // collect adds the text before each nested list, and the nested rows, to rows as it
            // goes; the text gathered after the last nested list is added here.
            collect(row(list, i), row, rows);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void collect(View view, StringBuilder row, List<String> rows) {
        // Views that are not visible are skipped with all their children, so rows hold only
        // visible text.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            // Text gathered before a nested list becomes its own row, and the nested rows follow,
            // indented by two spaces.
            rows.add(row.toString());
            row.setLength(0);
            rows((RecyclerView) view).forEach(nested -> rows.add("  " + nested));
        } else if (view instanceof TextView) {
            // Texts are joined with " | " in view-tree order; a Button extends TextView, so a
            // button label such as "See more" appears as well.
            row.append(row.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), row, rows);
        }
    }
}
