/*
 * Dagger module that picks which card-detail interactor and which view-model factory the graph
 * receives. The interactor choice rests only on the application code string. The view-model
 * factory choice combines the module's Type, fixed by the constructor, with that code. Every
 * branch builds a new object from the managers Dagger passes in, and the module holds no state
 * beyond its Type.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractor;
import com.obverel.showtime.vipercomponent.detail.CardDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.calendardetailviewmodelfactory.CalendarDetailViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailinteractor.CardDetailInteractorImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailviewmodelfactory.CardDetailViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.detail.moremenucalendardetailviewmodelfactory.MoreMenuCalendarDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.moremenucarddetailviewmodelfactory.MoreMenuCardDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.panelcalendardetailviewmodelfactory.PanelCalendarDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.stabilenapolicarddetailinteractor.StabileNapoliCardDetailInteractorImpl;
import com.obverel.showtime.vipercomponent.detail.tourdetailviewmodelfactory.TourDetailViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.detail.tuttodanzacarddetailinteractor.TuttoDanzaCardDetailInteractorImpl;
import com.obverel.showtime.vipercomponent.detail.tuttodanzacarddetailviewmodelfactory.TuttoDanzaCardDetailViewModelFactoryImpl;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.Provides;

@dagger.Module
public class CardDetailModule {

    /**
     * Set only by the constructor and read only by provideViewModelFactory; provideInteractor
     * ignores it. A null type matches no constant, so it falls through to the default factory
     * unless an application-code branch returns first.
     */
    private Type mModuleType;

    public CardDetailModule(Type moduleType) {
        mModuleType = moduleType;
    }
    
    /**
     * CARD_DETAIL has no branch of its own in provideViewModelFactory; it gets whatever the
     * application code selects, or the default factory.
     */
    public enum Type {
        CARD_DETAIL,
        MORE_MENU_DETAIL, 
        PANEL_CARD_DETAIL, 
        TOUR_DETAIL
    }

    /**
     * Two application codes get their own interactor and every other code gets
     * CardDetailInteractorImpl. equals is called on the literal, so a null code picks the default
     * instead of throwing. WordPressContentManager is passed on only in the tuttodanza branch, yet
     * Dagger must still supply it for every code.
     */
    @Provides @FragmentScope
    public CardDetailInteractor provideInteractor(Application application, ContentStore contentStore, SettingStore settingStore, CustomerManager customerManager, LocationManager locationManager, ShareManager shareManager, HistoryManager historyManager, WishListManager wishListManager, WordPressContentManager wordPressContentManager) {
        //Cardapp Specific Overrides
        if ("stabilenapoli".equals(application.getCode())) {
            // Takes the same seven dependencies, in the same order, as the default implementation.
            return new StabileNapoliCardDetailInteractorImpl(contentStore, settingStore, customerManager, locationManager, shareManager, historyManager, wishListManager);
        }
        if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardDetailInteractorImpl(contentStore, settingStore, customerManager, locationManager, shareManager, historyManager, wishListManager, wordPressContentManager);
        }
        return new CardDetailInteractorImpl(contentStore, settingStore, customerManager, locationManager, shareManager, historyManager, wishListManager);
    }


    /**
     * Resolves the factory in a fixed order of precedence: PANEL_CARD_DETAIL beats any code, then
     * the codes aip, sarnico, ntfi and bergamojazz, then tuttodanza, then MORE_MENU_DETAIL and
     * TOUR_DETAIL, and otherwise the default. For example, type TOUR_DETAIL with code tuttodanza
     * returns TuttoDanzaCardDetailViewModelFactoryImpl, because the code check runs before the
     * tour check. Every factory takes the same three managers, so only the chosen class varies.
     */
    @Provides @FragmentScope
    public CardDetailViewModelFactory provideViewModelFactory(Application application, ResourceManager resourceManager,  ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager) {

        // Checked before any application code, so a panel module gets this factory even for aip or
        // tuttodanza.
        if (mModuleType == CardDetailModule.Type.PANEL_CARD_DETAIL){
            return new PanelCalendarDetailViewModelFactory(resourceManager, themeManager, viewModelConfigurationManager);
        }
        
        //Cardapp Specific Overrides
        if ("aip".equals(application.getCode()) || "sarnico".equals(application.getCode())
                || "ntfi".equals(application.getCode()) || "bergamojazz".equals(application.getCode())) {
            // For these four codes only MORE_MENU_DETAIL changes the result; CARD_DETAIL,
            // TOUR_DETAIL and a null type all get CalendarDetailViewModelFactoryImpl.
            if (mModuleType == CardDetailModule.Type.MORE_MENU_DETAIL){
                return new MoreMenuCalendarDetailViewModelFactory(resourceManager, themeManager, viewModelConfigurationManager);
            }
            return new CalendarDetailViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
        }
        // Every remaining type returns this factory, so the MORE_MENU_DETAIL and TOUR_DETAIL
        // branches below never apply to tuttodanza.
        if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardDetailViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
        }

        //More Menu Detail View Model Factory
        if (mModuleType == CardDetailModule.Type.MORE_MENU_DETAIL){
            // Reached only for codes outside the lists checked above.
            return new MoreMenuCardDetailViewModelFactory(resourceManager, themeManager, viewModelConfigurationManager);
        }

        if (mModuleType == Type.TOUR_DETAIL) {
            return new TourDetailViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
        }

        // Reached by CARD_DETAIL and by a null type when the code matched none of the lists.
        return new CardDetailViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
    }

}
