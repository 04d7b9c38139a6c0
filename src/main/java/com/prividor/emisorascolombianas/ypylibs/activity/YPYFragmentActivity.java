/*
 * Base activity for detail screens stacked over the main screens. Subclasses push tags with
 * addFragmentTag and override showCurrentScreen, which runs after Back removes the top screen.
 */
package com.prividor.emisorascolombianas.ypylibs.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Keeps the tags of the detail screens shown over the main screens; Back closes the last one.
 */
public class YPYFragmentActivity extends FragmentActivity {
    protected final ArrayList<String> fragmentTags = new ArrayList<>();

    public void addFragmentTag(String tag) {
        // A tag already in the stack is not pushed again, so it keeps its place.
        if (!fragmentTags.contains(tag)) fragmentTags.add(tag);
    }

    @Override
    public void onBackPressed() {
        if (fragmentTags.isEmpty()) {
            // With an empty stack, Back does its normal work.
            super.onBackPressed();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // The tag is popped even when no fragment has it, and the next screen is still shown.
        Fragment fragment = manager.findFragmentByTag(fragmentTags.remove(fragmentTags.size() - 1));
        if (fragment != null) manager.beginTransaction().remove(fragment).commitNow();
        showCurrentScreen();
    }

    /** Shows the screen that is now on top. */
    protected void showCurrentScreen() {
    }
}
