package com.obverel.showtime.vipercomponent.menu;

/**
 * Main menu VIPER interactor.
 */
public interface MainMenuInteractor {
    /**
     * Tag for log output, taken from this interface's simple name.
     */
    String TAG = MainMenuInteractor.class.getSimpleName();

    /**
     * Fetch content for a particular section.
     *
     * @param callback the callback
     */
    void fetchContent(MainMenuInteractorCallback callback);
}
