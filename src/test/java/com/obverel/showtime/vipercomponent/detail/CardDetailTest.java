package com.obverel.showtime.vipercomponent.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.di.CardDetailModule;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManagerImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of the shipped database's cards, opened in the app as the module manager builds
 * them, and the special contents the view model factory offers inside the region of the place.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    private Context context;
    private ContentStoreImpl store;
    private CardDetailModule module;

    @Before
    public void openShippedDatabase() {
        context = RuntimeEnvironment.getApplication();
        store = new ContentStoreImpl();
        MetaData metaData = new MetaDataImpl(context, store);
        new ContentManagerImpl(context, store, metaData);
        module = new CardDetailModule(CardDetailModule.Type.CARD_DETAIL);
    }

    @After
    public void closeDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void showAndTourStopDetailsOpenAsTheAppBuildsThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // a performance of a show, as the calendar lists it
        activity.showCardDetail("Rerun:3");
        idle();
        View show = activity.getSupportFragmentManager().findFragmentByTag("CardDetailView-Rerun:3").getView();
        assertEquals("Filumena Marturano", ((TextView) show.findViewById(R.id.main_title)).getText().toString());
        assertEquals("by Eduardo De Filippo", ((TextView) show.findViewById(R.id.secondary_title)).getText().toString());
        View cta = show.findViewById(R.id.primary_cta_button);
        assertEquals("Map", ((TextView) cta.findViewById(R.id.cta_button_title)).getText().toString());
        cta.performClick();
        idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertEquals("ModalListMapPresenter", fragments.getBackStackEntryAt(fragments.getBackStackEntryCount() - 1).getName());

        // a stop of the tour offers its audio guide
        activity.showTourDetail("Item:72");
        idle();
        ViewGroup audio = fragments.findFragmentByTag("CardDetailView-Item:72").getView().findViewById(R.id.audio_widget_container);
        assertEquals("The foyer", ((TextView) audio.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void specialContentsOfThePlaceAreOfferedInsideItsRegion() throws Exception {
        CardDetailViewModel detail = viewModel(module, fetch("Rerun:3", insideTheFoyer()));

        assertEquals(CardDetailViewModel.BottomWidgetType.EXPANDABLE_CAROUSEL, detail.getBottomWidgetType());
        List<String> titles = new ArrayList<>();
        detail.getCarouselViewModel().getCards().forEach(card -> titles.add(card.getTitle()));
        assertTrue(titles.contains("Backstage"));
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private CardDetailPresenterModel fetch(String modelId, LocationManager locationManager) throws Exception {
        CardDetailInteractor interactor = module.provideInteractor(store.loadApplication(), store,
                new SettingStoreImpl(new MetaDataImpl(context, store), new ObjectMapper()), null,
                locationManager, null, null, null, null);
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        List<FetchContentResult<CardDetailPresenterModel>> results = new ArrayList<>();
        interactor.fetchContent(args, results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(results.get(0).hasError());
        return results.get(0).getContent();
    }

    private CardDetailViewModel viewModel(CardDetailModule module, CardDetailPresenterModel model) {
        ResourceManagerImpl resources = new ResourceManagerImpl(context);
        ThemeManagerImpl theme = new ThemeManagerImpl(context);
        Bundle config = new Bundle();
        config.putString(CardDetailViewModelFactory.CONTENT_TEMPLATE, WebViewTemplates.loadCardDetailTemplate(context, theme));
        return module.provideViewModelFactory(store.loadApplication(), resources, theme,
                new ViewModelConfigurationManagerImpl(context, resources))
                .create(model, config, false, false, true);
    }

    private LocationManager outsideEveryRegion() {
        return regions();
    }

    private LocationManager insideTheFoyer() {
        return regions(LocationRegion.PIVOT.queryForId(2));
    }

    /**
     * The device inside the given regions, its location providers off.
     */
    private static LocationManager regions(LocationRegion... current) {
        return new LocationManager() {
            @Override
            public void startMonitoring(LocationRegion[] regions, Activity activityContext) {
            }

            @Override
            public void stopMonitoring() {
            }

            @Override
            public LocationRegion[] getCurrentRegions() {
                return current;
            }

            @Override
            public boolean isLocationProviderEnabled(int provider) {
                return false;
            }
        };
    }
}
