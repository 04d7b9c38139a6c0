/*
 * Shows themes under the same image-height rule as genres and uses the second line to mark the
 * saved theme.
 */
package com.prividor.emisorascolombianas.adapter;

import android.content.Context;

import com.prividor.emisorascolombianas.R;
import com.prividor.emisorascolombianas.model.ThemeModel;

import java.util.ArrayList;

import unnamed.ThemeUtils;

/** The themes; the saved one is marked as the current theme. */
public class ThemeAdapter extends ModelAdapter<ThemeModel> {
    public ThemeAdapter(Context context, ArrayList<ThemeModel> themes, String baseUrl, int thumbnailSize, int layoutType) {
        super(context, themes, baseUrl, layoutType == 2 || layoutType == 4 ? 0 : thumbnailSize, 0);
    }

    @Override
    String getDescription(ThemeModel theme) {
        // The saved theme is read again on every bind, so rebinding after a theme change moves the
        // mark. Ids are compared, not objects.
        ThemeModel savedTheme = ThemeUtils.getSavedTheme(context);
        return savedTheme != null && savedTheme.getId() == theme.getId() ? context.getString(R.string.current_theme) : null;
    }
}
