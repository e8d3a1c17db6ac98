/*
 * Mutable holder for everything the card detail screen renders: titles, four value strings, a
 * description, image URLs, dates, two calls to action, links, audio, the expandable and carousel
 * widgets, and display flags. Most optional parts have a has... or can... check. The check is true
 * when the field is non-null, or for strings when it is not empty under TextUtils, or for lists
 * when they hold an element. The list fields start as empty ArrayLists, so their checks work
 * before anything is added. Two checks are derived from other state: isFavouritable reads
 * favouriteId, and canSelectTimes combines both calls to action with timesSelectable.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview.model;

import android.text.TextUtils;

import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetViewModel;
import com.obverel.showtime.vipercomponent.detail.CardDetailCallToAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardDetailViewModel {

    /**
     * Sentinel for selectedDateIndex meaning no date is chosen; -1 is never a valid list index.
     */
    public static final int NO_SELECTION = -1;

    private String id;
    private int poiId;
    private int type;
    private Date defaultDate;
    private String foregroundColorThemeKey;
    private String backgroundColorThemeKey;
    /**
     * Boxed so that null can mean unset, which hasLinkedCardsMarginTop tests; a margin of 0 still
     * counts as set.
     */
    private Integer linkedCardsMarginTop;
    /**
     * Drives isFavouritable: any non-empty value makes the card favouritable, and null or "" turns
     * that off.
     */
    private String favouriteId;
    private String mainTitle;
    private String secondaryTitle;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String description;
    private CardDetailCtaViewModel primaryCta;
    private CardDetailCtaViewModel secondaryCta;
    private CardDetailAudioWidgetViewModel audioWidget;
    private boolean showGallery;
    /**
     * Starts empty so hasAtLeastOneImage and hasMoreThanOneImage need no null check; addImageUrl
     * only ever appends to it.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Starts empty, so canShowDateWidget is false until a date is added or a filled list is set.
     */
    private List<CardDetailDateViewModel> detailDateViewModelList = new ArrayList<>();
    /**
     * Starts at NO_SELECTION; the setter stores any int, and nothing in this class keeps it within
     * the bounds of detailDateViewModelList.
     */
    private int selectedDateIndex = NO_SELECTION;
    private BottomWidgetType bottomWidgetType;
    private CardDetailLeftLinkViewModel leftLinkViewModel;
    private CardDetailRightLinkViewModel rightLinkViewModel;
    private List<CardDetailLinkViewModel> linkViewModels = new ArrayList<>();
    private ExpandableWidgetViewModel expandableWidgetViewModel;
    private CardCarouselViewModel carouselViewModel;
    private boolean multipleDates;
    private boolean showConcluded;
    private boolean sharable;
    private boolean isFavourited;
    /**
     * Defaults to true and only affects the secondary-CTA branch of canSelectTimes.
     */
    private boolean timesSelectable = true;
    private boolean customerLogged;
    private boolean sectionColorsEnabled;

    public boolean canShowGallery() {
        return showGallery;
    }

    public void setShowGallery(boolean showGallery) {
        this.showGallery = showGallery;
    }

    public boolean hasMultipleDates() {
        return multipleDates;
    }

    public void setMultipleDates(boolean multipleDates) {
        this.multipleDates = multipleDates;
    }

    public boolean isShowConcluded() {
        return showConcluded;
    }

    public void setShowConcluded(boolean showConcluded) {
        this.showConcluded = showConcluded;
    }

    public boolean canBeShared() {
        return sharable;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    /**
     * Depends only on favouriteId being non-empty, e.g. "" gives false; it is independent of the
     * isFavourited flag.
     */
    public boolean isFavouritable() {
        return !TextUtils.isEmpty(favouriteId);
    }

    public boolean isFavourited() {
        return isFavourited;
    }

    public void setFavourited(boolean favourited) {
        isFavourited = favourited;
    }

    /**
     * Private because it is read only by canSelectTimes.
     */
    private boolean isTimesSelectable() {
        return timesSelectable;
    }

    public void setTimesSelectable(boolean timesSelectable) {
        this.timesSelectable = timesSelectable;
    }

    /**
     * The canShow... test runs before each getType call, so a null CTA is never dereferenced. A
     * BUY or BOOK primary CTA alone gives true and ignores timesSelectable. A BUY or BOOK
     * secondary CTA gives true only when timesSelectable is also true. For example, no primary
     * CTA, secondary BOOK and timesSelectable false gives false. If neither CTA is BUY or BOOK,
     * the result is false. The enabled flag of either CTA is not consulted.
     */
    public boolean canSelectTimes() {
        return (canShowPrimaryCta()
                && (getPrimaryCta().getType() == CardDetailCallToAction.Type.BUY
                || getPrimaryCta().getType() == CardDetailCallToAction.Type.BOOK))
                || (canShowSecondaryCta()
                && (getSecondaryCta().getType() == CardDetailCallToAction.Type.BUY
                || getSecondaryCta().getType() == CardDetailCallToAction.Type.BOOK)
                && isTimesSelectable());
    }

    public boolean isCustomerLogged() {
        return customerLogged;
    }

    public void setCustomerLogged(boolean customerLogged) {
        this.customerLogged = customerLogged;
    }

    public boolean isSectionColorsEnabled() {
        return sectionColorsEnabled;
    }

    public void setSectionColorsEnabled(boolean sectionColorsEnabled) {
        this.sectionColorsEnabled = sectionColorsEnabled;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A null defaultDate means no default date; any non-null Date counts.
     */
    public boolean hasDefaultDate() {
        return defaultDate != null;
    }

    public Date getDefaultDate() {
        return defaultDate;
    }

    public void setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
    }

    /**
     * The background key has no matching check; callers read it directly.
     */
    public boolean hasForegroundColorThemeKey() {
        return !TextUtils.isEmpty(foregroundColorThemeKey);
    }

    public String getForegroundColorThemeKey() {
        return foregroundColorThemeKey;
    }

    public void setForegroundColorThemeKey(String foregroundColorThemeKey) {
        this.foregroundColorThemeKey = foregroundColorThemeKey;
    }

    public String getBackgroundColorThemeKey() {
        return backgroundColorThemeKey;
    }

    public void setBackgroundColorThemeKey(String backgroundColorThemeKey) {
        this.backgroundColorThemeKey = backgroundColorThemeKey;
    }

    public boolean hasLinkedCardsMarginTop() {
        return linkedCardsMarginTop != null;
    }

    public Integer getLinkedCardsMarginTop() {
        return linkedCardsMarginTop;
    }

    public void setLinkedCardsMarginTop(Integer linkedCardsMarginTop) {
        this.linkedCardsMarginTop = linkedCardsMarginTop;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public boolean hasMainTitle() {
        return !TextUtils.isEmpty(mainTitle);
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public boolean hasSecondaryTitle() {
        return !TextUtils.isEmpty(secondaryTitle);
    }

    public String getSecondaryTitle() {
        return secondaryTitle;
    }

    public void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public boolean hasValue1() {
        return !TextUtils.isEmpty(value1);
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public boolean hasValue2() {
        return !TextUtils.isEmpty(value2);
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public boolean hasValue3() {
        return !TextUtils.isEmpty(value3);
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public boolean hasValue4() {
        return !TextUtils.isEmpty(value4);
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * True exactly when a primary CTA object is set; its enabled flag and titles play no part
     * here.
     */
    public boolean canShowPrimaryCta() {
        return primaryCta != null;
    }

    public CardDetailCtaViewModel getPrimaryCta() {
        return primaryCta;
    }

    public void setPrimaryCta(CardDetailCtaViewModel primaryCta) {
        this.primaryCta = primaryCta;
    }

    public CardDetailAudioWidgetViewModel getAudioWidget() {
        return audioWidget;
    }

    public void setAudioWidget(CardDetailAudioWidgetViewModel audioWidget) {
        this.audioWidget = audioWidget;
    }

    /**
     * Audio counts as present whenever a widget model is set, whatever that model contains.
     */
    public boolean isAudioPresent() {
        return audioWidget != null;
    }

    /**
     * Same rule as canShowPrimaryCta, applied to the secondary CTA.
     */
    public boolean canShowSecondaryCta() {
        return secondaryCta != null;
    }

    public CardDetailCtaViewModel getSecondaryCta() {
        return secondaryCta;
    }

    public void setSecondaryCta(CardDetailCtaViewModel secondaryCta) {
        this.secondaryCta = secondaryCta;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Appends in call order; duplicates are kept, so the same URL can appear twice.
     */
    public void addImageUrl(String imageUrl) {
        this.imageUrls.add(imageUrl);
    }

    public boolean hasAtLeastOneImage() {
        return !imageUrls.isEmpty();
    }

    /**
     * The size check alone decides the result, since size > 1 already implies the list is not
     * empty; one URL gives false and two give true.
     */
    public boolean hasMoreThanOneImage() {
        return !imageUrls.isEmpty() && imageUrls.size() > 1;
    }

    /**
     * Depends only on the date list holding an element, not on selectedDateIndex or multipleDates.
     */
    public boolean canShowDateWidget() {
        return !detailDateViewModelList.isEmpty();
    }

    public List<CardDetailDateViewModel> getDetailDateViewModelList() {
        return detailDateViewModelList;
    }

    /**
     * Appends to whichever list is current, including one passed to setDetailDateViewModelList, so
     * that list must accept add.
     */
    public void add(CardDetailDateViewModel cardDetailDateViewModel) {
        detailDateViewModelList.add(cardDetailDateViewModel);
    }

    /**
     * Stores the given reference rather than a copy, so later changes to the caller's list show
     * here. The argument must be non-null, because canShowDateWidget calls isEmpty on it.
     */
    public void setDetailDateViewModelList(List<CardDetailDateViewModel> datesViewModels) {
        detailDateViewModelList = datesViewModels;
    }

    public int getSelectedDateIndex() {
        return selectedDateIndex;
    }

    public void setSelectedDateIndex(int selectedDateIndex) {
        this.selectedDateIndex = selectedDateIndex;
    }

    /**
     * A null type hides the bottom widget; either enum value shows it.
     */
    public boolean canShowBottomWidget() {
        return bottomWidgetType != null;
    }

    public BottomWidgetType getBottomWidgetType() {
        return bottomWidgetType;
    }

    public void setBottomWidgetType(BottomWidgetType bottomWidgetType) {
        this.bottomWidgetType = bottomWidgetType;
    }

    public boolean hasLeftLink() {
        return leftLinkViewModel != null;
    }

    public CardDetailLeftLinkViewModel getLeftLinkViewModel() {
        return leftLinkViewModel;
    }

    public void setLeftLinkViewModel(CardDetailLeftLinkViewModel leftLinkViewModel) {
        this.leftLinkViewModel = leftLinkViewModel;
    }

    public boolean hasRightLink() {
        return rightLinkViewModel != null;
    }

    public CardDetailRightLinkViewModel getRightLinkViewModel() {
        return rightLinkViewModel;
    }

    public void setRightLinkViewModel(CardDetailRightLinkViewModel rightLinkViewModel) {
        this.rightLinkViewModel = rightLinkViewModel;
    }

    /**
     * Tests only the general link list; the left and right links have their own hasLeftLink and
     * hasRightLink checks.
     */
    public boolean hasLinkedViewModels() {
        return !linkViewModels.isEmpty();
    }

    public List<CardDetailLinkViewModel> getLinkViewModels() {
        return linkViewModels;
    }

    /**
     * Stores the reference as given; it must be non-null, because hasLinkedViewModels calls
     * isEmpty on it.
     */
    public void setLinkViewModels(List<CardDetailLinkViewModel> linkViewModels) {
        this.linkViewModels = linkViewModels;
    }

    public boolean hasExpandableWidgetViewModel() {
        return expandableWidgetViewModel != null;
    }

    public ExpandableWidgetViewModel getExpandableWidgetViewModel() {
        return expandableWidgetViewModel;
    }

    public void setExpandableWidgetViewModel(ExpandableWidgetViewModel expandableWidgetViewModel) {
        this.expandableWidgetViewModel = expandableWidgetViewModel;
    }

    public boolean hasCarouselViewModel() {
        return carouselViewModel != null;
    }

    public CardCarouselViewModel getCarouselViewModel() {
        return carouselViewModel;
    }

    public void setCarouselViewModel(CardCarouselViewModel carouselViewModel) {
        this.carouselViewModel = carouselViewModel;
    }

    /**
     * Kinds of bottom widget; there is no "none" value, so the absence of a widget is expressed by
     * a null bottomWidgetType.
     */
    public enum BottomWidgetType {
        EXPANDABLE_DATES,
        EXPANDABLE_CAROUSEL
    }
}
