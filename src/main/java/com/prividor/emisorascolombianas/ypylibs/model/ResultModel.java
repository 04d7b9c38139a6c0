/*
 * Holds a status, a message and a typed item list; the list stays null until setListModels is
 * called, and isResultOk checks only the status.
 */
package com.prividor.emisorascolombianas.ypylibs.model;

import java.util.ArrayList;

/** A reply of the radio API: a status (200 is ok), a message and items. */
public class ResultModel<T> {
    private int status;
    private String msg;
    private ArrayList<T> listModels;

    public ResultModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public boolean isResultOk() {
        return status == 200;
    }

    public ArrayList<T> getListModels() {
        return listModels;
    }

    public void setListModels(ArrayList<T> listModels) {
        this.listModels = listModels;
    }

    /**
     * Gives null for both a null and an empty list, so a caller cannot tell these two apart.
     */
    public T firstModel() {
        return listModels != null && listModels.size() > 0 ? listModels.get(0) : null;
    }
}
