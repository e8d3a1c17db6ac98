package com.obverel.showtime.vipercomponent.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.vipercomponent.menu.mainmenuinteractor.MainMenuInteractorImpl;
import com.obverel.showtime.vipercomponent.menu.mainmenuview.model.MainMenuViewModel;
import com.obverel.showtime.vipercomponent.menu.mainmenuviewmodelfactory.MainMenuViewModelFactoryImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu shows the root entries of the shipped database, in their order.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @After
    public void closeDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void mainMenuHasTheRootEntriesOfTheContentInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentStoreImpl store = new ContentStoreImpl();
        new ContentManagerImpl(context, store, new MetaDataImpl(context, store));

        List<FetchContentResult<List<Item>>> results = new ArrayList<>();
        new MainMenuInteractorImpl().fetchContent(results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(results.get(0).hasError());

        MainMenuViewModel menu = new MainMenuViewModelFactoryImpl(new ResourceManagerImpl(context),
                new ThemeManagerImpl(context)).create(results.get(0).getContent());

        assertEquals(8, menu.getMenuItems().size());
        assertEquals("Home", menu.getMenuItems().get(0).getTitle());
        assertEquals(1026, menu.getMenuItems().get(7).getType());
        assertEquals(1, menu.getSelectedMenuItemId());
    }
}
