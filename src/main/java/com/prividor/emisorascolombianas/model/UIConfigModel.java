/*
 * Part of the configuration; each value picks a list or a grid for one screen.
 */
package com.prividor.emisorascolombianas.model;

/** The layout type (1 to 5) of each list screen. */
public class UIConfigModel {
    private int uiTopChart;
    private int uiGenre;
    private int uiThemes;
    private int uiFavorite;
    /**
     * Layout type of the genre radios screen. Without a configuration, FragmentGenreRadios uses 2,
     * a list, instead.
     */
    private int uiDetailGenre;

    public int getUiTopChart() {
        return uiTopChart;
    }

    public int getUiGenre() {
        return uiGenre;
    }

    public int getUiThemes() {
        return uiThemes;
    }

    public int getUiFavorite() {
        return uiFavorite;
    }

    public int getUiDetailGenre() {
        return uiDetailGenre;
    }
}
