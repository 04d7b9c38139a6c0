/*
 * Stores lists of radios as JSON strings in a private preferences file, one entry per list type
 * under the key "list_" plus the type, and keeps the favourite flag on radio objects in line with
 * those lists. addOrRemove reads a stored list through getListRadios, locates the radio with
 * findAndUpdateFavorite, rewrites the list and saves it. syncFavorites marks freshly fetched
 * radios from the same stored list.
 */
package com.prividor.emisorascolombianas;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prividor.emisorascolombianas.model.RadioModel;
import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps the saved lists of radios by type (5: the favourites) in the app's preferences.
 */
public class DataManager {
    /**
     * One preferences file is shared by every list type; each type is a separate key in it.
     */
    private final SharedPreferences preferences;

    public DataManager(Context context) {
        preferences = context.getSharedPreferences("saved_lists", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized together with addOrRemove, so a read cannot fall between that method's read and
     * its write. A missing key parses the default "[]" into an empty list.
     */
    public synchronized ArrayList<RadioModel> getListRadios(int type) {
        return new Gson().fromJson(preferences.getString("list_" + type, "[]"), new TypeToken<ArrayList<RadioModel>>(){}.getType());
    }

    /** Adds the radio to the saved list of that type (first), or removes it, and saves the list. */
    public synchronized void addOrRemove(RadioModel model, int type, boolean add) {
        ArrayList<RadioModel> list = getListRadios(type);
        int index = findAndUpdateFavorite(list, model.getId(), add);
        // Removing any existing copy first keeps ids unique, so re-adding a saved radio moves it
        // to the front instead of duplicating it.
        if (index >= 0) list.remove(index);
        model.setFavorite(add);
        // Only an add puts the radio back, at index 0, so the newest favourite is listed first.
        if (add) list.add(0, model);
        preferences.edit().putString("list_" + type, new Gson().toJson(list)).apply();
    }

    /** Sets each radio's favourite flag from the saved list of that type. */
    public void syncFavorites(ArrayList<RadioModel> list, int type) {
        if (list == null) return;
        HashSet<Long> savedIds = new HashSet<>();
        for (RadioModel radio : getListRadios(type)) {
            savedIds.add(radio.getId());
        }
        for (RadioModel radio : list) {
            radio.setFavorite(savedIds.contains(radio.getId()));
        }
    }

    /** Sets the favourite flag of the radio with that id; returns its index, or -1. */
    public int findAndUpdateFavorite(ArrayList<? extends AbstractModel> list, long id, boolean isFavorite) {
        // A null list gives -1. Ad placeholders are skipped even when their id matches, and the
        // first match wins.
        for (int i = 0; list != null && i < list.size(); i++) {
            AbstractModel model = list.get(i);
            if (model instanceof RadioModel && !model.isAd() && model.getId() == id) {
                ((RadioModel) model).setFavorite(isFavorite);
                return i;
            }
        }
        return -1;
    }
}
