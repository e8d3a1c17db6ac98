/*
 * Supplies the seats screen's interactor and view-model factory under @FragmentScope. No router
 * binding is declared in this module. Each method constructs its implementation directly from the
 * injected dependencies, with no configuration state.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;
import com.obverel.showtime.vipercomponent.seats.SeatsViewModelFactory;
import com.obverel.showtime.vipercomponent.seats.seatsinteractor.SeatsInteractorImpl;
import com.obverel.showtime.vipercomponent.seats.seatsviewmodelfactory.SeatsViewModelFactoryImpl;

import dagger.Provides;

@dagger.Module
public class SeatsModule {

  @FragmentScope
  @Provides
  public SeatsInteractor provideInteractor(SettingStore settingStore, BookingManager bookingManager, CustomerManager customerManager, OrderManager orderManager) {
    // The four arguments are forwarded in order: settings, booking, customer, then order manager.
    return new SeatsInteractorImpl(settingStore, bookingManager, customerManager, orderManager);
  }

  @FragmentScope
  @Provides
  public SeatsViewModelFactory provideViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager,
                                                       ViewModelConfigurationManager viewModelConfigurationManager) {
    // Built from the same three dependencies as the season view-model factory.
    return new SeatsViewModelFactoryImpl(resourceManager, themeManager, viewModelConfigurationManager);
  }

}
