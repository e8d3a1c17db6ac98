/*
 * Builds the view models for the seat-selection flow from presenter models and domain objects.
 * Strings come from the resource manager; flags, colors and drawables come from the theme manager;
 * card text comes from the view model configuration manager. Each create overload serves one
 * screen state: the place-group list, the initial seats header, the seats map or ticket picker,
 * the selection update, and the booking summary. Place-group and summary cards share one text
 * path, where item, title and date are packed into a Bundle, resolved per configuration key and
 * optionally uppercased. Prices arrive in minor units, are divided by 100, summed in float and
 * formatted with two decimals in the app locale.
 */
package com.obverel.showtime.vipercomponent.seats.seatsviewmodelfactory;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.manager.LocaleManager;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.seats.Seat;
import com.obverel.showtime.vipercomponent.seats.SeatsViewModelFactory;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.LegendItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryPlaceViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.PlaceGroupsViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatStatusViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsMapDataViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsMapLegendViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionMapViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsSelectionPickerViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.SeatsViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The managers and the two placeholders are set once in the constructor and only read afterwards,
 * so every create call shares the same theme lookups and Drawable instances.
 */
public class SeatsViewModelFactoryImpl implements SeatsViewModelFactory {

    private ResourceManager mResourceManager;
    private ThemeManager mThemeManager;
    private ViewModelConfigurationManager mViewModelConfigurationManager;
    /**
     * Used only in the map branch of the seats screen, to serialize the map data model to JSON;
     * built with default settings.
     */
    private ObjectMapper mObjectMapper;

    /**
     * Fetched once from theme keys; the same Drawable instance is handed to every card built by
     * this factory.
     */
    private Drawable mPlaceGroupPlaceholder;
    private Drawable mBookingSummaryPlaceholder;

    public SeatsViewModelFactoryImpl(ResourceManager resourceManager,
                                     ThemeManager themeManager,
                                     ViewModelConfigurationManager viewModelConfigurationManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
        mViewModelConfigurationManager = viewModelConfigurationManager;

        // configure object mapper
        mObjectMapper = new ObjectMapper();

        // Theme lookups run at construction, so the theme manager must already be able to resolve
        // these keys when the factory is created.
        mPlaceGroupPlaceholder = mThemeManager.getDrawable("seats_cardList_cell_placeholderImage");
        mBookingSummaryPlaceholder = mThemeManager.getDrawable("seats_bookingSummary_card_placeholderImage");
    }


    /**
     * A null start date leaves the header unfilled and skips the title, day type, date and time. A
     * null presenter list gives an empty card list and leaves the empty-text resource unset.
     */
    @Override
    public PlaceGroupsViewModel create(Date startDate, List<PlaceGroupItemPresenterModel> placeGroupItemPresenterModels) {
        PlaceGroupsViewModel placeGroupsViewModel = new PlaceGroupsViewModel();

        // header
        if(startDate != null) {
            String toolbarTitle = mResourceManager.getString(R.string.seats_placeGroups_toolbar_title);
            // The toolbar title is uppercased only when the theme flag is set; otherwise the
            // resource string is used as is.
            placeGroupsViewModel.setToolbarTitle(mThemeManager.getBoolean("seats_navigationBar_titleCaps") ? toolbarTitle.toUpperCase() : toolbarTitle);
            // Day type is relative to the device's current day, so the same start date can change
            // from TOMORROW to TODAY between calls.
            placeGroupsViewModel.setDateType(getDayType(startDate));
            placeGroupsViewModel.setHeaderDate(formatDate(startDate));
            placeGroupsViewModel.setHeaderTime(formatTime(startDate));
        }
        else {
            placeGroupsViewModel.setFillHeader(false);
        }

        // cards
        List<CardViewModel> cardViewModels = new ArrayList<>();

        // The empty-text resource is only set when a list is passed, even an empty one; a null
        // list shows no empty message.
        if (placeGroupItemPresenterModels != null) {
            // card data
            boolean cardTitleCapsAll = mThemeManager.getBoolean("seats_cardList_cell_titleCaps");
            boolean cardSubtitleCapsAll = mThemeManager.getBoolean("seats_cardList_cell_subtitleCaps");

            // empty text resource
            placeGroupsViewModel.setEmptyTextRes(R.string.seats_placeGroups_emptyList);

            // card data
            for (PlaceGroupItemPresenterModel presenterModel : placeGroupItemPresenterModels) {
                // The caps flags are read once before the loop. Value caps is fixed at false, so
                // value1 and value2 are never uppercased on this screen. A card returned as null
                // is dropped, so the card list can be shorter than the input.
                CardViewModel cardViewModel = create(presenterModel, cardTitleCapsAll, cardSubtitleCapsAll, false);
                if (cardViewModel != null) {
                    // add view model
                    cardViewModels.add(cardViewModel);
                }
            }
        }

        placeGroupsViewModel.setCardViewModels(cardViewModels);

        return placeGroupsViewModel;
    }

    /**
     * Format the passed date to something ready for display
     */
    private String formatDate(Date date) {
        // Formats the day as two digits and the month as an abbreviation whose first letter is
        // forced to upper case, since some locales give lowercase abbreviations. For example, the
        // 5th of March gives "05" and "Mar", joined as "05 Mar". A null date gives "".
        if(date != null) {
            SimpleDateFormat df = Dates.createSimpleDateFormat("dd");
            SimpleDateFormat sdf = Dates.createSimpleDateFormat("MMM");

            String dateDayStr = df.format(date);
            String dateStr = sdf.format(date);

            StringBuilder str = new StringBuilder();
            str.append(dateStr);
            str.setCharAt(0, Character.toUpperCase(str.charAt(0)));

            return dateDayStr + " " +  str.toString();
        }
        return "";
    }

    /**
     * The presenter model's place group must be non-null because its title is read first. The card
     * is skipped when there is neither an item nor a title. The date passed on is always null, so
     * "card.startDate" is null in the configuration data. An image URL is only set when an item
     * exists.
     */
    protected CardViewModel create(PlaceGroupItemPresenterModel presenterModel, boolean mainTitleCaps, boolean secondaryTitleCaps,
                                   boolean values2Caps) {
        String title = presenterModel.getPlaceGroup().getTitle();
        Item item = presenterModel.getItem();

        if (item == null && TextUtils.isEmpty(title)) {
            return null;
        }

        CardViewModel cardViewModel = new CardViewModel();

        // id
        cardViewModel.setId(presenterModel.getId());

        // placeholder
        cardViewModel.setPlaceholder(mPlaceGroupPlaceholder);

        // date
        Date date = null;

        // title, subtitle, value1, value2 and date
        applyViewModelConfiguration(mainTitleCaps, secondaryTitleCaps, values2Caps, cardViewModel, item, title, date);

        // images
        if (item != null) {
            // small image url
            cardViewModel.setImageUrl(getSmallImageUrl(item));
        }

        return cardViewModel;
    }

    /**
     * Builds the initial seats header before any places are loaded. The show title must be
     * non-null when the caps flag is set, because it is uppercased. The total starts at zero,
     * shown as "0.00", or "0,00" in locales with a decimal comma.
     */
    @Override
    public SeatsViewModel create(String showTitle, String showImageUrl) {
        SeatsViewModel seatsViewModel = new SeatsViewModel();

        // reset selection view
        seatsViewModel.setResetSelectionView(true);

        // toolbar
        seatsViewModel.setTitle(mThemeManager.getBoolean("seats_places_navigationBar_titleCaps") ? showTitle.toUpperCase() : showTitle);
        // The group image flag follows whether an image URL exists, while loading is always
        // requested.
        seatsViewModel.setPlaceGroupImagePresent(!TextUtils.isEmpty(showImageUrl));
        seatsViewModel.setImageUrl(showImageUrl);
        seatsViewModel.setLoadPlaceGroupImage(true);

        // total
        seatsViewModel.setTotal(String.format(LocaleManager.getLocale(), "%.2f", 0.0f));

        return seatsViewModel;
    }

    /**
     * The place group must be non-null; a group of type 1 is treated as tickets and gets a picker,
     * and any other type gets a map. A null selectedPlaces array leaves both the selection view
     * model and the selection type unset.
     */
    @Override
    public SeatsViewModel create(Context context,
                                 String placeMapHtml,
                                 PlaceGroup placeGroup,
                                 Place[] selectedPlaces,
                                 int maxTicketPerPurchase,
                                 List<LegendItemPresenterModel> legendItemPresenterModels) {
        SeatsViewModel seatsViewModel = new SeatsViewModel();

        // place group type
        seatsViewModel.setPlaceGroupType(placeGroup.getType());

        // reset selection view
        seatsViewModel.setResetSelectionView(true);

        // button
        seatsViewModel.setUseContinueButtonColor(true);
        // The color follows whether any place is selected, for every group type. A map group with
        // no selection therefore shows the disabled color, although its button stays enabled
        // below.
        int buttonColor =
                (selectedPlaces != null && selectedPlaces.length > 0) ?
                        mThemeManager.getColor("seats_places_summary_continueButton_backgroundColor") :
                        mThemeManager.getColor("seats_places_summary_continueButton_disabledBackgroundColor");
        seatsViewModel.setContinueButtonColor(buttonColor);

        // total
        seatsViewModel.setTotal(String.format(LocaleManager.getLocale(), "%.2f", 0.0f));

        // is ticket
        boolean isTicket = placeGroup.getType() == 1;

        // button enabled
        seatsViewModel.setContinueButtonEnabled(!isTicket || (selectedPlaces != null && selectedPlaces.length > 0));

        // selection view model
        if (selectedPlaces != null) {
            // Each selected place gets a picker title numbered from 1. The first uses the singular
            // format and the rest use the plural one, so three places give singular(1), plural(2),
            // plural(3). An empty array shows the empty text with a blank info message.
            if (isTicket) {
                SeatsSelectionPickerViewModel pickerViewModel = new SeatsSelectionPickerViewModel();

                // show empty text
                boolean showPickersEmptyText = selectedPlaces.length == 0;

                // places info message
                String placesInfoMessage = showPickersEmptyText ?
                        "" : mResourceManager.getString("seats_places_maxTicketPurchase", maxTicketPerPurchase);

                pickerViewModel.setShowEmptyText(showPickersEmptyText);
                pickerViewModel.setPlacesInfoMessage(placesInfoMessage);

                // text for each picker
                String singularPickerText = mResourceManager.getString("seats_ticket");
                String pluralPickerText = mResourceManager.getString("seats_tickets");
                String[] placeTitles = new String[selectedPlaces.length];
                for(int i= 0; i< selectedPlaces.length; i++) {
                    placeTitles[i] = (i+1) > 1 ?
                            String.format(pluralPickerText, i+1) : String.format(singularPickerText, i+1);
                }

                // places
                pickerViewModel.setPlaces(selectedPlaces);
                pickerViewModel.setPlaceTitles(placeTitles);

                seatsViewModel.setSelectionViewModel(pickerViewModel);

                seatsViewModel.setSelectionType(SeatsViewModel.SelectionType.SELECT);
            }
            else {

                // seats selection map view model
                SeatsSelectionMapViewModel mapViewModel = new SeatsSelectionMapViewModel();
                // The map view receives the raw HTML and, further down, a JSON string describing
                // the places, size, stage and legend.
                mapViewModel.setPlaceMap(placeMapHtml);
                // Only enabled legend items with both a known title and a color key become
                // statuses, so this list can be shorter than the legend input.
                mapViewModel.setStatusList(getSeatStatusViewModels(legendItemPresenterModels));

                // places map data
                SeatsMapDataViewModel placesMapDataModel = new SeatsMapDataViewModel();
                placesMapDataModel.setPlaces(selectedPlaces);
                placesMapDataModel.setWidth(placeGroup.getWidth());
                placesMapDataModel.setHeight(placeGroup.getHeight());
                placesMapDataModel.setStagePosition(placeGroup.getStagePosition());
                placesMapDataModel.setStageTextColor(mThemeManager.getColor("seats_places_stage_textColor"));
                placesMapDataModel.setStageBackgroundColor(mThemeManager.getColor("seats_places_stage_backgroundColor"));
                // The stage title is read from the passed Context, not the resource manager, so a
                // valid context is required in the map branch.
                placesMapDataModel.setStageTitle(context.getString(R.string.seats_places_stageTitle));

                // The legend array has the same order and length as the status list. Each entry
                // keeps the status id and turns the theme key into a color.
                if (mapViewModel.hasStatusList()) {
                    SeatsMapLegendViewModel[] legendViewModels = new SeatsMapLegendViewModel[mapViewModel.getStatusList().size()];
                    for (int i = 0; i < mapViewModel.getStatusList().size(); i++) {
                        SeatStatusViewModel seatStatusViewModel = mapViewModel.getStatusList().get(i);

                        SeatsMapLegendViewModel legendViewModel = new SeatsMapLegendViewModel();
                        legendViewModel.setId(seatStatusViewModel.getId());
                        legendViewModel.setColor(mThemeManager.getColor(seatStatusViewModel.getColorThemeKey()));

                        // add to array
                        legendViewModels[i] = legendViewModel;
                    }

                    placesMapDataModel.setLegend(legendViewModels);
                }

                // map view model data
                String placeMapData = JSONObject.NULL.toString();
                try {
                    // Jackson writes the model's bean properties, so the JSON the map consumes is
                    // shaped by the getters of SeatsMapDataViewModel.
                    placeMapData =  mObjectMapper.writeValueAsString(placesMapDataModel);
                } catch (JsonProcessingException e) {
                    Log.i(SeatsViewModelFactoryImpl.class.getSimpleName(), "Error on creating places map data!", e);
                }

                // set place map data for the view model
                mapViewModel.setPlaceMapData(placeMapData);

                // add to places view model
                seatsViewModel.setSelectionViewModel(mapViewModel);

                seatsViewModel.setSelectionType(SeatsViewModel.SelectionType.MAP);
            }
        }

        return seatsViewModel;
    }

    /**
     * Keeps input order and skips disabled items and statuses without a title or color key. The id
     * is the enum ordinal, so reordering Seat.Status changes the ids the map legend uses. A null
     * input gives an empty list.
     */
    private List<SeatStatusViewModel> getSeatStatusViewModels(List<LegendItemPresenterModel> legendItemPresenterModels) {

        List<SeatStatusViewModel> viewModels = new ArrayList<>();

        if (legendItemPresenterModels != null) {
            for (LegendItemPresenterModel presenterModel : legendItemPresenterModels) {
                if (presenterModel.isEnabled()) {
                    Seat.Status status = presenterModel.getStatus();

                    int title = getStatusTitleRes(status);
                    String colorThemeKey = getStatusColorThemeKey(status);

                    if (title != 0 && !TextUtils.isEmpty(colorThemeKey)) {
                        SeatStatusViewModel statusViewModel = new SeatStatusViewModel();
                        statusViewModel.setId(status.ordinal());
                        statusViewModel.setTitleRes(title);
                        statusViewModel.setColorThemeKey(colorThemeKey);

                        viewModels.add(statusViewModel);
                    }
                }
            }
        }

        return viewModels;
    }

    /**
     * An unmatched status returns an empty key, which makes the caller skip that status.
     */
    private String getStatusColorThemeKey(Seat.Status status) {
        switch (status) {
            case UNAVAILABLE:
                return "seats_places_seatsStatus_unavailableColor";

            case AVAILABLE:
                return "seats_places_seatsStatus_availableColor";

            case SELECTED:
                return "seats_places_seatsStatus_selectedColor";

            case SOLD:
                return "seats_places_seatsStatus_soldColor";

            case OTHER_PLACE_GROUP:
                return "seats_places_seatsStatus_otherPlaceGroupColor";
        }

        return "";
    }

    /**
     * Returns 0 for an unmatched status, which the caller also treats as skip.
     */
    private int getStatusTitleRes(Seat.Status status) {
        switch (status) {
            case UNAVAILABLE:
                return R.string.seats_status_unavailable;

            case AVAILABLE:
                return R.string.seats_status_available;

            case SELECTED:
                return R.string.seats_status_selected;

            case SOLD:
                return R.string.seats_status_sold;

            case OTHER_PLACE_GROUP:
                return R.string.seats_status_otherPlaceGroup;
        }

        return 0;
    }

    /**
     * The item and place group must be non-null. The card uses the same configuration path as the
     * list cards, but with the summary caps flags and the real date, so "card.startDate" is filled
     * here. The time is empty when the date is null.
     */
    @Override
    public BookingSummaryViewModel create(Item item, Date date, PlaceGroup placeGroup, List<Place> selectedPlaces) {
        BookingSummaryViewModel bookingSummaryViewModel = new BookingSummaryViewModel();

        // title
        String title = item.getTranslatedTitle();

        CardViewModel cardViewModel = new CardViewModel();
        // card data
        boolean cardTitleCapsAll = mThemeManager.getBoolean("seats_bookingSummary_card_titleCaps");
        boolean cardSubtitleCapsAll = mThemeManager.getBoolean("seats_bookingSummary_card_subtitleCaps");
        boolean cardValuesCapsAll = mThemeManager.getBoolean("seats_bookingSummary_card_valuesCaps");

        // card view model
        // placeholder
        cardViewModel.setPlaceholder(mBookingSummaryPlaceholder);

        // small image url
        cardViewModel.setImageUrl(getSmallImageUrl(item));

        // title, subtitle, value1, value2 and date
        applyViewModelConfiguration(cardTitleCapsAll, cardSubtitleCapsAll, cardValuesCapsAll, cardViewModel, item, title, date);

        // set card view model
        bookingSummaryViewModel.setCardViewModel(cardViewModel);

        // set time
        bookingSummaryViewModel.setTime(formatTime(date));


        // is ticket
        boolean isTicket = placeGroup.getType() == 1;

        // places title
        String placesTitle = isTicket ?
                mResourceManager.getString("summary_tickets") :
                mResourceManager.getString("summary_places");

        bookingSummaryViewModel.setPlacesTitle(placesTitle);

        float placesTotal = 0f;
        List<BookingSummaryPlaceViewModel> placeViewModels = new ArrayList<>();

        if (selectedPlaces != null) {
            // Ticket rows are named by a 1-based index through this format string; other rows use
            // the place name.
            String ticketNumberText = mResourceManager.getString("seats_ticketNumber");
            int index = 0;
            for (Place place : selectedPlaces) {
                BookingSummaryPlaceViewModel viewModel = new BookingSummaryPlaceViewModel();
                viewModel.setName(isTicket ? String.format(ticketNumberText, (index+1)) : place.getName());

                // price
                Place.Fare fare = place.getFare();

                float price = 0f;
                if (fare != null) {
                    // A total price of 1250 minor units gives 12.5, shown as "12.50". A place
                    // without a fare shows "0.00" and adds nothing to the total.
                    price = (float) (fare.getTotalPrice() / 100.0);
                    placesTotal += price;
                }
                viewModel.setPrice(String.format(LocaleManager.getLocale(), "%.2f", price));

                // add view model
                placeViewModels.add(viewModel);

                index++;
            }
        }

        bookingSummaryViewModel.setPlaceViewModels(placeViewModels);

        // set total
        bookingSummaryViewModel.setTotal(String.format(LocaleManager.getLocale(), "%.2f", placesTotal));

        return bookingSummaryViewModel;
    }

    /**
     * One Bundle is built and shared by all four lookups. Value1 and value2 share one caps flag.
     * The date only reaches the card through the configuration values.
     */
    private void applyViewModelConfiguration(boolean mainTitleCapsAll, boolean secondaryTitleCapsAll,
                                             boolean valuesCapsAll, CardViewModel cardViewModel,
                                             Item item, String title, Date date){
        // card view model
        // presenter model data for card view model computes
        Bundle presenterModelData = getPresenterModelData(item, title, date);

        // title, subtitle, value1, value2 and date
        cardViewModel.setMainTitle(getViewModelConfigurationValue(
                "cardList.cell.mainTitle",
                presenterModelData,
                mainTitleCapsAll
        ));
        cardViewModel.setSecondaryTitle(getViewModelConfigurationValue(
                "cardList.cell.secondaryTitle",
                presenterModelData,
                secondaryTitleCapsAll
        ));
        cardViewModel.setValue1(getViewModelConfigurationValue(
                "cardList.cell.value1",
                presenterModelData,
                valuesCapsAll
        ));
        cardViewModel.setValue2(getViewModelConfigurationValue(
                "cardList.cell.value2",
                presenterModelData,
                valuesCapsAll
        ));

    }

    /**
     * The item's translated title wins over the passed title. Without an item, the subtitle is an
     * empty string. The date may be null.
     */
    private Bundle getPresenterModelData(Item event,
                                               String title,
                                               Date date) {
        Bundle bundle = new Bundle();

        // title
        bundle.putString("card.title", event != null ? event.getTranslatedTitle() : title);
        if(event != null) {
            bundle.putString("card.subtitle", event.getTranslatedSubtitle());
        }
        else {
            bundle.putString("card.subtitle", "");
        }

        // date
        bundle.putSerializable("card.startDate", date);

        return bundle;
    }

    /**
     * The value is uppercased only when it is non-empty and caps is requested; a null or empty
     * value is returned unchanged.
     */
    private String getViewModelConfigurationValue(String key, Bundle presenterModelData, boolean capsAll) {
        String value = mViewModelConfigurationManager.getViewModelValue(
                key,
                presenterModelData
        );

        if (!TextUtils.isEmpty(value) && capsAll) {
            return value.toUpperCase();
        }

        return value;
    }

    /**
     * Updates the selection summary. Place names are joined with ", ", so places A1 and A2 give
     * "A1, A2". The count is only set when a list is passed. The total starts at 0 and is
     * formatted with two decimals.
     */
    @Override
    public SeatsViewModel create(int placesType, List<Place> selectedPlaces) {
        SeatsViewModel seatsViewModel = new SeatsViewModel();

        String placesText = "";
        float total = 0f;
        if (selectedPlaces != null) {
            String[] selectedPlacesText = new String[selectedPlaces.size()];
            for (int i = 0; i < selectedPlaces.size(); i++) {
                Place selectedPlace = selectedPlaces.get(i);
                selectedPlacesText[i] = selectedPlace.getName();
                // As in the booking summary, a place with no fare adds nothing to the total. The
                // total is built in float from minor units, e.g.
                // prices of 1250 and 799 give 12.5 + 7.99 = 20.49.
                Place.Fare fare = selectedPlace.getFare();
                if (fare != null) {
                    total += fare.getTotalPrice() / 100.0;
                }
            }

            placesText = TextUtils.join(", ", selectedPlacesText);

            // The count is set for every places type, including ticket groups whose names are not
            // shown.
            seatsViewModel.setSelectedPlacesCount(selectedPlaces.size());
        }

        // ticket places are not listed by name
        if (placesType != 1) {
            seatsViewModel.setSelectedPlaces(placesText);
        }

        seatsViewModel.setTotal(String.format(LocaleManager.getLocale(), "%.2f", total));

        return seatsViewModel;
    }

    /**
     * The small image is the second entry in the item's image list. Fewer than two images, or a
     * null entry there, gives "". The item must be non-null.
     */
    private String getSmallImageUrl(Item item) {
        String smallImageUrl = "";

        // images
        List<Image> images = item.getImages();
        if (images != null && images.size() > 1) {
            // small image - index 1
            Image image = images.get(1);
            if (image != null) {
                smallImageUrl = image.getRealImageUrl();
            }
        }

        return smallImageUrl;
    }

    /**
     * Compares day of year and year with today, then with tomorrow, using the default calendar's
     * time zone. Adding one day rolls the year, so on 31 December a date on 1 January of the next
     * year is TOMORROW. A null date, or any other day, gives DATE.
     */
    private Dates.DateType getDayType(Date date) {
        if(date == null) {
            return Dates.DateType.DATE;
        }

        Calendar today = Calendar.getInstance();
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(date);

        // today ?
        if(calendarDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) &&
                calendarDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return Dates.DateType.TODAY;
        }
        else { // tomorrow ?
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            if (calendarDate.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR) &&
                    calendarDate.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)) {
                return Dates.DateType.TOMORROW;
            }
        }

        return Dates.DateType.DATE;
    }


    /**
     * Uses a 24-hour pattern, so 7:30 in the evening gives "19:30"; a null date gives "".
     */
    private String formatTime(Date date){
        if (date == null) {
            return "";
        }

        // date format 24H
        SimpleDateFormat sdf = Dates.createSimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

}
