/*
 * Turns a CardListPresenterModel into a CardListViewModel. The public create sets list-level flags
 * from the list type and item type. It then walks groups, their subgroups and their items, so each
 * group becomes a CardListGroupViewModel, each subgroup a filter and each item a card through the
 * protected create. The card step starts from the inherited card and then adjusts aspect ratio,
 * titles, filter color and placeholder, while getImageUrl returns a different URL for sponsored
 * items. Theme values come from mThemeManager and strings from mResourceManager, both held by the
 * superclass, and an item counts as sponsored only while it is not past.
 */
package com.obverel.showtime.vipercomponent.list.tuttodanzacardlistviewmodelfactory;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obverel.juice.model.Image;
import com.obverel.showtime.R;
import com.obverel.showtime.common.presenter.model.InfoBarSocialPresenterModel;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.common.view.infobar.InfoBarView;
import com.obverel.showtime.common.view.infobar.model.InfoBarSocialViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListFilterViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListGroupViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory.CardListViewModelFactoryImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TuttoDanzaCardListViewModelFactoryImpl extends CardListViewModelFactoryImpl
{
    /**
     * Placeholder for sponsored cards, read once from the theme key
     * cardList_cell_sponsoredPlaceholderImage when the factory is built.
     */
    private Drawable mSponsoredPlaceholder;
    /**
     * Grayscale drawable taken from the same theme key.
     */
    private Drawable mSponsoredPlaceholderGrayScale;


    public TuttoDanzaCardListViewModelFactoryImpl(ResourceManager resourceManager,
            ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager)
    {
        super(resourceManager, themeManager, viewModelConfigurationManager);
        mSponsoredPlaceholder = themeManager.getDrawable("cardList_cell_sponsoredPlaceholderImage");
        mSponsoredPlaceholderGrayScale = themeManager.getDrawableGrayScale(
                "cardList_cell_sponsoredPlaceholderImage");
    }


    /**
     * Advanced search is switched on here; subclasses that want it off call this method and then
     * reset the flag on the returned model.
     */
    @Override
    public CardListViewModel create(boolean isCustomerLogged, boolean isSearch, CardListPresenterModel presenterModel)
    {
        CardListViewModel viewModel = new CardListViewModel();
        viewModel.setCustomerLogged(isCustomerLogged);
        viewModel.setSearchWidgetAdvanced(true);
        // The $noImageList tag marks a list without images; it also picks which theme key controls
        // cell title caps further down.
        boolean noImageList = Items.hasTags(presenterModel.getTags(), "$noImageList");
        viewModel.setNoImageList(noImageList);

        int type = presenterModel.getType();
        viewModel.setHome(type == 1011);
        viewModel.setWishList(type == -1);
        // The toolbar and the group view follow one rule: both are hidden for the wish list (type
        // -1) and for lists of IN_THEATRE items. When type is not -1, getItemType() is
        // dereferenced, so it must not be null.
        viewModel.setShowToolbar(type != -1 && !presenterModel.getItemType().equals(
                CardList.ItemType.IN_THEATRE));
        viewModel.setShowGroupView(!(type == -1 || presenterModel.getItemType().equals(
                CardList.ItemType.IN_THEATRE)));
        viewModel.setRecentList(type == 1013);
        viewModel.setShowBackButton(type == 1023);
        viewModel.setTitle(
                getTitle(presenterModel, mThemeManager.getBoolean("cardList_navigationBar_titleCaps")));
        setEmptyListMessage(viewModel, presenterModel, isSearch, false);
        // Only the home list (1011) and the wish list (-1) get the theme logo and a header title;
        // other types leave both unset.
        if (type == 1011 || type == -1)
        {
            viewModel.setLogoDrawable(mThemeManager.getDrawable("cardList_navigationBar_logoImage"));
            viewModel.setHeaderTitle(presenterModel.getHeaderTitle());
        }

        // Caps flags are read once before the loops, so every card in the list uses the same
        // settings; only the cell title flag depends on noImageList.
        String cellTitleCapsKey = noImageList ? "cardList_cell_noImage_titleCaps" : "cardList_cell_titleCaps";
        boolean cellTitleCaps = mThemeManager.getBoolean(cellTitleCapsKey);
        boolean cellSubTitleCaps = mThemeManager.getBoolean("cardList_cell_subtitleCaps");
        boolean cellValuesCaps = mThemeManager.getBoolean("cardList_cell_valuesCaps");
        boolean segmentsTextCaps = mThemeManager.getBoolean("cardList_groups_segments_textCaps");
        boolean filtersTextCaps = mThemeManager.getBoolean("cardList_groups_filters_textCaps");

        List<CardListGroupPresenterModel> groupPresenterModels = presenterModel.getGroups();
        List<CardListGroupViewModel> groupViewModels = new ArrayList<>();
        for (CardListGroupPresenterModel groupPresenterModel : groupPresenterModels)
        {
            CardListGroupViewModel groupViewModel = new CardListGroupViewModel();
            groupViewModel.setId(groupPresenterModel.getId());

            // The segment line color falls back to 0 when the theme has no value, and the same
            // style is rebuilt for every group.
            Integer color = mThemeManager.getColor("cardList_groups_segments_lineColor", 0);
            boolean boolLineVisible = mThemeManager.getBoolean("cardList_groups_segments_lineVisible");
            groupViewModel.setStyle(createGroupItemStyle(null, color, boolLineVisible, false));

            // A group without a title is labeled with its formatted date, and one with neither
            // keeps a null label; caps apply only to a non-empty label.
            String label = groupPresenterModel.getTitle();
            if (label == null && groupPresenterModel.getDate() != null)
                label = groupDateFormat.format(groupPresenterModel.getDate());
            if (segmentsTextCaps && !TextUtils.isEmpty(label)) label = label.toUpperCase();
            groupViewModel.setLabel(label);

            // Each subgroup becomes one filter of the group, holding the cards of its items in
            // order; a group with no subgroups is still added, just without filters.
            if (!groupPresenterModel.getSubGroups().isEmpty())
            {
                List<CardListSubGroupPresenterModel> subGroupPresenterModels = groupPresenterModel.getSubGroups();
                for (int i = 0; i < subGroupPresenterModels.size(); i++)
                {
                    CardListSubGroupPresenterModel subGroupPresenterModel = subGroupPresenterModels.get(i);
                    CardListFilterViewModel filterViewModel = new CardListFilterViewModel();
                    filterViewModel.setId(subGroupPresenterModel.getId());
                    String title = subGroupPresenterModel.getTitle();
                    if (title != null && filtersTextCaps) title = title.toUpperCase();
                    filterViewModel.setLabel(title);

                    List<CardListItemPresenterModel> itemPresenterModels = subGroupPresenterModel.getItems();

                    // Card positions are counted from listTopPosition, so an item at index 3 with
                    // a top position of 1 gets position 2, and items before the top position get
                    // negative positions.
                    int listTopPosition = getListTopPosition(itemPresenterModels);

                    // The recent list (1013) keeps the filter's default top position, while its
                    // card positions are still shifted by it.
                    if (type != 1013)
                    {
                        filterViewModel.setListTopPosition(listTopPosition);
                    }

                    for (int itemIndex = 0; itemIndex < itemPresenterModels.size(); itemIndex++)
                    {
                        CardListItemPresenterModel itemPresenterModel = itemPresenterModels.get(itemIndex);
                        filterViewModel.add(create(itemIndex - listTopPosition, cellTitleCaps, cellSubTitleCaps,
                                cellValuesCaps, mThemeManager.getBoolean("cardList_cell_label_textCaps"),
                                itemPresenterModel));
                    }
                    groupViewModel.add(filterViewModel);
                }
            }
            groupViewModels.add(groupViewModel);
        }
        viewModel.setGroupViewModelList(groupViewModels);
        // Social links are converted last; entries with an empty URL are dropped.
        viewModel.setSocialViewModels(create(presenterModel.getSocialPresenterModels()));
        viewModel.setInfoVisible(true);
        return viewModel;
    }


    /**
     * Keeps only social entries with a non-empty URL and maps each key to an InfoBarView channel;
     * an unknown key yields a null channel rather than skipping the entry.
     */
    private List<InfoBarSocialViewModel> create(List<InfoBarSocialPresenterModel> socialPresenterModelList)
    {
        List<InfoBarSocialViewModel> socialViewModelList = new ArrayList<InfoBarSocialViewModel>();
        for (InfoBarSocialPresenterModel socialPresenterModel : socialPresenterModelList)
        {
            if (!TextUtils.isEmpty(socialPresenterModel.getUrl()))
            {
                InfoBarSocialViewModel socialViewModel = new InfoBarSocialViewModel();
                socialViewModel.setChannel(getChannel(socialPresenterModel.getKey()));
                socialViewModel.setUrl(socialPresenterModel.getUrl());
                socialViewModelList.add(socialViewModel);
            }
        }
        return socialViewModelList;
    }


    /**
     * Starts from the base card and then replaces aspect ratio, titles and, where the conditions
     * below hold, filter color and placeholder.
     */
    @Override
    protected CardViewModel create(int position, boolean mainTitleCaps, boolean secondaryTitleCaps,
            boolean subTitleCaps, boolean valuesCaps, CardListItemPresenterModel itemModel)
    {
        CardViewModel cardViewModel = super.create(position, mainTitleCaps, secondaryTitleCaps, subTitleCaps, valuesCaps,
                itemModel);
        // A past item is never treated as sponsored, whatever isSponsored() reports; sponsored
        // cards use the sponsored aspect ratio, all others the small one.
        final boolean isSponsored = !itemModel.isPast() && itemModel.isSponsored();
        float aspectRatio = isSponsored ? mThemeManager.getFloat("cardList_cell_sponsoredAspectRatio") :
                mThemeManager.getFloat("cardList_cell_smallAspectRatio");
        cardViewModel.setAspectRatio(aspectRatio);

        // A null or empty title becomes an empty string, so toUpperCase is never called on null.
        String mainTitle = !TextUtils.isEmpty(itemModel.getTitle()) ? itemModel.getTitle() : "";
        cardViewModel.setMainTitle(mainTitleCaps ? mainTitle.toUpperCase() : mainTitle);

        String secondTitle;
        Date date = itemModel.getStartDate();
        Dates.DateType dateType = Dates.getDateType(date);
        // The secondary title, taken from the start date, is the localized word for today or
        // tomorrow, otherwise the day and month joined by a space.
        if (dateType == Dates.DateType.TODAY)
        {
            secondTitle = mResourceManager.getString(R.string.cell_todayTitle);
        }
        else if (dateType == Dates.DateType.TOMORROW)
        {
            secondTitle = mResourceManager.getString(R.string.cell_tomorrowTitle);
        }
        else
        {
            secondTitle = Dates.formatDay(date) + " " + Dates.formatMonth(date);
        }
        cardViewModel.setSecondaryTitle(secondaryTitleCaps ? secondTitle.toUpperCase() : secondTitle);

        // Past items get no filter color from this step and keep whatever the base card holds.
        if (!itemModel.isPast())
        {
            cardViewModel.setFilterColor(getFilterColor(position));
        }
        // Only sponsored items, which are all non-past, get a sponsored placeholder.
        if (isSponsored)
        {
            cardViewModel.setPlaceholder((itemModel.isPast()) ? mSponsoredPlaceholderGrayScale :
                    mSponsoredPlaceholder);
        }
        return cardViewModel;
    }


    /**
     * Sponsored items take the real image URL of their first image, or null if there are no images
     * or the first one is null; all other items use the base lookup.
     */
    @Override
    protected String getImageUrl(CardListItemPresenterModel cardListItemPresenterModel)
    {
        final boolean isSponsored = !cardListItemPresenterModel.isPast() && cardListItemPresenterModel.isSponsored();
        if (isSponsored)
        {
            List<Image> images = cardListItemPresenterModel.getImages();
            if (images != null && images.size() > 0)
            {
                Image image = images.get(0);
                if (image != null)
                {
                    return image.getRealImageUrl(); // sponsored items use the real image URL
                }
            }
            return null;
        }
        else
        {
            return super.getImageUrl(cardListItemPresenterModel);
        }
    }


    /**
     * Cycles through five theme filter colors by position, so positions 0 and 5 share the first
     * color and 7 gets the third. Java's remainder keeps the sign, so a negative position such as
     * -2 gives -2, falls to the default and returns 0.
     */
    protected final Integer getFilterColor(int position)
    {
        switch (position % 5)
        {
            case 0:
                return mThemeManager.getColor("cardList_cell_firstFilterColor");
            case 1:
                return mThemeManager.getColor("cardList_cell_secondFilterColor");
            case 2:
                return mThemeManager.getColor("cardList_cell_thirdFilterColor");
            case 3:
                return mThemeManager.getColor("cardList_cell_fourthFilterColor");
            case 4:
                return mThemeManager.getColor("cardList_cell_fifthFilterColor");
            default:
                return 0;
        }
    }


    /**
     * Matches the social key names from the presenter exactly and case-sensitively; null or any
     * other key returns null.
     */
    private InfoBarView.Channel getChannel(String channelStr)
    {
        if ("fbSocialUrl".equals(channelStr))
        {
            return InfoBarView.Channel.FACEBOOK;
        }
        else if ("twitterSocialUrl".equals(channelStr))
        {
            return InfoBarView.Channel.TWITTER;
        }
        else if ("instagramSocialUrl".equals(channelStr))
        {
            return InfoBarView.Channel.INSTAGRAM;
        }
        else if ("youTubeSocialUrl".equals(channelStr))
        {
            return InfoBarView.Channel.YOUTUBE;
        }
        else if ("webSiteSocialUrl".equals(channelStr))
        {
            return InfoBarView.Channel.WEB;
        }
        else if ("emailSocialUrl".equals(channelStr))
        {
            return InfoBarView.Channel.EMAIL;
        }
        return null;
    }
}
