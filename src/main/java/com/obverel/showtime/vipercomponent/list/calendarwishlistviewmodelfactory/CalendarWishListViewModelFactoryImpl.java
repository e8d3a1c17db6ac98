/*
 * Specialises the calendar list view model factory for the wish list by overriding two steps of
 * its build: how the section header is set and which view model configuration keys fill each card
 * cell. The header keeps a title only for a plain list, and every cell field is read from a
 * wishList.cell.* entry.
 */
package com.obverel.showtime.vipercomponent.list.calendarwishlistviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.calendarlistviewmodelfactory.CalendarListViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;

/**
 * Calendar list view model factory for the wish list.
 */
public class CalendarWishListViewModelFactoryImpl extends CalendarListViewModelFactoryImpl {

    /**
     * Passes all three services to the parent, which exposes mThemeManager and the configuration
     * lookups used below.
     */
    public CalendarWishListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
        ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    /**
     * Sets a title only when the content type is -1 and the beacon, chat and season add-ons are
     * all off; any other case clears both logo and title.
     */
    @Override
    protected void setHeader(CardListViewModel viewModel, CardListPresenterModel content) {
        // Example: type -1 with the chat add-on enabled takes the else branch, so no header title
        // or logo is shown.
        if (content.getType() == -1
                && !content.isAddOnBeaconEnabled()
                && !content.isAddOnChatEnabled()
                && !content.isAddOnSeasonEnabled()) {
            // Set section header title.
            String headerTitle = mThemeManager.getBoolean("cardList_sectionHeader_titleCaps")
                    ? content.getHeaderTitle().toUpperCase()
                    : content.getHeaderTitle();
            viewModel.setHeaderTitle(headerTitle);
        } else {
            viewModel.setLogoDrawable(null);
            viewModel.setHeaderTitle(null);
        }
    }

    /**
     * Fills the cell's text fields from wishList.cell.* configuration keys evaluated against the
     * presenter model's data; each key gets one flag as its third argument: mainTitle emptyHeader,
     * secondaryTitle mediaEnabled, label displayPriceButton, and the five values and separator
     * sellButtonEnabled.
     */
    @Override
    protected void applyViewModelConfiguration(boolean emptyHeader,
                                               boolean mediaEnabled,
                                               boolean sellButtonEnabled,
                                               boolean displayPriceButton,
                                               CardViewModel viewModel,
                                               CardListItemPresenterModel presenterModel) {
        // Built once and shared by all nine lookups below.
        final Bundle data = getPresenterModelData(presenterModel);

        viewModel.setMainTitle(getViewModelConfigurationValue("wishList.cell.mainTitle", data, emptyHeader));
        viewModel.setSecondaryTitle(getViewModelConfigurationValue("wishList.cell.secondaryTitle", data, mediaEnabled));
        viewModel.setLabel(getViewModelConfigurationValue("wishList.cell.label", data, displayPriceButton));
        viewModel.setValue1(getViewModelConfigurationValue("wishList.cell.value1", data, sellButtonEnabled));
        viewModel.setValue2(getViewModelConfigurationValue("wishList.cell.value2", data, sellButtonEnabled));
        viewModel.setValue3(getViewModelConfigurationValue("wishList.cell.value3", data, sellButtonEnabled));
        viewModel.setValue4(getViewModelConfigurationValue("wishList.cell.value4", data, sellButtonEnabled));
        viewModel.setValue5(getViewModelConfigurationValue("wishList.cell.value5", data, sellButtonEnabled));
        viewModel.setSeparator(getViewModelConfigurationValue("wishList.cell.separator", data, sellButtonEnabled));
    }
}
