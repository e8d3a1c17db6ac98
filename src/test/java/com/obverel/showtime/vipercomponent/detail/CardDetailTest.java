/*
 * Covers card details in two ways. The first test opens the first show in the running app and
 * reads the detail fragment's view: its title, its bottom date widget, and its linked shows, the
 * first of which opens another detail. The second test builds the pieces directly, with no
 * activity. It uses a ContentStoreImpl and ContentManagerImpl over the application context, then
 * CardDetailModule's interactor, fed a LocationManager that reports the device inside one region,
 * and finally the module's view model factory. The fields context, store and module are assigned
 * in that test and read by its helpers, so fetch and viewModel work only after those assignments.
 */
package com.obverel.showtime.vipercomponent.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.obverel.showtime.app.Screens.openShow;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.location.LocationManager;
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
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.StandInBackend;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The details of the shipped database's cards, opened in the app as the module manager builds
 * them, and the special contents the view model factory offers inside the region of the place.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private Context context;
    private ContentStoreImpl store;
    private CardDetailModule module;

    @Test
    public void showDetailOffersItsDatesAndItsLinkedShowsWhichOpen() throws Exception {
        MainActivity activity = backend.startApp();

        // "Shows", then its first card
        openShow(activity, 0);
        // The wait includes the links container having children, because the linked shows are
        // added after the view first appears.
        waitFor(() -> detail(activity, "Item:21") != null && detail(activity, "Item:21").findViewById(R.id.links_container) != null
                && ((ViewGroup) detail(activity, "Item:21").findViewById(R.id.links_container)).getChildCount() > 0);
        View show = detail(activity, "Item:21");
        assertEquals("Filumena Marturano", text(show, R.id.main_title));
        // its two dates in the date picker
        ViewGroup bottom = show.findViewById(R.id.bottom_widget_container);
        // Only a non-empty container is checked; the number of children the date picker adds is
        // not asserted.
        assertTrue(bottom.getChildCount() > 0);
        // the shows it links, the first of which opens
        assertEquals("The Cherry Orchard", text(show.findViewById(R.id.first_linked_event), R.id.title));
        assertEquals("A Midsummer Night's Dream", text(show.findViewById(R.id.second_linked_event), R.id.title));
        show.findViewById(R.id.first_linked_event).performClick();
        // The linked show opens as its own detail fragment, tagged with its model id.
        waitFor(() -> detail(activity, "Item:22") != null);
    }

    private static View detail(MainActivity activity, String modelId) {
        // Returns null while the fragment or its view is missing, so callers can poll it inside
        // waitFor.
        Fragment fragment = shown(activity, "CardDetailView-" + modelId);
        return fragment != null ? fragment.getView() : null;
    }

    @Test
    public void specialContentsOfThePlaceAreOfferedInsideItsRegion() throws Exception {
        context = RuntimeEnvironment.getApplication();
        store = new ContentStoreImpl();
        // Constructed for its effect on the store; the instance itself is not kept.
        new ContentManagerImpl(context, store, new MetaDataImpl(context, store));
        module = new CardDetailModule(CardDetailModule.Type.CARD_DETAIL);
        // Item:41 is fetched with the device inside the region with id 2, and the result is then
        // turned into a view model by the factory.
        CardDetailViewModel detail = viewModel(module, fetch("Item:41", insideTheFoyer()));

        assertEquals(CardDetailViewModel.BottomWidgetType.EXPANDABLE_CAROUSEL, detail.getBottomWidgetType());
        List<String> titles = new ArrayList<>();
        detail.getCarouselViewModel().getCards().forEach(card -> titles.add(card.getTitle()));
        // The comparison is on a list, so the carousel cards must appear in exactly this order.
        assertEquals(Arrays.asList("Backstage", "Gallery"), titles);
    }

    private CardDetailPresenterModel fetch(String modelId, LocationManager locationManager) throws Exception {
        // Only the application, store, settings store and location manager are supplied; the other
        // dependencies are passed as null.
        CardDetailInteractor interactor = module.provideInteractor(store.loadApplication(), store,
                new SettingStoreImpl(new MetaDataImpl(context, store), new ObjectMapper()), null,
                locationManager, null, null, null, null);
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        List<FetchContentResult<CardDetailPresenterModel>> results = new ArrayList<>();
        // The callback appends to the list, and waitFor polls until the first result arrives. That
        // result is then checked for an error before its content is returned.
        interactor.fetchContent(args, results::add);
        waitFor(() -> !results.isEmpty());
        assertFalse(results.get(0).hasError());
        return results.get(0).getContent();
    }

    private CardDetailViewModel viewModel(CardDetailModule module, CardDetailPresenterModel model) {
        ResourceManagerImpl resources = new ResourceManagerImpl(context);
        ThemeManagerImpl theme = new ThemeManagerImpl(context);
        Bundle config = new Bundle();
        // The card detail web template is loaded with the same theme manager that is passed to the
        // factory, and is placed in config under CONTENT_TEMPLATE.
        config.putString(CardDetailViewModelFactory.CONTENT_TEMPLATE, WebViewTemplates.loadCardDetailTemplate(context, theme));
        return module.provideViewModelFactory(store.loadApplication(), resources, theme,
                new ViewModelConfigurationManagerImpl(context, resources))
                .create(model, config, false, false, true);
    }

    private LocationManager insideTheFoyer() {
        return regions(LocationRegion.PIVOT.queryForId(2));
    }

    /**
     * The device inside the given regions, its location providers off.
     */
    private static LocationManager regions(LocationRegion... current) {
        // The monitoring calls do nothing. getCurrentRegions returns exactly the regions given,
        // and every location provider reports disabled.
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
