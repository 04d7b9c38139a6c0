/*
 * A Robolectric test method used as an entry point: it relies on TestSupport to start the server
 * for it, then prints the activity title and the flattened rows.
 */
package com.prividor.emisorascolombianas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not part of the test suite): starts the stub server, starts the app under Robolectric
 * (the Android host here) and prints the rows of its first screen. Run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends TestSupport {
    @Test
    public void start() {
        // startApp already waits until the shown list has rows, so the printout is not empty.
        MainActivity activity = startApp().get();
        System.out.println("== " + activity.getTitle());
        rows(shownList(activity)).forEach(System.out::println);
    }
}
