/*
 * Builds the display models for a card list screen and for its profile button from presenter
 * models, using theme settings, string resources and a view-model configuration service. The list
 * create method reads theme flags once, derives colour keys from the numeric list type, then walks
 * groups, their sub-groups (shown as filters) and each sub-group's items. Each item becomes a
 * CardViewModel through the protected create method, whose texts are resolved by
 * applyViewModelConfiguration from a Bundle built by getPresenterModelData. The profile create
 * method is independent and only turns a customer and a message count into badge state. The
 * placeholder drawables and the group date format are built once per factory and reused for every
 * list it creates.
 */
package com.obverel.showtime.vipercomponent.list.cardlistviewmodelfactory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Image;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.CardListViewModelFactory;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.GroupItemStyle;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListFilterViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListGroupViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListProfileViewModel;
import com.obverel.showtime.vipercomponent.list.cardlistview.model.CardListViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Subclasses can override the protected steps such as setHeader, getImageUrl or
 * applyViewModelConfiguration while reusing the final helpers.
 */
public class CardListViewModelFactoryImpl implements CardListViewModelFactory {

    protected final ThemeManager mThemeManager;
    protected final ResourceManager mResourceManager;
    private ViewModelConfigurationManager mViewModelConfigurationManager;
    /**
     * Both placeholders are loaded once in the constructor from the same theme key; the protected
     * create method gives past items the gray-scale one and all others the coloured one.
     */
    private Drawable mPlaceholder;
    private Drawable mPlaceholderGrayScale;

    /**
     * Formats a dated group's label when it has no title, giving day without a leading zero and a
     * short month, such as "5 Mar" in an English locale.
     */
    protected final SimpleDateFormat groupDateFormat = Dates.createSimpleDateFormat("d MMM");

    public CardListViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager, ViewModelConfigurationManager viewModelConfigurationManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
        mViewModelConfigurationManager = viewModelConfigurationManager;
        mPlaceholder = themeManager.getDrawable("cardList_cell_placeholderImage");
        mPlaceholderGrayScale = themeManager.getDrawableGrayScale("cardList_cell_placeholderImage");
    }

    /**
     * Builds the whole list model: flags and colour keys from the list type, title, empty-state
     * message and header, then one group model per presenter group. Theme flags are read before
     * the loop so the same capitalisation applies to every card.
     */
    @Override
    public CardListViewModel create(boolean isUserLogged, boolean isSearch, CardListPresenterModel model) {
        CardListViewModel viewModel = new CardListViewModel();
        viewModel.setCustomerLogged(isUserLogged);

        // Configurations
        final boolean allowSectionColors = mThemeManager.getBoolean("cardList_sectionColorsEnabled");
        viewModel.setSectionColorEnabled(allowSectionColors);

        // The tag decides both this flag and which title-caps theme key is read further down.
        final boolean noImageList = Items.hasTags(model.getTags(), "$noImageList");
        viewModel.setNoImageList(noImageList);

        // The code treats 1011 as home, -1 as the wish list, 1013 as recent, 1026 as tour, and
        // gives 1023 a back button; any other value gets the menu colour keys.
        final int listType = model.getType();
        viewModel.setForegroundColorThemeKey(getForegroundColorThemeKey(listType));
        viewModel.setBackgroundColorThemeKey(getBackgroundColorThemeKey(listType));

        viewModel.setHome(listType == 1011);
        viewModel.setWishList(listType == -1);
        // Toolbar and group view use the same rule: both are hidden for the wish list or when the
        // items are IN_THEATRE.
        viewModel.setShowToolbar(listType != -1 && !model.getItemType().equals(CardList.ItemType.IN_THEATRE));
        viewModel.setShowGroupView(listType != -1 && !model.getItemType().equals(CardList.ItemType.IN_THEATRE));
        viewModel.setRecentList(listType == 1013);
        viewModel.setTourList(listType == 1026);
        viewModel.setShowBackButton(listType == 1023);

        final boolean capitalizeTitle = mThemeManager.getBoolean("cardList_navigationBar_titleCaps");
        viewModel.setTitle(getTitle(model, capitalizeTitle));

        // Only the title, subtitle and drawable for the empty state are set here; they are filled
        // in even when the list has items.
        setEmptyListMessage(viewModel, model, isSearch, allowSectionColors);
        setHeader(viewModel, model);
        viewModel.setSelectedGroupId(model.getFirstSelectedGroupId());

        final boolean groupTextCapitalization = mThemeManager.getBoolean("cardList_groups_segments_textCaps");
        final boolean filterTextCaps = mThemeManager.getBoolean("cardList_groups_filters_textCaps");
        final boolean mainTitleCapitalize = mThemeManager.getBoolean(
            noImageList ? "cardList_cell_noImage_titleCaps" : "cardList_cell_titleCaps");
        final boolean secondaryTitleCapitalize = mThemeManager.getBoolean("cardList_cell_subtitleCaps");
        final boolean valueCapitalize = mThemeManager.getBoolean("cardList_cell_valuesCaps");

        // Application of configuration and list creation
        List<CardListGroupPresenterModel> groupsList = model.getGroups();
        List<CardListGroupViewModel> resultViewModels = new ArrayList<>();
        // An empty key makes createGroupItemStyle fall back to the default segment text and
        // selected-image colour keys.
        String groupColorKey = allowSectionColors ? viewModel.getForegroundColorThemeKey() : "";

        for (CardListGroupPresenterModel groupPresenterModel : groupsList) {
            CardListGroupViewModel pagedViewModel = new CardListGroupViewModel();
            pagedViewModel.setId(groupPresenterModel.getId());

            Date groupDate = groupPresenterModel.getDate();
            // Compared against the current time, so the same group can switch between the today
            // and the normal style on a later call.
            boolean isToday = Dates.areOnSameDay(new Date(), groupDate);
            int separatorColor = mThemeManager.getColor("cardList_groups_segments_lineColor", 0);
            boolean separatorVisible = mThemeManager.getBoolean("cardList_groups_segments_lineVisible");
            // The separator colour and visibility are the same theme values for every group; only
            // the today flag differs between groups.
            GroupItemStyle style = createGroupItemStyle(groupColorKey, separatorColor, separatorVisible, isToday);
            pagedViewModel.setStyle(style);

            // A non-null title always wins; without a title a dated group gets the today string or
            // the formatted date, and with neither the label stays null. Example: null title, date
            // 5 March, not today gives "5 Mar", which becomes "5 MAR" when segment caps are on.
            String label = groupPresenterModel.getTitle() == null && groupDate != null ?
                isToday ? mResourceManager.getString(R.string.cardList_groups_today) :
                    groupDateFormat.format(groupDate) : groupPresenterModel.getTitle();
            label = groupTextCapitalization && label != null ? label.toUpperCase() : label;
            pagedViewModel.setLabel(label);

            // A group with no sub-groups is still added below, with its label and style but no
            // filters or cards.
            if (!groupPresenterModel.getSubGroups().isEmpty()) {
                List<CardListSubGroupPresenterModel> filterModels = groupPresenterModel.getSubGroups();

                for (int i = 0; i < filterModels.size(); i++) {
                    CardListSubGroupPresenterModel filterModel = filterModels.get(i);
                    CardListFilterViewModel filterViewModel = new CardListFilterViewModel();
                    filterViewModel.setId(filterModel.getId());

                    String title = filterModel.getTitle();
                    // A null sub-group title stays null, so the filter label is null rather than
                    // an empty string.
                    title = title == null ? null : filterTextCaps ? title.toUpperCase() : title;
                    filterViewModel.setLabel(title);

                    List<CardListItemPresenterModel> itemModels = filterModel.getItems();

                    // Recent lists skip this, so their filters keep whatever default top position
                    // the filter model has.
                    if (listType != 1013) {
                        int listTopPosition = getListTopPosition(itemModels);
                        filterViewModel.setListTopPosition(listTopPosition);
                    }

                    for (int i1 = 0; i1 < itemModels.size(); i1++) {
                        CardListItemPresenterModel itemModel = itemModels.get(i1);
                        // This flag is read from the theme again for every item, although it does
                        // not change inside the loop.
                        final boolean labelCapitalize = mThemeManager.getBoolean("cardList_cell_label_textCaps");
                        CardViewModel cardViewModel = create(
                            i1, mainTitleCapitalize,
                            secondaryTitleCapitalize,
                            valueCapitalize, labelCapitalize,
                            itemModel);
                        filterViewModel.add(cardViewModel);
                    }

                    pagedViewModel.add(filterViewModel);
                }
            }

            resultViewModels.add(pagedViewModel);
        }

        viewModel.setGroupViewModelList(resultViewModels);

        final boolean tourCodeVisible = model.isTourCodeInsertionEnabled();
        viewModel.setTourCodeInsertionEnabled(tourCodeVisible);

        return viewModel;
    }

    /**
     * A null customer means logged out. The badge text is the count as a string only when it is
     * above zero, so 3 gives "3" while 0 or a negative count gives "" and hides the badge. The
     * badge shows only when the customer is logged in, the count is positive and the border flag
     * is set.
     */
    @Override
    public CardListProfileViewModel create(Customer customer, boolean isBadgeBorderVisible, int pushMessageCount) {
        CardListProfileViewModel profileVm = new CardListProfileViewModel();

        final boolean customerLogged = customer != null;
        profileVm.setCustomerLogged(customerLogged);

        String chatPushMessageCount = "";

        if (pushMessageCount > 0) {
            chatPushMessageCount = "" + pushMessageCount;
        }

        profileVm.setChatPushMessageCount(chatPushMessageCount);
        profileVm.setShowUserBadge(customerLogged && !TextUtils.isEmpty(chatPushMessageCount) && isBadgeBorderVisible);

        if (customerLogged) {
            profileVm.setProfileImageUrl(customer.getPictureUrl());
        }

        return profileVm;
    }

    /**
     * Fills one card from an item: ids, types, past state, aspect ratio, date flags, label colour,
     * image and placeholder, then the configured texts.
     */
    protected CardViewModel create(int position, boolean mainTitleCapitalize, boolean subTitleCapitalize, boolean valueCapitalize, boolean labelCapitalize, CardListItemPresenterModel itemModel) {
        CardViewModel cardViewModel = new CardViewModel();

        cardViewModel.setId(itemModel.getId());
        cardViewModel.setType(itemModel.getType());
        cardViewModel.setWishListId(itemModel.getWishListId());
        cardViewModel.setWishListType(itemModel.getWishListType());
        cardViewModel.setFinished(itemModel.isPast());
        cardViewModel.setAspectRatio(mThemeManager.getFloat("cardList_cell_smallAspectRatio"));

        List<Date> dates = itemModel.getDates();
        // An empty or null date list counts as having no date.
        cardViewModel.setAtLeastOneDate(dates != null && !dates.isEmpty());
        if (dates != null && dates.size() > 1) {
            // Only the first and last dates are compared, so the list is expected in order; two
            // showings on the same day give false, showings on 5 and 7 March give true.
            cardViewModel.setMultipleDates(!Dates.areOnSameDay(dates.get(0), dates.get(dates.size() - 1)));
        } else {
            cardViewModel.setMultipleDates(false);
        }

        // Zero when the item has no sub-group colour or it cannot be parsed; see getSubGroupColor.
        cardViewModel.setLabelBackgroundColor(getSubGroupColor(itemModel));
        cardViewModel.setImageUrl(getImageUrl(itemModel));
        cardViewModel.setPlaceholder(itemModel.isPast() ? mPlaceholderGrayScale : mPlaceholder);

        applyViewModelConfiguration(mainTitleCapitalize, subTitleCapitalize, valueCapitalize, labelCapitalize, cardViewModel, itemModel);

        return cardViewModel;
    }

    /**
     * Each card text comes from the configuration manager under its own "cardList.cell" key,
     * filled with the item's Bundle. The separator follows the value caps flag, not a flag of its
     * own.
     */
    protected void applyViewModelConfiguration(boolean mainTitleCapitalize, boolean subTitleCapitalize, boolean valueCapitalize, boolean labelCapitalize, CardViewModel cardViewModel, CardListItemPresenterModel itemModel) {
        Bundle args = getPresenterModelData(itemModel);

        cardViewModel.setMainTitle(getViewModelConfigurationValue("cardList.cell.mainTitle", args, mainTitleCapitalize));
        cardViewModel.setSecondaryTitle(getViewModelConfigurationValue("cardList.cell.secondaryTitle", args, subTitleCapitalize));
        cardViewModel.setLabel(getViewModelConfigurationValue("cardList.cell.label", args, labelCapitalize));
        cardViewModel.setValue1(getViewModelConfigurationValue("cardList.cell.value1", args, valueCapitalize));
        cardViewModel.setValue2(getViewModelConfigurationValue("cardList.cell.value2", args, valueCapitalize));
        cardViewModel.setValue3(getViewModelConfigurationValue("cardList.cell.value3", args, valueCapitalize));
        cardViewModel.setValue4(getViewModelConfigurationValue("cardList.cell.value4", args, valueCapitalize));
        cardViewModel.setValue5(getViewModelConfigurationValue("cardList.cell.value5", args, valueCapitalize));
        cardViewModel.setSeparator(getViewModelConfigurationValue("cardList.cell.separator", args, valueCapitalize));
    }

    /**
     * Only the home list type (1011) gets a logo and header title. When header caps are on, the
     * header title must be non-null because it is uppercased directly.
     */
    protected void setHeader(CardListViewModel mViewModel, CardListPresenterModel mPresenterModel) {
        if (mPresenterModel.getType() == 1011) {
            mViewModel.setLogoDrawable(mThemeManager.getDrawable("cardList_navigationBar_logoImage"));
            String headerTitle = mThemeManager.getBoolean("cardList_sectionHeader_titleCaps") ? mPresenterModel.getHeaderTitle().toUpperCase() : mPresenterModel.getHeaderTitle();
            mViewModel.setHeaderTitle(headerTitle);
        }
    }

    /**
     * A null or empty result is returned unchanged; only non-empty text is uppercased.
     */
    protected final String getViewModelConfigurationValue(String key, Bundle args, boolean doCapitalize) {
        String v = mViewModelConfigurationManager.getViewModelValue(key, args);
        if (!TextUtils.isEmpty(v) && doCapitalize) {
            v = v.toUpperCase();
        }
        return v;
    }

    /**
     * Keys in this Bundle are the names the configuration templates can refer to. Location and
     * sub-group title are each stored under two keys with the same value, so either name resolves.
     */
    protected final Bundle getPresenterModelData(CardListItemPresenterModel itemModel) {
        Bundle args = new Bundle();
        args.putString("card.title", itemModel.getTitle());
        args.putString("card.subtitle", itemModel.getSubtitle());
        args.putSerializable("card.startDate", getDateViewModelConfigurationValue("card.startDate", itemModel));
        args.putSerializable("card.endDate", getDateViewModelConfigurationValue("card.endDate", itemModel));
        args.putString("card.duration", itemModel.getDurationString());
        args.putString("location.title", itemModel.getLocation());
        args.putString("card.location", itemModel.getLocation());
        args.putString("filter.title", itemModel.getSubGroupTitle());
        args.putString("card.subgroupTitle", itemModel.getSubGroupTitle());
        args.putString("card.freefield1", itemModel.getFreeField1());
        args.putString("card.freefieldA", itemModel.getFreeFieldA());
        return args;
    }

    /**
     * Unlike the protected create method, this calls isEmpty directly, so the item's date list
     * must not be null here. The start date comes from getStartDate rather than from the list.
     * Example: dates [d1, d2, d3] give end d3; a single date [d1] gives a null end.
     */
    private Date getDateViewModelConfigurationValue(String key, CardListItemPresenterModel itemModel) {
        List<Date> dates = itemModel.getDates();

        if (dates.isEmpty()) {
            return null;
        }

        if ("card.endDate".equals(key)) {
            // The end date is the last of several dates; a single date has no end date
            return dates.size() > 1 ? dates.get(dates.size() - 1) : null;
        }

        return itemModel.getStartDate();
    }

    /**
     * Uses the second image (index 1), not the first: a list with zero or one image, or a null
     * second entry, gives a null URL.
     */
    protected String getImageUrl(CardListItemPresenterModel itemModel) {
        List<Image> images = itemModel.getImages();

        if (images != null && images.size() > 1) {
            final Image selectedImage = images.get(1);

            if (selectedImage != null) {
                return selectedImage.getRealImageUrl();
            }
        }

        return null;
    }

    /**
     * Returns theme keys, not resolved values, so the view looks them up later. The today flag
     * switches every text and background key to its today variant.
     */
    protected final GroupItemStyle createGroupItemStyle(String groupColor, int lineColor, boolean lineVisible, boolean createTodayStyle) {
        GroupItemStyle groupItemStyle = new GroupItemStyle();
        groupItemStyle.setLineVisible(lineVisible);
        groupItemStyle.setLineColor(lineColor);

        groupItemStyle.setBackgroundColorThemeKey(createTodayStyle ?
                                                  "cardList_groups_segments_today_backgroundColor" :
                                                  "cardList_groups_segments_backgroundColor");
        groupItemStyle.setTextFontThemeKey(createTodayStyle ?
                                           "cardList_groups_segments_today_textFont" :
                                           "cardList_groups_segments_textFont");
        // On today's group the today text colour wins even when a section colour is set; otherwise
        // the section colour key is used if present.
        groupItemStyle.setTextColorThemeKey(createTodayStyle ?
                                            "cardList_groups_segments_today_textColor" :
                                            !TextUtils.isEmpty(groupColor) ?
                                            groupColor :
                                            "cardList_groups_segments_textColor");
        groupItemStyle.setTextSizeThemeKey(createTodayStyle ?
                                           "cardList_groups_segments_today_textSize" :
                                           "cardList_groups_segments_textSize");
        groupItemStyle.setSelectedBackgroundColorThemeKey(createTodayStyle ?
                                                          "cardList_groups_segments_today_selectedBackgroundColor" :
                                                          "cardList_groups_segments_selectedBackgroundColor");
        groupItemStyle.setSelectedTextFontThemeKey(createTodayStyle ?
                                                   "cardList_groups_segments_today_selectedTextFont" :
                                                   "cardList_groups_segments_selectedTextFont");
        groupItemStyle.setSelectedTextColorThemeKey(createTodayStyle ?
                                                    "cardList_groups_segments_today_selectedTextColor" :
                                                    "cardList_groups_segments_selectedTextColor");
        groupItemStyle.setSelectedTextSizeThemeKey(createTodayStyle ?
                                                   "cardList_groups_segments_today_selectedTextSize" :
                                                   "cardList_groups_segments_selectedTextSize");
        groupItemStyle.setSelectedImageThemeKey("cardList_groups_segments_selectedImage");
        // The selected image colour uses the section colour whenever it is set, including on
        // today's group.
        groupItemStyle.setSelectedImageColorThemeKey(TextUtils.isEmpty(groupColor) ? "cardList_groups_segments_selectedImageColor" : groupColor);

        return groupItemStyle;
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000", which gives opaque red (0xFFFF0000). Empty
     * extra info returns 0 and an unparseable value is logged and returns Color.TRANSPARENT, which
     * is also 0, so callers see both failures as the same value.
     */
    private int getSubGroupColor(CardListItemPresenterModel itemModel) {
        String extraInfo = itemModel.getSubGroupExtraInfo();

        if (TextUtils.isEmpty(extraInfo)) {
            return 0;
        }

        int color = Color.TRANSPARENT;

        try {
            color = Color.parseColor(extraInfo);
        } catch (IllegalArgumentException e) {
            Log.e(getClass().getSimpleName(), "Error on parsing extra info: " + extraInfo);
        }

        return color;
    }

    /**
     * A null or empty list title becomes "", never null.
     */
    protected final String getTitle(CardListPresenterModel model, boolean isCapitalize) {
        final String title = model.getTitle();

        if (TextUtils.isEmpty(title)) {
            return "";
        }

        return isCapitalize ? title.toUpperCase() : title;
    }

    /**
     * Returns the index of the first item that either has no dates or is not past. If every item
     * is past and dated, it returns the last index; an empty list gives 0. Example: [past, past,
     * upcoming] gives 2 and [past, past] gives 1. Each item's date list must be non-null.
     */
    protected final int getListTopPosition(List<CardListItemPresenterModel> models) {
        int i = 0;
        int lastIndex = 0;

        for (; i < models.size(); i++) {
            CardListItemPresenterModel cardListItemPresenterModel = models.get(i);

            if (cardListItemPresenterModel.getDates().isEmpty() || !cardListItemPresenterModel.isPast()) {
                return i;
            }

            lastIndex = i;
        }

        return lastIndex;
    }

    /**
     * A search always shows the no-results image with its own title and spelling subtitle. Other
     * lists get only a title chosen by item type, leaving subtitle and drawable null.
     */
    protected void setEmptyListMessage(CardListViewModel vm, CardListPresenterModel presenterModel, boolean isSearch, boolean allowSectionColors) {
        String emptyMessageTitle = null, emptyMessageSubtitle = null;
        Drawable emptyDrawable = null;
        if (isSearch) {
            // The second argument is the section foreground key when section colours are on,
            // otherwise the dedicated no-results colour key.
            emptyDrawable = mThemeManager.getDrawable("cardList_search_noResultImage",
                allowSectionColors ? getForegroundColorThemeKey(presenterModel.getType())
                    : "cardList_search_noResultImageColor");
            emptyMessageTitle = mResourceManager.getString(R.string.cardList_noResults);
            emptyMessageSubtitle = mResourceManager.getString(R.string.cardList_spelling);
        } else {
            emptyMessageTitle = getEmptyListMessageTitle(presenterModel.getItemType());
        }

        vm.setEmptyMessageTitle(emptyMessageTitle);
        vm.setEmptyMessageSubtitle(emptyMessageSubtitle);
        vm.setEmptyDrawable(emptyDrawable);
    }

    /**
     * FEATURED and any type without its own case share the no-activities text; a null item type
     * throws NullPointerException from the switch.
     */
    private String getEmptyListMessageTitle(CardList.ItemType itemType) {
        switch (itemType) {
            case SHOW:
                return mResourceManager.getString(R.string.cardList_emptyText_noShows);
            case GIGS:
                return mResourceManager.getString(R.string.cardList_emptyText_noGigs);
            case EVENTS:
                return mResourceManager.getString(R.string.cardList_emptyText_noEvents);
            case FAVOURITES:
                return mResourceManager.getString(R.string.cardList_emptyText_noFavourited);
            case INFO:
                return mResourceManager.getString(R.string.cardList_emptyText_noInfos);
            case RECENTS:
                return mResourceManager.getString(R.string.cardList_emptyText_noRecents);
            case PROMO:
                return mResourceManager.getString(R.string.cardList_emptyText_noPromos);
            case ROOMS:
                return mResourceManager.getString(R.string.cardList_emptyText_noRooms);
            case ARTWORKS:
                return mResourceManager.getString(R.string.cardList_emptyText_noArtworks);
            case NEWS:
                return mResourceManager.getString(R.string.cardList_emptyText_noNews);
            case FEATURED:
            default:
                return mResourceManager.getString(R.string.cardList_emptyText_noActivities);
        }
    }

    /**
     * Keeps the same cases as getForegroundColorThemeKey, so a new list type needs an entry in
     * both to get matching section colours.
     */
    private String getBackgroundColorThemeKey(int listType) {
        switch (listType) {
            case 1011:
                return "cardList_homeSection_backgroundColor";
            case -1:
                return "cardList_wishListSection_backgroundColor";
            case 1014:
                return "cardList_eventsSection_backgroundColor";
            case 1012:
                return "cardList_showsSection_backgroundColor";
            case 1013:
                return "cardList_recentSection_backgroundColor";
            case 1026:
                return "cardList_tourSection_backgroundColor";
            default:
                return "cardList_menuSection_backgroundColor";
        }
    }

    /**
     * Also feeds the empty search image colour and, when section colours are on, the group segment
     * colour key.
     */
    private String getForegroundColorThemeKey(int listType) {
        switch (listType) {
            case 1011:
                return "cardList_homeSection_foregroundColor";
            case -1:
                return "cardList_wishListSection_foregroundColor";
            case 1014:
                return "cardList_eventsSection_foregroundColor";
            case 1012:
                return "cardList_showsSection_foregroundColor";
            case 1013:
                return "cardList_recentSection_foregroundColor";
            case 1026:
                return "cardList_tourSection_foregroundColor";
            default:
                return "cardList_menuSection_foregroundColor";
        }
    }
}
