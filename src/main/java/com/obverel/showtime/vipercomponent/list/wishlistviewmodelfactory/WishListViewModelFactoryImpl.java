/*
 * Turns wish list presenter models into card list view models by overriding two steps of
 * CardListViewModelFactoryImpl. The header step shows the wish list title only when no add-on
 * feature is on. The per-card step reads every card field from configuration keys under the
 * wishList.cell prefix. Both methods write into view models passed in by the caller and return
 * nothing.
 */
package com.obverel.showtime.vipercomponent.list.wishlistviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;

/**
* View model factory for the wish list. This class supplies view model for a list of cards.
*/
public class WishListViewModelFactoryImpl extends CardListViewModelFactoryImpl{

    public WishListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    /**
     * @see CardListViewModelFactoryImpl#setHeader(CardListViewModel, CardListPresenterModel)
     */
    @Override
    protected void setHeader(CardListViewModel cardListViewModel, CardListPresenterModel cardListPresenterModel) {
        // No header related to any feature enabled
        if (cardListPresenterModel.getType() == -1
                && !cardListPresenterModel.isAddOnBeaconEnabled()
                && !cardListPresenterModel.isAddOnChatEnabled()
                && !cardListPresenterModel.isAddOnSeasonEnabled()) {
            // Reached only for a model of type -1 with beacon, chat and season all off.
            // WishListInteractorImpl always builds its model with type -1, so for the wish list
            // the header depends only on the three add-on flags.
            String headerTitle;
            // The theme flag decides the case of the title. When it is true, toUpperCase with the
            // default locale turns a title such as Wish list into WISH LIST.
            if (mThemeManager.getBoolean("cardList_sectionHeader_titleCaps")) {
                headerTitle = cardListPresenterModel.getHeaderTitle().toUpperCase();
            } else {
                headerTitle = cardListPresenterModel.getHeaderTitle();
            }
            cardListViewModel.setHeaderTitle(headerTitle);
        } else {
            // With any add-on on, or with any type other than -1, both the logo and the header
            // title are set to null.
            cardListViewModel.setLogoDrawable(null);
            cardListViewModel.setHeaderTitle(null);
        }
    }

    /**
     * @see CardListViewModelFactoryImpl#applyViewModelConfiguration(boolean, boolean, boolean, boolean, CardViewModel, CardListItemPresenterModel)
     */
    @Override
    protected void applyViewModelConfiguration(boolean mainTitleEnabled, boolean secondaryTitleEnabled, boolean linkedToSeasonEnabled, boolean labelEnabled, CardViewModel cardViewModel, CardListItemPresenterModel cardListItemPresenterModel) {

        // The presenter item is packed into a Bundle once, and that same Bundle is the data for
        // every configuration lookup below.
        Bundle data = getPresenterModelData(cardListItemPresenterModel);

        // Main title, secondary title and label each pass their own enabled flag. The five values
        // and the separator all pass linkedToSeasonEnabled, so that one flag is handed to six
        // lookups.
        String mainTitle = getViewModelConfigurationValue("wishList.cell.mainTitle", data, mainTitleEnabled);
        cardViewModel.setMainTitle(mainTitle);

        String secondaryTitle = getViewModelConfigurationValue("wishList.cell.secondaryTitle", data, secondaryTitleEnabled);
        cardViewModel.setSecondaryTitle(secondaryTitle);

        String label = getViewModelConfigurationValue("wishList.cell.label", data, labelEnabled);
        cardViewModel.setLabel(label);

        String value1 = getViewModelConfigurationValue("wishList.cell.value1", data, linkedToSeasonEnabled);
        cardViewModel.setValue1(value1);

        String value2 = getViewModelConfigurationValue("wishList.cell.value2", data, linkedToSeasonEnabled);
        cardViewModel.setValue2(value2);

        String value3 = getViewModelConfigurationValue("wishList.cell.value3", data, linkedToSeasonEnabled);
        cardViewModel.setValue3(value3);

        String value4 = getViewModelConfigurationValue("wishList.cell.value4", data, linkedToSeasonEnabled);
        cardViewModel.setValue4(value4);

        String value5 = getViewModelConfigurationValue("wishList.cell.value5", data, linkedToSeasonEnabled);
        cardViewModel.setValue5(value5);

        String separator = getViewModelConfigurationValue("wishList.cell.separator", data, linkedToSeasonEnabled);
        cardViewModel.setSeparator(separator);
    }
}
