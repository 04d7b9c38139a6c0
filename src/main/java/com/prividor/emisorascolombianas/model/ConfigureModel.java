/*
 * Parsed by Gson. onlineApp is an integer flag, and only the value 1 counts as on.
 */
package com.prividor.emisorascolombianas.model;

/** The app configuration that the radio API gives at start. */
public class ConfigureModel {
    private int onlineApp;
    private UIConfigModel uiConfig;

    public boolean isOnlineApp() {
        return onlineApp == 1;
    }

    public UIConfigModel getUiConfig() {
        return uiConfig;
    }
}
