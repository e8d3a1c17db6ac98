/*
 * Builds news lists with the TuttoDanzaCardListViewModelFactoryImpl pipeline, changing three
 * steps: advanced search is off, every card gets a position-based filter color, and the image URL
 * is the first image's path. The parent's public create calls the overridden card create, so news
 * cards go through the parent's card adjustments first and then this override.
 */
package com.obverel.showtime.vipercomponent.list.tuttodanzanewslistviewmodelfactory;

import com.obverel.juice.model.Image;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.tuttodanzacardlistviewmodelfactory.TuttoDanzaCardListViewModelFactoryImpl;

import java.util.List;

public class TuttoDanzaNewsListViewModelFactoryImpl extends TuttoDanzaCardListViewModelFactoryImpl
{
    public TuttoDanzaNewsListViewModelFactoryImpl(ResourceManager resourceManager,
            ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager)
    {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }


    @Override
    public CardListViewModel create(boolean isCustomerLogged, boolean isSearch, CardListPresenterModel presenterModel)
    {
        CardListViewModel viewModel = super.create(isCustomerLogged, isSearch, presenterModel);
        // Reset after super.create, which switches advanced search on.
        viewModel.setSearchWidgetAdvanced(false);
        return viewModel;
    }


    @Override
    protected CardViewModel create(int position, boolean mainTitleCaps, boolean secondaryTitleCaps,
            boolean subTitleCaps, boolean valuesCaps, CardListItemPresenterModel itemModel)
    {
        CardViewModel cardViewModel = super.create(position, mainTitleCaps, secondaryTitleCaps, subTitleCaps, valuesCaps,
                itemModel);
        // Applied after the parent's card step, which colors only non-past items, so past news
        // items are colored too; a negative position still yields 0.
        cardViewModel.setFilterColor(getFilterColor(position));
        return cardViewModel;
    }


    /**
     * Unlike the parent, sponsored items get no special handling: every item uses its first
     * image's path, or null when the list is null, empty or starts with null.
     */
    @Override
    protected String getImageUrl(CardListItemPresenterModel cardListItemPresenterModel)
    {
        List<Image> images = cardListItemPresenterModel.getImages();
        if (images != null && images.size() > 0)
        {
            Image image = images.get(0);
            if (image != null)
            {
                return image.getPath(); // use the first image's path
            }
        }
        return null;
    }
}
