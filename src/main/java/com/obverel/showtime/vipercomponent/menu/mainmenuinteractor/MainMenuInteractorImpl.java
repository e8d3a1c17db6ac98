/*
 * Runs one database query off the main thread. It hands the result, or the exception, to the
 * callback from onPostExecute, which runs on the main thread. Entries come back in query order;
 * sorting is left to the view model factory.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuinteractor;

import android.os.AsyncTask;

import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.vipercomponent.menu.MainMenuInteractor;
import com.obverel.showtime.vipercomponent.menu.MainMenuInteractorCallback;

import java.sql.SQLException;
import java.util.List;

/**
 * The main menu entries are the root items of the content (without a parent item) that are
 * filed under a section.
 */
public class MainMenuInteractorImpl implements MainMenuInteractor {

    @Override
    public void fetchContent(final MainMenuInteractorCallback callback) {
        new AsyncTask<Void, Void, FetchContentResult<List<Item>>>() {
            @Override
            protected FetchContentResult<List<Item>> doInBackground(Void... voids) {
                try {
                    // A query that matches nothing still counts as a success, with no error set.
                    List<Item> items = Item.PIVOT.getQueryBuilder()
                            .where().isNull("ZITEM")
                            .and().isNotNull("ZSECTION")
                            .query();
                    return new FetchContentResult<>(items, null);
                } catch (SQLException | IllegalStateException e) {
                    return new FetchContentResult<>(null, e);
                }
            }

            @Override
            protected void onPostExecute(FetchContentResult<List<Item>> result) {
                callback.onFetchContentFinished(result);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
