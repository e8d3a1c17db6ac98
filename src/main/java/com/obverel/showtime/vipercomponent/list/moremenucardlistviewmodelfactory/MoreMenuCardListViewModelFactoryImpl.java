/*
 * Builds the card list view model as the parent does, then turns the back button on and clears the
 * header's logo and title.
 */
package com.obverel.showtime.vipercomponent.list.moremenucardlistviewmodelfactory;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;

/**
 * View model factory of the lists opened from the more menu: pages pushed over the more menu,
 * always with a back button and without the section header of the main lists.
 */
public class MoreMenuCardListViewModelFactoryImpl extends CardListViewModelFactoryImpl {

    public MoreMenuCardListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
                                                ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    public CardListViewModel create(boolean isUserLogged, boolean isSearch, CardListPresenterModel model) {
        // The flag is set after the parent's full build, so the back button is on whatever the
        // parent set.
        CardListViewModel viewModel = super.create(isUserLogged, isSearch, model);
        viewModel.setShowBackButton(true);
        return viewModel;
    }

    @Override
    protected void setHeader(CardListViewModel viewModel, CardListPresenterModel presenterModel) {
        // Both values are cleared without reading presenterModel, so a header title set on the
        // content never shows on these pages.
        viewModel.setLogoDrawable(null);
        viewModel.setHeaderTitle(null);
    }
}
