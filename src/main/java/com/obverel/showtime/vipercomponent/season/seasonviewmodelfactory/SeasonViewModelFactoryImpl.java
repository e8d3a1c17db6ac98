package com.obverel.showtime.vipercomponent.season.seasonviewmodelfactory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Image;
import com.obverel.showtime.common.sort.MostRecentSortItemStrategy;
import com.obverel.showtime.common.sort.SortItemStrategy;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.season.SeasonViewModelFactory;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonCardPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonview.model.SeasonViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of {@link SeasonViewModelFactory}
 */
public class SeasonViewModelFactoryImpl implements SeasonViewModelFactory {

    private Drawable mPlaceholder;
    private Drawable mPlaceholderGrayScale;

    private SortItemStrategy<SeasonCardPresenterModel> mSortStrategy;
    private ResourceManager mResourceManager;
    private ThemeManager mThemeManager;
    private ViewModelConfigurationManager mViewModelConfigurationManager;

    public SeasonViewModelFactoryImpl(final ResourceManager resourceManager,
                                      final ThemeManager themeManager,
                                      final ViewModelConfigurationManager viewModelConfigurationManager) {
        mResourceManager = resourceManager;
        // Cards are always ordered by this strategy, whatever order the presenter supplies.
        mSortStrategy = new MostRecentSortItemStrategy<>();
        mThemeManager = themeManager;
        mViewModelConfigurationManager = viewModelConfigurationManager;
        // Both placeholders are resolved once here and shared by every card; the gray one marks
        // finished cards.
        mPlaceholder = this.mThemeManager.getDrawable("season_list_cell_placeholderImage");
        mPlaceholderGrayScale = this.mThemeManager.getDrawableGrayScale("season_list_cell_placeholderImage");
    }

    /**
     * Create a {@link SeasonViewModel} from the {@code presenterModel}.
     *
     * @param presenterModel a presenter model containing the information about a season ticket and a list of cards, one
     *                       for
     *                       each item (event) included in this ticket.
     * @return a {@code SeasonViewModel} that can be used to render the season ticket and its cards. In the {@code
     * SeasonViewModel} the
     * following conditions hold:
     *
     * <ul>
     * <li>the title and subtitle for the season ticket are set</li>
     * <li>a top position of the list (in form of cell index) is set</li>
     * <li>a list of card view models is set, one {@code CardViewModel} for each card; the cards are sorted using a {@link
     * com.obverel.showtime.common.sort.MostRecentSortItemStrategy}</li>
     * </ul>
     */
    @Override
    public SeasonViewModel createViewModel(final SeasonPresenterModel presenterModel) {
        // A null selection makes the choice button stay disabled and no card selected, and
        // accessory buttons are evaluated.
        return createViewModel(presenterModel, null, false);
    }

    @Override
    public SeasonViewModel createViewModel(final SeasonPresenterModel presenterModel, final List<SeasonCardPresenterModel> selectedCards) {
        // Choice mode: selected cards are merged into the list and accessory buttons are left
        // untouched.
        return createViewModel(presenterModel, selectedCards, true);
    }

    private SeasonViewModel createViewModel(final SeasonPresenterModel presenterModel, final List<SeasonCardPresenterModel> selectedCards, final boolean isChoiceMode) {
        SeasonViewModel seasonViewModel = new SeasonViewModel();
        // Disabled color is the default; it is replaced only when at least one card is selected.
        seasonViewModel.setChoiceAddButtonBackgroundColor(mThemeManager.getColor("season_choice_addButton_disabledBackgroundColor"));
        if (presenterModel != null) {
            final boolean seasonPresent = presenterModel.isSeasonPresent();
            seasonViewModel.setShowSeasonTicket(seasonPresent);
            if (seasonPresent) {
                seasonViewModel.setTitle(presenterModel.getTitle());
                seasonViewModel.setSubtitle(presenterModel.getSubtitle());
                // Copied into a new list so adding selected cards never mutates the presenter's
                // own list.
                List<SeasonCardPresenterModel> presenterModels = new ArrayList<>();
                if (presenterModel.getCardPresenterModels() != null) {
                    presenterModels.addAll(presenterModel.getCardPresenterModels());
                }

                // Selection is matched by id, so a selected card and a listed card with equal ids
                // both show as selected.
                Set<Object> selectedCardIds = new HashSet<>();
                if(selectedCards != null) {
                    seasonViewModel.setChoiceAddButtonEnabled(! selectedCards.isEmpty());
                    if (!selectedCards.isEmpty()) {
                        seasonViewModel.setChoiceAddButtonBackgroundColor(mThemeManager.getColor("season_choice_addButton_enabledBackgroundColor"));
                    }
                    // Selected cards are appended, so a card present in both lists appears twice.
                    presenterModels.addAll(selectedCards);
                    for (SeasonCardPresenterModel card : selectedCards) {
                        selectedCardIds.add(card.getId());
                    }
                }

                // One shared "now" keeps the top position and every card's finished flag
                // consistent.
                Calendar now = Calendar.getInstance();

                List<CardViewModel> cardViewModels = new ArrayList<>();
                List<SeasonCardPresenterModel> sorted = mSortStrategy.sort(presenterModels);
                // Computed on the sorted list the cards are built from, so the index matches the
                // displayed order.
                int listCellIndex = getListTopPosition(sorted, now);

                for (final SeasonCardPresenterModel seasonCardPresenterModel : sorted) {
                    cardViewModels.add(createCard(
                            now,
                            seasonCardPresenterModel,
                            selectedCardIds.contains(seasonCardPresenterModel.getId()),
                            isChoiceMode
                    ));
                }
                seasonViewModel.setCardViewModels(cardViewModels);
                seasonViewModel.setListTopPosition(listCellIndex);
            }
        }
        return seasonViewModel;
    }

    private CardViewModel createCard(final Calendar now,
                                     final SeasonCardPresenterModel card,
                                     final boolean selected,
                                     final boolean isChoiceMode) {
        CardViewModel cardViewModel = new CardViewModel();

        final boolean isPast = isPast(
                card.getDatesSorted(),
                card.getSecDuration(),
                now
        );
        cardViewModel.setId(card.getId());
        cardViewModel.setFinished(isPast);
        cardViewModel.setSelected(selected);
        // Dates are assumed non-null; an empty list means no date.
        cardViewModel.setAspectRatio(mThemeManager.getFloat("cardList_cell_smallAspectRatio"));

        final List<Date> dates = card.getDatesSorted();
        cardViewModel.setAtLeastOneDate(!dates.isEmpty());
        // Multiple dates only when first and last fall on different days; three showings on one
        // day count as single.
        if (dates.size() > 1) {
            cardViewModel.setMultipleDates(
                    !Dates.areOnSameDay(
                            dates.get(0),
                            dates.get(dates.size() - 1)
                    )
            );
        } else {
            cardViewModel.setMultipleDates(false);
        }

        cardViewModel.setMainTitle(
                getViewModelConfigurationValue(
                        "seasonList.cell.mainTitle",
                        card
                )
        );

        cardViewModel.setSecondaryTitle(
                getViewModelConfigurationValue(
                        "seasonList.cell.secondaryTitle",
                        card
                )
        );

        // In choice mode the accessory flag is never set and keeps the view model's default.
        if(! isChoiceMode) {
            cardViewModel.setAccessoryButtonEnabled(
                    card.getBookingType() != null && card.getBookingType() == Booking.Type.SEASON_TICKET_FREE.getType()
            );
        }

        cardViewModel.setLabel(mResourceManager.getString("season_list_cell_choosable"));

        cardViewModel.setValue1(
                getViewModelConfigurationValue(
                        "seasonList.cell.value1",
                        card
                )
        );

        cardViewModel.setValue2(
                getViewModelConfigurationValue(
                        "seasonList.cell.value2",
                        card
                )
        );

        cardViewModel.setValue3(
                getViewModelConfigurationValue(
                        "seasonList.cell.value3",
                        card
                )
        );

        cardViewModel.setValue4(
                getViewModelConfigurationValue(
                        "seasonList.cell.value4",
                        card
                )
        );

        cardViewModel.setValue5(
                getViewModelConfigurationValue(
                        "seasonList.cell.value5",
                        card
                )
        );

        cardViewModel.setSeparator(
                getViewModelConfigurationValue(
                        "seasonList.cell.separator",
                        card
                )
        );

        // Null when the card has fewer than two images or the second one is null.
        cardViewModel.setImageUrl(getImageUrl(card));

        // Finished cards get the gray placeholder so they look inactive before the image loads.
        cardViewModel.setPlaceholder(
                isPast
                        ? mPlaceholderGrayScale
                        : mPlaceholder
        );

        return cardViewModel;
    }

    /**
     * Get a value from the view model configuration for this card.
     *
     * @param viewModelConfigurationKey the key of the variable to look up
     * @param card                      the card to use to extract placeholder values
     * @return the view model configuration value for this viewModelConfigurationKey and card with its placeholders
     * replaced with the values from the card, or an empty string when there is no value.
     */
    private String getViewModelConfigurationValue(final String viewModelConfigurationKey,
                                                  final SeasonCardPresenterModel card) {
        // These five placeholders are offered for every key; a configuration value may use any of
        // them.
        final Bundle parameters = new Bundle();
        parameters.putString("card.title", card.getTitle());
        parameters.putString("card.subtitle", card.getSubtitle());
        parameters.putString("card.groupTitle", card.getGroupName());
        parameters.putSerializable("card.startDate", getDateViewModelConfigurationValue("card.startDate", card));
        parameters.putSerializable("card.endDate", getDateViewModelConfigurationValue("card.endDate", card));
        String ret = mViewModelConfigurationManager.getViewModelValue(viewModelConfigurationKey, parameters);
        // Missing values become empty strings so views never receive null text.
        return ret != null ? ret : "";
    }

    /**
     * Get a date value for this card, to be passed as a placeholder value to
     * {@link #getViewModelConfigurationValue(String, SeasonCardPresenterModel)}.
     *
     * @param viewModelConfigurationKey a key that must be either {@code "card.startDate"} or
     *                                  {@code "card.endDate"}
     * @param card                      the card to use to extract placeholder values
     * @return the first date for the start date, the last date for the end date (only when there is more than one
     * date), otherwise {@code null}
     */
    private Date getDateViewModelConfigurationValue(final String viewModelConfigurationKey, final SeasonCardPresenterModel card) {
        List<Date> dates = card.getDatesSorted();

        if (dates.isEmpty()) return null;

        // Any key other than "card.endDate" yields the first date; a single date gives no end
        // date, so a one-day card shows only a start.
        return "card.endDate".equals(viewModelConfigurationKey)
                ? (dates.size() > 1
                ? dates.get(dates.size() - 1)
                : null)
                : dates.get(0);
    }

    /**
     * Find out whether this card is in the past. The rules are as follows:
     *
     * <ul>
     * <li>cards without date are <i>not</i> in the past</li>
     * <li>cards with at least one date are in the past if:
     * <ul>
     * <li>the most recent date is before now when no duration is specified</li>
     * <li>the most recent date plus the duration is before now when a duration is specified</li>
     * </ul>
     * </li>
     * </ul>
     *
     * @param dates       the card dates
     * @param secDuration the card duration in seconds (0 or less mean that no duration is specified)
     * @param now         the current date and time
     * @return whether this card is in the past or not, according to the above rules
     */
    private boolean isPast(final List<Date> dates, final long secDuration, final Calendar now) {
        if (dates.isEmpty()) return false;

        // Dates are sorted, so the last one is the most recent; with one date both branches pick
        // the same.
        final Date mostRecent = dates.size() > 1
                ? dates.get(dates.size() - 1)
                : dates.get(0);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(mostRecent);
        if (secDuration > 0) {
            // Cast to int: durations over Integer.MAX_VALUE seconds wrap around.
            endTime.add(Calendar.SECOND, (int) secDuration);
        }

        // Strictly before now: a card ending exactly now is not past.
        return endTime.getTimeInMillis() < now.getTimeInMillis();
    }

    /**
     * Find where to focus the view: the index of the first card that has no dates or is not in the past, or the last
     * index when all cards are in the past.
     */
    private int getListTopPosition(final List<SeasonCardPresenterModel> cards, final Calendar now) {
        // Stays 0 for an empty list; if every card is past, the loop ends with the last index.
        int rightIndex = 0;
        for (int i = 0; i < cards.size(); i++) {
            final SeasonCardPresenterModel seasonCardPresenterModel = cards.get(i);
            final List<Date> dates = seasonCardPresenterModel.getDatesSorted();
            rightIndex = i;

            // if this card has no dates
            if (dates.isEmpty()) {
                break;
            }

            // if the most recent date plus duration is in the future
            if (!isPast(dates, seasonCardPresenterModel.getSecDuration(), now)) {
                break;
            }
        }
        return rightIndex;
    }

    private String getImageUrl(final SeasonCardPresenterModel card) {
        final List<Image> images = card.getImages();
        // Index 1 is read as the low-resolution image, so a single image gives no URL.
        if (images != null && images.size() > 1) {
            final Image lowResImage = images.get(1);
            if (lowResImage != null) {
                return lowResImage.getRealImageUrl();
            }
        }
        return null;
    }
}
