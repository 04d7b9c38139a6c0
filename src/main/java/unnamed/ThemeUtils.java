/*
 * Stores one theme as JSON under a single preference key and reads it back, so a later start can
 * restore the chosen theme.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prividor.emisorascolombianas.model.ThemeModel;

/** Keeps the chosen theme in the app's preferences. */
public class ThemeUtils {
    private static final String KEY_THEME = "theme";

    public static void saveTheme(Context context, ThemeModel theme, String baseUrl) {
        // The artwork built from baseUrl replaces the image before saving, so the stored copy no
        // longer needs baseUrl; the caller's theme object is changed as well.
        theme.setImage(theme.getArtWork(baseUrl));
        prefs(context).edit().putString(KEY_THEME, new Gson().toJson(theme)).apply();
    }

    public static ThemeModel getSavedTheme(Context context) {
        String json = prefs(context).getString(KEY_THEME, null);
        // Null when no theme has been saved yet.
        return json != null ? new Gson().fromJson(json, ThemeModel.class) : null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("themes", Context.MODE_PRIVATE);
    }
}
