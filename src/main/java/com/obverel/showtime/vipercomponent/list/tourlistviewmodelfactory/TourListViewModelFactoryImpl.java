/*
 * Fills tour list cards from the "tourList.cell" configuration keys. The item model is turned once
 * into a Bundle of its data, and each card field is resolved from its own key against that bundle,
 * with the matching capitalise flag. Everything else about building the list comes from the parent
 * factory.
 */
package com.obverel.showtime.vipercomponent.list.tourlistviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;

/**
 * View model factory of the tour list: the cells take their values from the "tourList.cell"
 * configuration keys instead of the card list ones.
 */
public class TourListViewModelFactoryImpl extends CardListViewModelFactoryImpl {

    public TourListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
                                        ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    protected void applyViewModelConfiguration(boolean mainTitleCapitalize, boolean subTitleCapitalize,
                                               boolean valueCapitalize, boolean labelCapitalize,
                                               CardViewModel cardViewModel, CardListItemPresenterModel itemModel) {
        // Built once and reused for all nine lookups.
        Bundle args = getPresenterModelData(itemModel);

        // Each title and the label take their own capitalise flag.
        cardViewModel.setMainTitle(getViewModelConfigurationValue("tourList.cell.mainTitle", args, mainTitleCapitalize));
        cardViewModel.setSecondaryTitle(getViewModelConfigurationValue("tourList.cell.secondaryTitle", args, subTitleCapitalize));
        cardViewModel.setLabel(getViewModelConfigurationValue("tourList.cell.label", args, labelCapitalize));
        // The five values share valueCapitalize: with it true, value1 to value5 are all
        // capitalised together.
        cardViewModel.setValue1(getViewModelConfigurationValue("tourList.cell.value1", args, valueCapitalize));
        cardViewModel.setValue2(getViewModelConfigurationValue("tourList.cell.value2", args, valueCapitalize));
        cardViewModel.setValue3(getViewModelConfigurationValue("tourList.cell.value3", args, valueCapitalize));
        cardViewModel.setValue4(getViewModelConfigurationValue("tourList.cell.value4", args, valueCapitalize));
        cardViewModel.setValue5(getViewModelConfigurationValue("tourList.cell.value5", args, valueCapitalize));
        // The separator is also capitalised by valueCapitalize, not by a flag of its own.
        cardViewModel.setSeparator(getViewModelConfigurationValue("tourList.cell.separator", args, valueCapitalize));
    }
}
