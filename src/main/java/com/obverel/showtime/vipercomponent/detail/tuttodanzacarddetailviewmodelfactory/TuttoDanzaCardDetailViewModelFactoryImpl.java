/*
 * Builds card detail view models for this app's cards on top of the shared factory. The base
 * factory fills the view model first. For this app's presenter models the factory then adds
 * company and theatre links, clears the value fields and the primary call to action, and puts up
 * to three dates into the secondary title for posts. Links are sorted by a strategy chosen from
 * the card id, cut to three, and given date subtitles. For cards that are not posts, dates already
 * in the past are dropped.
 */
package com.obverel.showtime.vipercomponent.detail.tuttodanzacarddetailviewmodelfactory;

import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.showtime.R;
import com.obverel.showtime.common.sort.MostRecentAndUnfinishedSortItemStrategy;
import com.obverel.showtime.common.sort.SortItemStrategy;
import com.obverel.showtime.common.sort.StartDateSortItemStrategy;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailLinkPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.TuttoDanzaCardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailLeftLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailRightLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailviewmodelfactory.CardDetailViewModelFactoryImpl;
import com.obverel.wordpress.model.Post;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TuttoDanzaCardDetailViewModelFactoryImpl extends CardDetailViewModelFactoryImpl
{

    public TuttoDanzaCardDetailViewModelFactoryImpl(ResourceManager resourceManager,
            ThemeManager themeManager,
            ViewModelConfigurationManager viewModelConfigurationManager)
    {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    /**
     * The linked cards margin is set to zero for every presenter model, before the type check.
     */
    @Override
    public CardDetailViewModel create(CardDetailPresenterModel model, Bundle params,
            boolean isInWishList, boolean isCustomerLoggedIn, boolean isLocationPermissionGranted)
    {
        CardDetailViewModel vm =
                super.create(model, params, isInWishList, isCustomerLoggedIn, isLocationPermissionGranted);

        // Remove margin since there are no button
        vm.setLinkedCardsMarginTop(0);

        // Other presenter model types get only the margin change and keep everything else the base
        // factory produced.
        if (!(model instanceof TuttoDanzaCardDetailPresenterModel))
        {
            return vm;
        }

        TuttoDanzaCardDetailPresenterModel tuttoDanzaCardPresenterModel =
                (TuttoDanzaCardDetailPresenterModel) model;

        // Set the featured company/theatre
        vm.setLeftLinkViewModel(createLeftLink(tuttoDanzaCardPresenterModel));
        vm.setRightLinkViewModel(createRightLink(tuttoDanzaCardPresenterModel));

        // Remove the data since it will be meaningless for this cardType
        vm.setValue1(null);
        vm.setValue2(null);
        vm.setValue3(null);
        vm.setPrimaryCta(null);

        // Post cards get no separate date list. Their dates are shown in the secondary title
        // instead, with no past-date filtering.
        if ("Post".equals(Items.getModelClass(model.getId())))
        {
            vm.setDetailDateViewModelList(Collections.emptyList());
            vm.setSecondaryTitle(getSubtitle(model.getDates()));
        }

        return vm;
    }

    /**
     * Sorts the links and keeps the first three. For example, five links give three view models,
     * and an empty sorted list gives an empty result.
     */
    @Override
    protected List<CardDetailLinkViewModel> createLinks(CardDetailPresenterModel model)
    {
        SortItemStrategy<CardDetailLinkPresenterModel> strategy =
                getSortStrategy(model.getId());
        List<CardDetailLinkPresenterModel> cardDetailLinkPresenterModels =
                strategy.sort(model.getLinkPresenterModels());
        List<CardDetailLinkViewModel> linksViewModels = new ArrayList<>();

        // See if we can add the links to the view model.
        if (!cardDetailLinkPresenterModels.isEmpty())
        {
            // Display at most 3 linkPresenterModels
            final int amountToDisplay = Math.min(cardDetailLinkPresenterModels.size(), 3);

            // Add models to view models
            for (int i = 0; i < amountToDisplay; i++)
            {
                CardDetailLinkPresenterModel detailLinkPresenterModel =
                        cardDetailLinkPresenterModels.get(i);
                linksViewModels.add(createLink(model.getId(), detailLinkPresenterModel));
            }
        }

        return linksViewModels;
    }

    /**
     * Uses a substring check on the card id, so any id containing Post gets start date sorting. A
     * null or empty id, or any other id, gets the most recent and unfinished strategy.
     */
    private SortItemStrategy<CardDetailLinkPresenterModel> getSortStrategy(String modelId)
    {
        if (TextUtils.isEmpty(modelId) || !modelId.contains(Post.class.getSimpleName()))
        {
            return new MostRecentAndUnfinishedSortItemStrategy<>();
        }

        return new StartDateSortItemStrategy<>();
    }

    /**
     * The date filter depends on the id of the card being shown, passed in as modelId, not on the
     * link's own id.
     */
    private CardDetailLinkViewModel createLink(String modelId, CardDetailLinkPresenterModel model)
    {
        CardDetailLinkViewModel vm = new CardDetailLinkViewModel();
        vm.setId(model.getModelId());
        vm.setType(model.getLinkType());
        vm.setTitle(model.getTitle());
        vm.setSubtitle(getSubtitle(modelId, model.getDatesSorted()));

        return vm;
    }

    private String getSubtitle(String modelId, List<Date> dates)
    {
        List<Date> corrected = extractValidDatesFromLink(modelId, dates);

        return getSubtitle(corrected);
    }

    /**
     * Writes up to three dates as uppercased day and month pairs joined by commas. Four or more
     * dates add a space and the cardDetail_links_more string after the third pair. An empty list
     * gives an empty string.
     */
    private String getSubtitle(List<Date> dates)
    {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 3 && i < dates.size(); i++)
        {
            if (i > 0) sb.append(", ");

            Date date = dates.get(i);

            sb.append(Dates.formatDay(date).toUpperCase());
            sb.append(" ");
            sb.append(Dates.formatMonth(date).toUpperCase());
        }

        if (dates.size() > 3)
        {
            sb.append(" ");
            sb.append(mResourceManager.getString(R.string.cardDetail_links_more));
        }

        return sb.toString();
    }

    /**
     * For cards that are not posts, this keeps dates that are equal to or later than the current
     * moment. A date earlier today is therefore dropped. Post cards get the same list back
     * unchanged.
     */
    private List<Date> extractValidDatesFromLink(String modelId, List<Date> dates)
    {
        if (TextUtils.isEmpty(modelId) || !modelId.contains(Post.class.getSimpleName()))
        {
            List<Date> correctedDates = new ArrayList<>();
            Date currentDate = Calendar.getInstance().getTime();
            for (Date date : dates)
            {
                if (!date.before(currentDate))
                {
                    correctedDates.add(date);
                }

            }
            return correctedDates;
        }
        return dates;
    }

    /**
     * The interactor shown sets the company fields only when a company is found, so this id, title
     * and subtitle can be null.
     */
    private CardDetailLeftLinkViewModel createLeftLink(
            TuttoDanzaCardDetailPresenterModel tuttoDanzaCardDetailPresenterModel)
    {
        CardDetailLeftLinkViewModel vm = new CardDetailLeftLinkViewModel();
        vm.setId(tuttoDanzaCardDetailPresenterModel.getCompanyId());
        vm.setTitle(tuttoDanzaCardDetailPresenterModel.getCompanyTitle());
        vm.setSubtitle(tuttoDanzaCardDetailPresenterModel.getCompanySubtitle());

        return vm;
    }

    /**
     * The theatre values are filled by the interactor only when a poi was given. Otherwise they
     * stay null here.
     */
    private CardDetailRightLinkViewModel createRightLink(
            TuttoDanzaCardDetailPresenterModel tuttoDanzaCardDetailPresenterModel)
    {
        CardDetailRightLinkViewModel vm = new CardDetailRightLinkViewModel();
        vm.setId(tuttoDanzaCardDetailPresenterModel.getTheatreId());
        vm.setTitle(tuttoDanzaCardDetailPresenterModel.getTheatreTitle());
        vm.setSubtitle(tuttoDanzaCardDetailPresenterModel.getTheatreSubtitle());

        return vm;
    }
}
