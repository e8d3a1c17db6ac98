/*
 * Builds the card-list screen's interactor and view-model factory for a fragment. It picks the
 * concrete classes from the CardList.Type given to the constructor and, for several types, from
 * the code returned by Application.getCode(). Both provider methods switch over that stored type,
 * and any type without a case goes to a default helper. Several helpers then compare the
 * application code with fixed strings in a set order, and the first match wins. Each provider
 * method takes every dependency that any branch could need, so the component must be able to
 * supply all of them even when a branch uses only a few.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.CardListInteractor;
import com.obverel.showtime.vipercomponent.list.CardListViewModelFactory;
import com.obverel.showtime.vipercomponent.list.calendarlistviewmodelfactory.CalendarListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.calendarwishlistviewmodelfactory.CalendarWishListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.cardlistinteractor.CardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.companylistinteractor.CompanyListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.intheatrelistinteractor.InTheatreListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.intheatrelistviewmodelfactory.InTheatreListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.moremenucalendarlistviewmodelfactory.MoreMenuCalendarListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.moremenucardlistviewmodelfactory.MoreMenuCardListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.newslistinteractor.NewsListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.recentlistinteractor.RecentListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.tourlistviewmodelfactory.TourListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.tuttodanzacardlistinteractor.TuttoDanzaCardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.tuttodanzacardlistviewmodelfactory.TuttoDanzaCardListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.tuttodanzacompanylistviewmodelfactory.TuttoDanzaCompanyListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.tuttodanzanewslistviewmodelfactory.TuttoDanzaNewsListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.wishlistinteractor.WishListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.wishlistviewmodelfactory.WishListViewModelFactoryImpl;
import com.obverel.wordpress.service.WordPressContentManager;

import dagger.Module;
import dagger.Provides;

/**
 * The module has no no-argument constructor, so the component cannot create it by itself; whoever
 * builds the component must pass in an instance that carries the list type.
 */
@Module
public class CardListModule {

    /**
     * Set once in the constructor and read by both provider methods. If it is null, either switch
     * throws a NullPointerException when its binding is first resolved.
     */
    private final CardList.Type mCardListType;

    /**
     * One module instance, and so one type, drives both the interactor and the view-model factory.
     * This keeps the two choices in step for a single list.
     */
    public CardListModule(CardList.Type type) {
        mCardListType = type;
    }

    /**
     * Each branch passes the shared managers in the order its own constructor expects, and that
     * order differs between classes. For example, HistoryManager is fourth for recents and
     * LocationStore is second for in-theatre. Only RECENTS uses historyManager, only IN_THEATRE
     * uses locationStore and locationManager, and only NEWS uses wordPressContentManager, yet all
     * of them arrive as parameters whatever the type. The FragmentScope annotation makes the
     * component keep one result per scoped component.
     */
    @Provides
    @FragmentScope
    public CardListInteractor provideInteractor(
        Application application,
        ContentStore store,
        ChatManager chatManager,
        CustomerManager customerManager,
        HistoryManager historyManager,
        LocationStore locationStore,
        LocationManager locationManager,
        MetaData metaData,
        ResourceManager resourceManager,
        WishListManager wishListManager,
        WordPressContentManager wordPressContentManager
    ) {
        // Every case returns, so a type without a case here, such as TOUR (which the view-model
        // switch does handle), leaves the switch and reaches the default helper below.
        switch (mCardListType) {
            // CALENDAR builds CardListInteractorImpl directly, so it never switches to the
            // alternate interactor that the default path picks for one application code.
            case CALENDAR:
                return new CardListInteractorImpl(
                    store,
                    chatManager,
                    wishListManager,
                    customerManager,
                    resourceManager,
                    metaData
                );
            // COMPANIES is the only direct branch here that hands Application itself to the
            // interactor.
            case COMPANIES:
                return new CompanyListInteractorImpl(
                    application,
                    store,
                    chatManager,
                    wishListManager,
                    customerManager,
                    resourceManager,
                    metaData
                );
            // Goes through a helper so the menu list follows the application code. That helper
            // currently makes the same class choice as the default path.
            case MORE_MENU_LIST:
                return provideMoreMenuListInteractor(
                    application,
                    store,
                    chatManager,
                    wishListManager,
                    customerManager,
                    resourceManager,
                    metaData
                );
            // NEWS is the only type whose interactor receives the WordPressContentManager.
            case NEWS:
                return new NewsListInteractorImpl(
                    store,
                    chatManager,
                    wordPressContentManager,
                    wishListManager,
                    customerManager,
                    resourceManager,
                    metaData
                );
            case RECENTS:
                return new RecentListInteractorImpl(
                    store,
                    chatManager,
                    wishListManager,
                    historyManager,
                    customerManager,
                    resourceManager,
                    metaData
                );
            case WISH_LIST:
                return new WishListInteractorImpl(
                    store,
                    chatManager,
                    wishListManager,
                    customerManager,
                    resourceManager,
                    metaData
                );
            // IN_THEATRE is the only branch that passes both location dependencies, with the
            // LocationStore placed just after the content store.
            case IN_THEATRE:
                return new InTheatreListInteractorImpl(
                    store,
                    locationStore,
                    chatManager,
                    wishListManager,
                    customerManager,
                    locationManager,
                    resourceManager,
                    metaData
                );
        }
        // Reached only for types the switch does not list. For example, TOUR lands here and gets
        // whichever interactor the application code selects.
        return provideCardListInteractor(
            application,
            store,
            chatManager,
            wishListManager,
            customerManager,
            resourceManager,
            metaData
        );
    }

    /**
     * Provides the interactor for the default card list, based on the application code.
     * <p>
     * - Default is CardListInteractorImpl.
     * - When "tuttodanza", TuttoDanzaCardListInteractorImpl.
     *
     * @return CardListInteractor for the current application
     * @see com.obverel.showtime.vipercomponent.list.CardListInteractor
     */
    private CardListInteractor provideCardListInteractor(Application application,
                                                         ContentStore store,
                                                         ChatManager chatManager,
                                                         WishListManager wishListManager,
                                                         CustomerManager customerManager,
                                                         ResourceManager resourceManager,
                                                         MetaData metaData) {
        // Calling equals on the constant means an application whose code is null gets the default
        // CardListInteractorImpl instead of a NullPointerException.
        if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardListInteractorImpl(
                store,
                chatManager,
                wishListManager,
                customerManager,
                resourceManager,
                metaData
            );
        }

        return new CardListInteractorImpl(
            store,
            chatManager,
            wishListManager,
            customerManager,
            resourceManager,
            metaData
        );
    }

    /**
     * Provides the interactor for the more menu list, based on the application code.
     * <p>
     * - Default is CardListInteractorImpl.
     * - When "tuttodanza", TuttoDanzaCardListInteractorImpl.
     *
     * @return CardListInteractor for the current application
     * @see com.obverel.showtime.vipercomponent.list.CardListInteractor
     */
    private CardListInteractor provideMoreMenuListInteractor(Application application,
                                                             ContentStore store,
                                                             ChatManager chatManager,
                                                             WishListManager wishListManager,
                                                             CustomerManager customerManager,
                                                             ResourceManager resourceManager,
                                                             MetaData metaData) {
        // Same test and same outcomes as the default helper above, so a change in application code
        // affects the menu list and the default list alike.
        if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardListInteractorImpl(
                store,
                chatManager,
                wishListManager,
                customerManager,
                resourceManager,
                metaData
            );
        }

        return new CardListInteractorImpl(
            store,
            chatManager,
            wishListManager,
            customerManager,
            resourceManager,
            metaData
        );
    }

    /**
     * Provides a {@link CardListViewModelFactory} for the card list type,
     * chosen for some types based on the application code.
     */
    @FragmentScope
    @Provides
    public CardListViewModelFactory provideViewModelFactory(
        Application application,
        ResourceManager resourceManager,
        ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager
    ) {
        // This switch has no default. Any type it does not list uses
        // provideCardListViewModelFactory, and this choice is made separately from the interactor
        // choice for the same type.
        switch (mCardListType) {
            // CALENDAR uses the calendar factory for every application code, matching its fixed
            // interactor.
            case CALENDAR:
                return new CalendarListViewModelFactoryImpl(
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            case WISH_LIST:
                return provideWishListViewModelFactory(
                    application,
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            // IN_THEATRE also ignores the application code here.
            case IN_THEATRE:
                return new InTheatreListViewModelFactoryImpl(
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            // TOUR has no interactor case, so it pairs this tour factory with the default
            // interactor picked by the application code.
            case TOUR:
                return provideTourListViewModelFactory(
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            case MORE_MENU_LIST:
                return provideMoreMenuListViewModelFactory(
                    application,
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            // NEWS and COMPANIES always get these named factory classes, whatever the application
            // code, while their interactors are the general news and company ones.
            case NEWS:
                return new TuttoDanzaNewsListViewModelFactoryImpl(
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            case COMPANIES:
                return new TuttoDanzaCompanyListViewModelFactoryImpl(
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
            // RECENTS is resolved through a helper that tests a four-code list before the single
            // card-list code.
            case RECENTS:
                return provideRecentListViewModelFactory(
                    application,
                    resourceManager,
                    themeManager,
                    viewModelConfigurationManager
                );
        }

        // Reached only when the type matches no case above; the helper then chooses from the
        // application code.
        return provideCardListViewModelFactory(
            application,
            resourceManager,
            themeManager,
            viewModelConfigurationManager
        );
    }

    /**
     * The checks run in order and the first match wins. The single leading code gets
     * TuttoDanzaCardListViewModelFactoryImpl, any of the next three codes gets the more-menu
     * calendar factory, and every other code, null included, gets
     * MoreMenuCardListViewModelFactoryImpl.
     */
    private CardListViewModelFactory provideMoreMenuListViewModelFactory(
        Application application, ResourceManager resourceManager, ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager
    ) {
        if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        } else if ("aip".equals(application.getCode())
            || "sarnico".equals(application.getCode())
            || "ntfi".equals(application.getCode())
            ) {
            // This three-code list leaves out one of the four codes that the recents and wish-list
            // helpers treat as calendar applications. So an application with that code gets the
            // plain more-menu factory here.
            return new MoreMenuCalendarListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        } else {
            return new MoreMenuCardListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        }
    }

    /**
     * The four codes are tested before the single card-list code. An application whose code is in
     * the four-code list gets CalendarListViewModelFactoryImpl for recents, the single code gets
     * the card-list variant, and all other codes, null included, get CardListViewModelFactoryImpl.
     */
    private CardListViewModelFactory provideRecentListViewModelFactory(
        Application application, ResourceManager resourceManager, ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager
    ) {
        if ("aip".equals(application.getCode())
            || "sarnico".equals(application.getCode())
            || "ijf".equals(application.getCode())
            || "ntfi".equals(application.getCode())) {
            return new CalendarListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        } else if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        } else {
            return new CardListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        }
    }

    /**
     * Takes no Application and ignores the application code, so every application gets
     * TourListViewModelFactoryImpl for TOUR.
     */
    private CardListViewModelFactory provideTourListViewModelFactory(
        ResourceManager resourceManager,
        ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager) {

        return  new TourListViewModelFactoryImpl(
            resourceManager,
            themeManager,
            viewModelConfigurationManager
        );
    }

    /**
     * Default for types without a case. Only one code is mapped to the calendar factory here,
     * which is narrower than the recents helper's four. The other three codes from that list
     * therefore fall through to CardListViewModelFactoryImpl.
     */
    private CardListViewModelFactory provideCardListViewModelFactory(
        Application application, ResourceManager resourceManager, ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager) {

        if ("aip".equals(application.getCode())) {
            return new CalendarListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        } else if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        }

        return new CardListViewModelFactoryImpl(
            resourceManager,
            themeManager,
            viewModelConfigurationManager
        );
    }

    /**
     * Uses the same four-code test as the recents helper but returns the wish-list form of the
     * calendar factory. The single-code branch reuses the general card-list factory instead of a
     * wish-list one, and every other code gets WishListViewModelFactoryImpl.
     */
    private CardListViewModelFactory provideWishListViewModelFactory(
        Application application, ResourceManager resourceManager, ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager) {

        if ("aip".equals(application.getCode())
            || "sarnico".equals(application.getCode())
            || "ijf".equals(application.getCode())
            || "ntfi".equals(application.getCode())) {
            return new CalendarWishListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        } else if ("tuttodanza".equals(application.getCode())) {
            return new TuttoDanzaCardListViewModelFactoryImpl(
                resourceManager,
                themeManager,
                viewModelConfigurationManager
            );
        }

        return new WishListViewModelFactoryImpl(
            resourceManager,
            themeManager,
            viewModelConfigurationManager
        );
    }

}
