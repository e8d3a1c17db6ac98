package com.obverel.showtime.vipercomponent.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Item;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.popup.contentdownloadviewmodelfactory.ContentDownloadPopUpViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.popup.inappdisclosurepopupviewmodelfactory.InAppDisclosurePopUpViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.popup.popupinteractor.PopUpInteractorImpl;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;
import com.obverel.showtime.vipercomponent.popup.pushpopupviewmodelfactory.PushPopUpViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.popup.tospopupinteractor.TosPopUpInteractorImpl;
import com.obverel.showtime.vipercomponent.popup.tospopupviewmodelfactory.TosPopUpViewModelFactoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pop-ups' content: a push names its show and offers to open it, the terms ask to continue or
 * log out, the disclosure and the download offer their one action, and the privacy policy is the
 * content's item 1101.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpTest {

    private CustomerBench bench;
    private SettingStoreImpl settingStore;
    private ResourceManagerImpl resources;
    private ThemeManagerImpl theme;

    private FetchContentResult<PopUpPresenterModel> content;
    private FetchContentResult<Item> privacyPolicy;

    private final PopUpInteractorCallback callback = new PopUpInteractorCallback() {
        @Override
        public void onFetchContentFinished(FetchContentResult<PopUpPresenterModel> result) {
            content = result;
        }

        @Override
        public void onFetchPrivacyPolicyFinished(FetchContentResult<Item> result) {
            privacyPolicy = result;
        }
    };

    @Before
    public void setUp() throws Exception {
        bench = new CustomerBench();
        settingStore = new SettingStoreImpl(ManagerFactory.getInstance().getMetaData(), new ObjectMapper());
        resources = new ResourceManagerImpl(bench.activity);
        theme = new ThemeManagerImpl(bench.activity);
    }

    @After
    public void tearDown() {
        bench.close();
    }

    @Test
    public void pushPopUpNamesItsShowAndOffersToOpenIt() throws Exception {
        PopUpInteractorImpl interactor = new PopUpInteractorImpl(null, bench.contentStore, null, settingStore,
                bench.customerManager, null, null);
        String showId = Items.createModelId(Item.class, 21);
        interactor.fetchContent(showId, callback);
        await(() -> content != null);
        PopUpViewModel push = new PushPopUpViewModelFactoryImpl(resources, theme).createViewModel(content.getContent(),
                "", "<p>Stasera</p>", null, "campaign", interactor.getAppName(), "0");
        assertEquals(showId, push.getId());
        assertEquals(content.getContent().getTitle().toUpperCase(), push.getTitle());
        assertEquals(PopUpCtaViewModel.Type.SHOW_MORE, push.getPrimaryCtaViewModel().getType());
        assertEquals(resources.getString("notificationPopUp_showMore"), push.getPrimaryCtaViewModel().getTitle());

        interactor.fetchPrivacyPolicy(callback);
        await(() -> privacyPolicy != null);
        assertFalse(privacyPolicy.hasError());
        assertEquals(Integer.valueOf(1101), privacyPolicy.getContent().getType());
    }

    @Test
    public void termsAskToContinueOrLogOut() throws Exception {
        TosPopUpInteractorImpl interactor = new TosPopUpInteractorImpl(null, bench.contentStore, null, settingStore,
                bench.customerManager, null, null);
        interactor.fetchContent(null, callback);
        await(() -> content != null);
        assertFalse(content.hasError());
        PopUpViewModel terms = new TosPopUpViewModelFactoryImpl(resources, theme).createViewModel(content.getContent(),
                "", "", null, null, interactor.getAppName(), "0");
        assertEquals(PopUpCtaViewModel.Type.CONTINUE, terms.getPrimaryCtaViewModel().getType());
        assertEquals(PopUpCtaViewModel.Type.LOGOUT, terms.getSecondaryCtaViewModel().getType());
        assertTrue(terms.isShowImage());
    }

    @Test
    public void disclosureAndDownloadOfferTheirOneAction() {
        PopUpPresenterModel model = new PopUpPresenterModel(null, 0, "", "", "", null, null, false);
        PopUpViewModel disclosure = new InAppDisclosurePopUpViewModelFactoryImpl()
                .createViewModel(model, "", null, null, null, "Teatro", "12");
        assertEquals(PopUpCtaViewModel.Type.OK, disclosure.getPrimaryCtaViewModel().getType());
        assertEquals("Teatro", disclosure.getAppName());
        assertNull(disclosure.getTourFilesDimension());

        PopUpViewModel download = new ContentDownloadPopUpViewModelFactoryImpl()
                .createViewModel(model, "", null, null, null, "Teatro", "12");
        assertEquals(PopUpCtaViewModel.Type.DOWNLOAD, download.getPrimaryCtaViewModel().getType());
        assertEquals("12", download.getTourFilesDimension());
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
