/*
 * Gson target holding the two sections of the top radios reply, each one a result of radios.
 */
package com.prividor.emisorascolombianas.model;

import com.prividor.emisorascolombianas.ypylibs.model.ResultModel;

/** The top radios reply: the editor-choice section (status -1) and the new-release section. */
public class TopRadioModel {
    private ResultModel<RadioModel> listEditorChoices;
    private ResultModel<RadioModel> listNewReleases;

    /**
     * Returns the section that goToTopRadios opens for status -1.
     */
    public ResultModel<RadioModel> getListEditorChoices() {
        return listEditorChoices;
    }

    public ResultModel<RadioModel> getListNewReleases() {
        return listNewReleases;
    }
}
