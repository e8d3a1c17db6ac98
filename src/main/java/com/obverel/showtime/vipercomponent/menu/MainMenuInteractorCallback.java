/*
 * One method: the root menu items on success, or the exception when loading them failed.
 */
package com.obverel.showtime.vipercomponent.menu;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;

import java.util.List;

/**
 * Receives the main menu entries on the main thread.
 */
public interface MainMenuInteractorCallback {

    void onFetchContentFinished(FetchContentResult<List<Item>> result);
}
