/*
 * Builds the view model for the in-theatre card list. It lets the base factory do all the work,
 * then clears the header title. It also overrides the empty-list hook so the empty message depends
 * on the presenter model's region, permission, Bluetooth and location state. Those four checks run
 * in a fixed priority order, and the first one that fails picks the drawable, title and subtitle.
 */
package com.obverel.showtime.vipercomponent.list.intheatrelistviewmodelfactory;

import android.graphics.drawable.Drawable;

import com.obverel.showtime.R;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.intheatrelistpresenter.model.InTheatreListPresenterModel;

public class InTheatreListViewModelFactoryImpl extends CardListViewModelFactoryImpl {

  public InTheatreListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
                                           ViewModelConfigurationManager viewModelConfigurationManager) {
    super(resourceManager, themeManager, viewModelConfigurationManager);
  }

  @Override
  public CardListViewModel create(boolean isCustomerLogged, boolean isSearch, CardListPresenterModel model) {
    // The base factory fills the whole view model first; the header title is then overwritten with
    // null, whatever the base set.
    CardListViewModel viewModel = super.create(isCustomerLogged, isSearch, model);
    viewModel.setHeaderTitle(null);
    return viewModel;
  }

  @Override
  protected void setEmptyListMessage(CardListViewModel viewModel, CardListPresenterModel model, boolean isSearch,
                                     boolean allowSectionColors) {
    // Empty strings and a null drawable are the defaults, so the two branches that only set a
    // title leave no subtitle and no image.
    String title = "";
    String subtitle = "";
    Drawable drawable = null;
    // The model must be an InTheatreListPresenterModel; any other CardListPresenterModel subtype
    // makes this cast throw ClassCastException.
    InTheatreListPresenterModel inTheatreModel = (InTheatreListPresenterModel) model;

    // Only the first failing check decides the message: with both location permission and
    // Bluetooth off, for example, the location message is shown.
    if (!inTheatreModel.areRegionsPresent()) {
      title = mResourceManager.getString(R.string.cardList_emptyText_noPromos);
    } else if (!inTheatreModel.isPermissionEnabled()) {
      drawable = mThemeManager.getDrawable("cardList_locationNeededImage",
          "cardList_locationNeededImageColor");
      title = mResourceManager.getString(R.string.cardList_LocationNeeding);
      subtitle = mResourceManager.getString(R.string.cardList_LocationNeedingReason);
    } else if (!inTheatreModel.isBluetoothEnabled()) {
      drawable = mThemeManager.getDrawable("cardList_bluetoothNeededImage",
          "cardList_bluetoothNeededImageColor");
      title = mResourceManager.getString(R.string.cardList_bluetoothNeeding);
      subtitle = mResourceManager.getString(R.string.cardList_enableBluetooth);
    } else if (!inTheatreModel.isInsideAnyRegion()) {
      drawable = mThemeManager.getDrawable("cardList_beaconOutsideVenueImage",
          "cardList_beaconOutsideVenueImageColor");
      title = mResourceManager.getString(R.string.cardList_insideVenueQuestion);
      subtitle = mResourceManager.getString(R.string.cardList_goToTheVenue);
    } else {
      title = mResourceManager.getString(R.string.cardList_emptyText_noPromos);
    }

    // All three setters run on every path, so earlier empty-state values are replaced, including
    // with a null drawable.
    viewModel.setEmptyDrawable(drawable);
    viewModel.setEmptyMessageTitle(title);
    viewModel.setEmptyMessageSubtitle(subtitle);
  }

}
