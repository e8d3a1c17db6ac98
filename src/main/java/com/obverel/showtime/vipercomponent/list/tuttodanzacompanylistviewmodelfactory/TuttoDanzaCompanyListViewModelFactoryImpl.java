/*
 * Produces the same list view model as TuttoDanzaCardListViewModelFactoryImpl, except that
 * advanced search is turned off after the parent's create has built everything. Cards, filter
 * colors and image URLs all come unchanged from the parent.
 */
package com.obverel.showtime.vipercomponent.list.tuttodanzacompanylistviewmodelfactory;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.tuttodanzacardlistviewmodelfactory.TuttoDanzaCardListViewModelFactoryImpl;

public class TuttoDanzaCompanyListViewModelFactoryImpl extends TuttoDanzaCardListViewModelFactoryImpl
{
    public TuttoDanzaCompanyListViewModelFactoryImpl(ResourceManager resourceManager,
            ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager)
    {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }


    @Override
    public CardListViewModel create(boolean isCustomerLogged, boolean isSearch, CardListPresenterModel presenterModel)
    {
        CardListViewModel viewModel = super.create(isCustomerLogged, isSearch, presenterModel);
        // This must run after super.create, which sets the flag to true.
        viewModel.setSearchWidgetAdvanced(false);
        return viewModel;
    }

}
