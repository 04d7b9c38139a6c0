/*
 * A background theme: two colour strings for the gradient plus the inherited image.
 */
package com.prividor.emisorascolombianas.model;

import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

public class ThemeModel extends AbstractModel {
    private String gradStartColor;
    private String gradEndColor;

    public String getGradStartColor() {
        return gradStartColor;
    }

    public String getGradEndColor() {
        return gradEndColor;
    }

    /**
     * Writes the inherited field that getImage and getArtWork read.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
