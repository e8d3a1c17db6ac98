/*
 * Replaces the cell configuration step of the card list factory: every text field of a calendar
 * cell is read from a "calendarList.cell.*" key. The item's fields are gathered once into a Bundle
 * and shared by all nine lookups, each with the capitalize flag of its kind.
 */
package com.obverel.showtime.vipercomponent.list.calendarlistviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;

/**
 * View model factory of the calendar lists: the cells take their values from the
 * "calendarList.cell" configuration keys instead of the card list ones.
 */
public class CalendarListViewModelFactoryImpl extends CardListViewModelFactoryImpl {

    public CalendarListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
                                            ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    protected void applyViewModelConfiguration(boolean mainTitleCapitalize, boolean subTitleCapitalize,
                                               boolean valueCapitalize, boolean labelCapitalize,
                                               CardViewModel cardViewModel, CardListItemPresenterModel itemModel) {
        // Built once here rather than per key, and reused by every lookup below.
        Bundle args = getPresenterModelData(itemModel);

        // Each field takes the lookup's result as is, with no fallback to an item field.
        cardViewModel.setMainTitle(getViewModelConfigurationValue("calendarList.cell.mainTitle", args, mainTitleCapitalize));
        cardViewModel.setSecondaryTitle(getViewModelConfigurationValue("calendarList.cell.secondaryTitle", args, subTitleCapitalize));
        cardViewModel.setLabel(getViewModelConfigurationValue("calendarList.cell.label", args, labelCapitalize));
        cardViewModel.setValue1(getViewModelConfigurationValue("calendarList.cell.value1", args, valueCapitalize));
        cardViewModel.setValue2(getViewModelConfigurationValue("calendarList.cell.value2", args, valueCapitalize));
        cardViewModel.setValue3(getViewModelConfigurationValue("calendarList.cell.value3", args, valueCapitalize));
        cardViewModel.setValue4(getViewModelConfigurationValue("calendarList.cell.value4", args, valueCapitalize));
        cardViewModel.setValue5(getViewModelConfigurationValue("calendarList.cell.value5", args, valueCapitalize));
        // The separator follows the value capitalize flag, as values 1 to 5 do.
        cardViewModel.setSeparator(getViewModelConfigurationValue("calendarList.cell.separator", args, valueCapitalize));
    }
}
