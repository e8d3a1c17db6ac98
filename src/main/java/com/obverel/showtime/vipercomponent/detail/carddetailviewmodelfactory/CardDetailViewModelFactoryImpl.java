/*
 * Turns a card's presenter model into the view model of its detail screen in a single create call,
 * each helper writing into the same CardDetailViewModel. Texts come from the view model
 * configuration, queried with a Bundle of the card's fields, and fall back to the card's own
 * fields. The order of steps matters: the dates set showConcluded before the calls to action read
 * it, and the date widget is filled before canShowDateWidget picks the bottom widget. Subclasses
 * override create or the protected helpers and reuse getViewModelConfigurationValue for their own
 * keys.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailviewmodelfactory;

import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.juice.model.Image;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.CardDetailCallToAction;
import com.obverel.showtime.vipercomponent.detail.CardDetailViewModelFactory;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailLinkPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailSpecialContentPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailCtaViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailDateViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailLinkViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds the card detail view model: titles and values (from the view model configuration
 * "cardDetail.*" when it has them, else from the card), the description in the card detail
 * template, the gallery, the dates of the card, the calls to action (buy, book, map), the links
 * and the special contents carousel.
 */
public class CardDetailViewModelFactoryImpl implements CardDetailViewModelFactory {

    /**
     * Protected so that subclasses can read theme flags and strings, as the more menu calendar
     * factory does with mThemeManager.
     */
    protected final ResourceManager mResourceManager;
    protected final ThemeManager mThemeManager;
    private final ViewModelConfigurationManager mViewModelConfigurationManager;

    public CardDetailViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
                                          ViewModelConfigurationManager viewModelConfigurationManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
        mViewModelConfigurationManager = viewModelConfigurationManager;
    }

    /**
     * @param isInWishList               whether the card is in the customer's wish list
     * @param isCustomerLoggedIn         whether a customer is logged in
     * @param isLocationPermissionGranted whether the app may read the location, which special
     *                                   contents need
     */
    @Override
    public CardDetailViewModel create(CardDetailPresenterModel model, Bundle requestParams,
                                      boolean isInWishList, boolean isCustomerLoggedIn,
                                      boolean isLocationPermissionGranted) {
        CardDetailViewModel vm = new CardDetailViewModel();
        vm.setId(model.getId());
        vm.setType(model.getType());
        // A missing POI id is stored as 0 here; the map call to action checks the presenter
        // model's null, not this 0.
        vm.setPoiId(model.getPoiId() != null ? model.getPoiId() : 0);
        vm.setFavouriteId(model.getFavouriteId());
        vm.setFavourited(isInWishList);
        vm.setCustomerLogged(isCustomerLoggedIn);
        vm.setSharable(model.canBeShared());

        // Theme keys, not colours, are stored, built from the ancestor's section type; see
        // getSectionColorThemeKey.
        vm.setSectionColorsEnabled(mThemeManager.getBoolean("cardDetail_sectionColorsEnabled"));
        vm.setForegroundColorThemeKey(getSectionColorThemeKey(model.getAncestorType(), "foregroundColor"));
        vm.setBackgroundColorThemeKey(getSectionColorThemeKey(model.getAncestorType(), "backgroundColor"));

        // Each value asks the configuration first; only a null answer falls back to the card
        // field, so a configured empty string is kept and shows nothing.
        vm.setMainTitle(getValue("cardDetail.mainTitle", model, model.getTitle()));
        vm.setSecondaryTitle(getValue("cardDetail.secondaryTitle", model, model.getSubtitle()));
        vm.setValue1(getValue("cardDetail.value1", model, model.getFreeField1()));
        vm.setValue2(getValue("cardDetail.value2", model, model.getDuration()));
        vm.setValue3(getValue("cardDetail.value3", model, model.getLocation()));
        vm.setValue4(getValue("cardDetail.value4", model, model.getFreeFieldA()));

        // With no request params or no CONTENT_TEMPLATE entry, the card's raw HTML is the
        // description.
        String template = requestParams != null ? requestParams.getString(CONTENT_TEMPLATE) : null;
        vm.setDescription(template != null ? WebViewTemplates.renderTemplate(template, model.getHtml()) : model.getHtml());

        List<Image> images = model.getImages();
        // A null image list leaves the view model with no images, so the gallery is hidden.
        if (images != null) {
            for (Image image : images) {
                vm.addImageUrl(image.getRealImageUrl());
            }
        }
        vm.setShowGallery(vm.hasAtLeastOneImage());

        // The list must not be null, as its size is read unchecked, and its last element is taken
        // as the latest date, so it is expected in ascending order.
        List<Date> dates = model.getDates();
        Date now = Calendar.getInstance().getTime();
        vm.setMultipleDates(dates.size() > 1);
        // Compares instants, not days: a last date one hour before now counts as concluded even on
        // the same day; no dates gives false.
        vm.setShowConcluded(!dates.isEmpty() && dates.get(dates.size() - 1).before(now));
        vm.setDefaultDate(Dates.getNearestDate(now, dates));
        // Must run before canShowDateWidget is asked below, which reads what this step fills.
        addDateWidget(vm, dates);

        // Runs after showConcluded is set, which decides whether buy and book are enabled.
        addCallsToAction(vm, model);

        // Dates win over special contents: a card with both shows only the date widget, and a card
        // with neither gets no bottom widget type here.
        if (vm.canShowDateWidget()) {
            vm.setExpandableWidgetViewModel(createExpandable("cardDetail_dates"));
            vm.setBottomWidgetType(CardDetailViewModel.BottomWidgetType.EXPANDABLE_DATES);
        } else if (model.isSpecialContentPresent()) {
            vm.setCarouselViewModel(createCarousel(model, isLocationPermissionGranted));
            vm.setExpandableWidgetViewModel(createExpandable("cardDetail_specialContents"));
            vm.setBottomWidgetType(CardDetailViewModel.BottomWidgetType.EXPANDABLE_CAROUSEL);
        }

        vm.setLinkViewModels(createLinks(model));
        return vm;
    }

    /**
     * One date item a day, its times in order; past days can't be selected, and the first day not
     * past is selected.
     */
    protected void addDateWidget(CardDetailViewModel viewModel, List<Date> list) {
        // now is read once so every date is compared with the same instant; day holds the first
        // date of the group being built.
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        CardDetailDateViewModel current = null;
        int index = 0;
        for (Date date : list) {
            // A new day item starts with the first date and whenever a date lies on another day
            // than the group's first; dates 10:00 and 18:00 of one day, then 11:00 of the next,
            // give two items, the first with times 0 and 1. Dates of one day must be adjacent, or
            // that day appears twice.
            if (current == null || !Dates.areOnSameDay(day.getTime(), date)) {
                day.setTime(date);
                current = new CardDetailDateViewModel();
                // Day ids count the items created in this call from 0.
                current.setId(index++);
                current.setDay(Dates.createSimpleDateFormat("dd").format(date));
                current.setMonth(Dates.createSimpleDateFormat("MMM").format(date));
                current.setYear(day.get(Calendar.YEAR));
                current.setToday(Dates.areOnSameDay(now.getTime(), date));
                // Today stays selectable even after its last time; any other day is selectable
                // only when it lies after now.
                current.setSelectable(current.isToday() || date.after(now.getTime()));
                if (current.isSelectable()) {
                    current.setTimeItemFirstSelectedIndex(0);
                    // Only the first selectable day is selected, as long as the view model still
                    // holds NO_SELECTION.
                    if (viewModel.getSelectedDateIndex() == CardDetailViewModel.NO_SELECTION) {
                        viewModel.setSelectedDateIndex(current.getId());
                    }
                }
                viewModel.add(current);
            }
            // Time ids restart at 0 for each day, and each time takes its day's selectability, so
            // a past hour of today can still be chosen.
            current.add(new CardDetailDateViewModel.TimeViewModel(current.getTimeItemList().size(),
                    Dates.formatHoursAndMinutes(date), current.isSelectable()));
        }
    }

    private void addCallsToAction(CardDetailViewModel vm, CardDetailPresenterModel model) {
        List<CardDetailCtaViewModel> ctas = new ArrayList<>();
        if (model.isBuyable()) {
            // Buy and book are disabled once the show is concluded; buy looks its text up by name,
            // book by resource id.
            ctas.add(createCta(CardDetailCallToAction.Type.BUY, mResourceManager.getString("cardDetail_buy"), !vm.isShowConcluded()));
        }
        if (model.isBookable()) {
            ctas.add(createCta(CardDetailCallToAction.Type.BOOK, mResourceManager.getString(R.string.cardDetail_book), !vm.isShowConcluded()));
        }
        // The map only needs a POI id on the presenter model.
        if (model.getPoiId() != null) {
            ctas.add(createCta(CardDetailCallToAction.Type.MAP, mResourceManager.getString(R.string.cardDetail_map), true));
        }
        // There are only two slots, filled in the order buy, book, map: a card that is buyable,
        // bookable and has a POI id shows no map button.
        if (ctas.size() > 0) {
            vm.setPrimaryCta(ctas.get(0));
        }
        if (ctas.size() > 1) {
            vm.setSecondaryCta(ctas.get(1));
        }
    }

    private CardDetailCtaViewModel createCta(CardDetailCallToAction.Type type, String title, boolean enabled) {
        CardDetailCtaViewModel cta = new CardDetailCtaViewModel();
        cta.setType(type);
        cta.setTitle(title);
        cta.setEnabled(enabled);
        // The map is always enabled, so only buy and book get a disabled title, and both use the
        // same concluded-show text.
        if (type != CardDetailCallToAction.Type.MAP) {
            cta.setDisabledActionTitle(mResourceManager.getString(R.string.cardDetail_buy_showConcluded));
        }
        return cta;
    }

    private ExpandableWidgetViewModel createExpandable(String titleName) {
        ExpandableWidgetViewModel expandable = new ExpandableWidgetViewModel();
        // The title is looked up by resource name, such as "cardDetail_dates".
        expandable.setTitle(mResourceManager.getString(titleName));
        return expandable;
    }

    /**
     * The special contents are shown only inside the region of the place, which needs the
     * location: without the permission the carousel is empty and says so.
     */
    private CardCarouselViewModel createCarousel(CardDetailPresenterModel model, boolean isLocationPermissionGranted) {
        CardCarouselViewModel carousel = new CardCarouselViewModel();
        // Every special content becomes a card, in order, whatever the permission; the permission
        // only picks which empty text is set.
        for (CardDetailSpecialContentPresenterModel content : model.getSpecialContentPresenterModels()) {
            CardCarouselItemViewModel card = new CardCarouselItemViewModel();
            card.setId(content.getId());
            card.setType(content.getType());
            card.setTitle(content.getTitle());
            card.setSubtitle(content.getSubtitle());
            card.setImageUrl(content.getImageUrl());
            carousel.addCard(card);
        }
        carousel.setEmptyText(mResourceManager.getString(isLocationPermissionGranted
                ? "cardDetail_specialContents_empty" : "cardDetail_specialContents_locationNeeded"));
        return carousel;
    }

    /**
     * One link view model for each linked card, in the order of the card.
     */
    protected List<CardDetailLinkViewModel> createLinks(CardDetailPresenterModel model) {
        List<CardDetailLinkViewModel> links = new ArrayList<>();
        // The list must not be null; an empty one gives no links.
        for (CardDetailLinkPresenterModel link : model.getLinkPresenterModels()) {
            CardDetailLinkViewModel vm = new CardDetailLinkViewModel();
            vm.setId(link.getModelId());
            vm.setType(link.getLinkType());
            vm.setTitle(link.getTitle());
            vm.setSubtitle(link.getSubtitle());
            links.add(vm);
        }
        return links;
    }

    /**
     * @return the configured value of the key for this card, upper-cased when asked; null when
     * the configuration has none
     */
    protected final String getViewModelConfigurationValue(String key, CardDetailPresenterModel model, boolean doCapitalize) {
        // The configuration reads the card's fields from a Bundle rebuilt on every call, once for
        // each configured key.
        String v = mViewModelConfigurationManager.getViewModelValue(key, getPresenterModelData(model));
        // Null and empty values come back unchanged; upper-casing uses the default locale.
        if (!TextUtils.isEmpty(v) && doCapitalize) {
            v = v.toUpperCase();
        }
        return v;
    }

    private String getValue(String key, CardDetailPresenterModel model, String fallback) {
        String v = getViewModelConfigurationValue(key, model, false);
        // Only null falls back; an empty configured value wins over the card field.
        return v != null ? v : fallback;
    }

    private Bundle getPresenterModelData(CardDetailPresenterModel model) {
        List<Date> dates = model.getDates();
        Bundle args = new Bundle();
        args.putString("card.title", model.getTitle());
        args.putString("card.subtitle", model.getSubtitle());
        // The start is the first date, null with no dates; the end is the last date only when
        // there are two or more, so a single date gives a start and a null end.
        args.putSerializable("card.startDate", dates.isEmpty() ? null : dates.get(0));
        args.putSerializable("card.endDate", dates.size() > 1 ? dates.get(dates.size() - 1) : null);
        args.putString("card.duration", model.getDuration());
        // The location is put under two keys, so configurations using either name resolve to the
        // same text.
        args.putString("location.title", model.getLocation());
        args.putString("card.location", model.getLocation());
        args.putString("card.freefield1", model.getFreeField1());
        args.putString("card.freefieldA", model.getFreeFieldA());
        return args;
    }

    private String getSectionColorThemeKey(int sectionType, String color) {
        // Unknown section types fall to the menu keys; 1013 with "backgroundColor" gives
        // "cardList_recentSection_backgroundColor".
        switch (sectionType) {
            case 1011:
                return "cardList_homeSection_" + color;
            case 1014:
                return "cardList_eventsSection_" + color;
            case 1012:
                return "cardList_showsSection_" + color;
            case 1013:
                return "cardList_recentSection_" + color;
            case 1026:
                return "cardList_tourSection_" + color;
            default:
                return "cardList_menuSection_" + color;
        }
    }
}
