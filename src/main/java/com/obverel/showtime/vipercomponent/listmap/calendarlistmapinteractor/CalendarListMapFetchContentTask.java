/*
 * Builds the calendar map screen model off the main thread. doInBackground reads the map item, the
 * events or reruns that have a point of interest, and all points of interest of the application,
 * then onPostExecute hands the result to the callback. Cards are kept only for occurrences that
 * are not finished, grouped by point of interest, and ordered with in-progress cards first and
 * upcoming ones after. Subtitles are relative phrases for anything within a day, and a formatted
 * date and hour beyond that.
 */
package com.obverel.showtime.vipercomponent.listmap.calendarlistmapinteractor;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.showtime.R;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardGroupPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPoiPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CalendarListMapFetchContentTask extends AsyncTask<Void, Void, FetchContentResult<ListMapPresenterModel>> {

    /**
     * Column name used in the item query so that only items with a point of interest are read.
     */
    private static final String ITEM_POI_COLUMN = "ZPOI";
    /**
     * Used with matches(), so the whole of extra2 must be digits; a value such as 90min gives a
     * duration of zero.
     */
    private static final Pattern DURATION_PATTERN = Pattern.compile("\\d+");
    /**
     * Millisecond thresholds used by getEventSubtitle; for example, 3,600,000 ms is one hour.
     */
    private static final long ONE_HOUR = 3600000;
    private static final long TWO_HOURS = 7200000;
    private static final long ONE_DAY = 86400000;

    private ListMapInteractorCallback callback;
    private Application application;
    private ResourceManager resourceManager;

    /**
     * Formatters for the start of events a day or more ahead: an abbreviated weekday, day number
     * and abbreviated month, and a 24-hour time.
     */
    private SimpleDateFormat mDateFormat;
    private SimpleDateFormat mHourFormat;

    CalendarListMapFetchContentTask(Application application, ResourceManager resourceManager, ListMapInteractorCallback callback) {
        this.application = application;
        this.resourceManager = resourceManager;
        this.callback = callback;

        mDateFormat = Dates.createSimpleDateFormat("EEE d MMM");
        mHourFormat = Dates.createSimpleDateFormat("HH:mm");
    }

    @Override
    protected FetchContentResult<ListMapPresenterModel> doInBackground(Void... params) {
        List<ListMapCardGroupPresenterModel> listMapCardGroupPresenterModels;
        // Only IllegalStateException is caught. It is stored so that the result carries either a
        // model or the exception; when there is an exception, the model stays null.
        IllegalStateException exception = null;
        ListMapPresenterModel listMapPresenterModel = null;
        try {

            listMapCardGroupPresenterModels = new ArrayList<>();
            listMapCardGroupPresenterModels.add(
                    createCardGroupPresenterModel());

            listMapPresenterModel = new ListMapPresenterModel(getTitle(),
                    listMapCardGroupPresenterModels);
        } catch (IllegalStateException e) {
            exception = e;
        }

        // A result is returned in both the success and the failure case, so onPostExecute reaches
        // the callback either way.
        return new FetchContentResult<>(listMapPresenterModel, exception);
    }

    @Override
    protected void onPostExecute(FetchContentResult<ListMapPresenterModel> result) {
        // AsyncTask runs onPostExecute on the main thread with the value returned by
        // doInBackground.
        callback.onFetchContentFinished(result);
    }

    /**
     * The title comes from the first item of type 1015 found by an example query; when no such
     * item exists, the title is an empty string.
     */
    private String getTitle() {
        Item item = new Item();
        item.setType(1015);

        Item mapItem = item.queryFirstByExample();

        return mapItem == null ? "" : mapItem.getTranslatedTitle();
    }

    private ListMapCardGroupPresenterModel createCardGroupPresenterModel() {

        // All cards are built against one Calendar taken here, then grouped by point of interest
        // before being split into in-progress and upcoming cards.
        Map<Integer, List<ListMapCardPresenterModel>> eventPresenterModelMap =
                getEventPresenterModelsByPoiId(createItemPresenterModels(Calendar.getInstance()));

        // Every point of interest of the application is included, whether or not any card refers
        // to it.
        List<ListMapPoiPresenterModel> poiPresenterModels = getPoiPresenterModels(getPoiList());

        List<ListMapCardPresenterModel> listMapCardPresenterModelList = extractEventPresenterModels(eventPresenterModelMap);

        // The screen gets a single group with id 0 and an empty title.
        return new ListMapCardGroupPresenterModel(0, "",
                listMapCardPresenterModelList, poiPresenterModels);
    }

    /**
     * Builds one card per occurrence that is ongoing or still to come. The map item's
     * $calendarCardAsRerun tag picks whether occurrences come from reruns or from the dates of
     * event items. Without the map item, the list is empty.
     */
    private List<ListMapCardPresenterModel> createItemPresenterModels(Calendar currentDate) {

        Item item = new Item();
        item.setType(1015);

        Item mapItem = item.queryFirstByExample();

        if (mapItem == null) {
            return new ArrayList<>();
        }

        List<ListMapCardPresenterModel> listMapCardPresenterModels = new ArrayList<>();
        if (mapItem.hasTags("$calendarCardAsRerun")) {

            /* Populates the card list with the reruns data
               if the calendar is set with the tag "$calendarCardAsRerun". */
            List<Rerun> reruns = getRerunsWithPoi();

            for (Rerun rerun : reruns) {
                // Reruns whose item is null are skipped. The item is refreshed before its extra2,
                // point of interest and text fields are read.
                Item childItem = rerun.getItem();
                if (childItem != null) {
                    childItem.refresh();
                    List<Date> rerunDate = Collections.singletonList(rerun.getDate());

                    String extra = (childItem.getExtra2() == null) ? "" : childItem.getExtra2();
                    Matcher durationMatcher = DURATION_PATTERN.matcher(extra);

                    int eventDuration = 0;
                    // Duration is in minutes and defaults to 0, so an event without a numeric
                    // extra2 counts as finished as soon as its start has passed. A digit string
                    // beyond the int range makes Integer.valueOf throw NumberFormatException.
                    if (!TextUtils.isEmpty(extra) && durationMatcher.matches()) {
                        eventDuration = Integer.valueOf(extra);
                    }

                    if (isNotFinished(rerunDate, eventDuration, currentDate)) {
                        ListMapCardPresenterModel model =
                                createEventPresenterModel(rerun, childItem, eventDuration, currentDate);
                        listMapCardPresenterModels.add(model);
                    }
                }
            }
        } else {
            /* Populates the card list with the events data. */
            List<Item> items = getItemsWithPoi();

            for (Item it : items) {
                // Each date of the item is checked on its own, so one item can give several cards,
                // all sharing the model id built from the item key.
                List<Date> sortedDates = Dates.getDatesSorted(it);

                String extra = (it.getExtra2() == null) ? "" : it.getExtra2();
                Matcher durationMatcher = DURATION_PATTERN.matcher(extra);

                int eventDuration = 0;
                if (!TextUtils.isEmpty(extra) && durationMatcher.matches()) {
                    eventDuration = Integer.valueOf(extra);
                }

                // For example, with dates at 10:00 and 18:00, a 60-minute duration and now at
                // 12:00: the first occurrence ends at 11:00 and is dropped, while the second is
                // kept.
                for (Date date : sortedDates) {
                    List<Date> datesList = Collections.singletonList(date);
                    if (isNotFinished(datesList, eventDuration, currentDate)) {
                        String id = Items.createModelId(Item.class, it.getPk());
                        ListMapCardPresenterModel model = new ListMapCardPresenterModel(id,
                                Items.getAncestorType(it), eventDuration, it.getPoi().getPk(), it.getOrderNum(),
                                it.getTranslatedTitle(), getEventSubtitle(date, eventDuration, currentDate),
                                it.getTranslatedTextValue(), datesList, it.getImages());
                        listMapCardPresenterModels.add(model);
                    }
                }
            }
        }

        return listMapCardPresenterModels;
    }

    /**
     * A query by example with only the application set returns every point of interest of that
     * application.
     */
    private List<Poi> getPoiList() {

        Poi poi = new Poi();
        poi.setApplication(application);

        return poi.queryByExample();
    }

    private List<Item> getItemsWithPoi() {

        try {
            return Item.PIVOT.getQueryBuilder()
                    .where()
                    .isNotNull(ITEM_POI_COLUMN)
                    .query();
        } catch (SQLException e) {
            // A SQLException is logged and becomes an empty list, so the fetch goes on with no
            // event cards instead of failing.
            Log.e(getClass().getSimpleName(), "Error occurred while loading event items", e);
            return new ArrayList<>();
        }
    }

    private List<Rerun> getRerunsWithPoi() {
        // Joins each rerun to its item and keeps reruns whose item has type 0 and a point of
        // interest; the type is bound as the single query argument.
        String whereStatementQuery = "JOIN ZITEM it ON ZRERUN.ZITEM = it.Z_PK " +
                "WHERE it.ZTYPE = ? " +
                "AND it.ZPOI IS NOT NULL";

        String typeCalendarCard = "0";

        return Rerun.PIVOT.queryRaw(whereStatementQuery, typeCalendarCard);
    }

    /**
     * Groups cards by point of interest id. Each list is re-sorted with the cards' own compareTo
     * after every insert, so every list in the returned map is sorted.
     */
    private Map<Integer, List<ListMapCardPresenterModel>> getEventPresenterModelsByPoiId(
            List<ListMapCardPresenterModel> eventPresenterModelList) {

        Map<Integer, List<ListMapCardPresenterModel>> map = new HashMap<>();

        for (ListMapCardPresenterModel it : eventPresenterModelList) {
            int poiId = it.getPoiId();

            List<ListMapCardPresenterModel> presenterModelList = new ArrayList<>();
            if (map.containsKey(poiId)) {
                presenterModelList = map.get(poiId);
            }

            presenterModelList.add(it);
            Collections.sort(presenterModelList);
            map.put(poiId, presenterModelList);
        }

        return map;
    }

    private ListMapCardPresenterModel createEventPresenterModel(
            Rerun rerun,
            Item item,
            int eventDuration,
            Calendar currentDate) {

        // Rerun cards take their id from the rerun key, not the item key. Title, text, images,
        // order and point of interest come from the item.
        String id = Items.createModelId(Rerun.class, rerun.getPk());

        return new ListMapCardPresenterModel(id, Items.getAncestorType(item), eventDuration,
                item.getPoi().getPk(), item.getOrderNum(), item.getTranslatedTitle(),
                getEventSubtitle(rerun.getDate(), eventDuration, currentDate),
                item.getTranslatedTextValue(), Collections.singletonList(rerun.getDate()), item.getImages());
    }

    private List<ListMapCardPresenterModel> extractEventPresenterModels(
            Map<Integer, List<ListMapCardPresenterModel>> eventPresenterModelMap) {

        // A fresh Calendar is taken here, so in-progress status is judged at this moment rather
        // than with the Calendar used to build the subtitles.
        Calendar now = Calendar.getInstance();

        /*
        The map has the data structure: <Integer, List<ListMapCardPresenterModel>>)
        and allows to extract a list with in progress events
         */
        Map<Integer, List<ListMapCardPresenterModel>> eventInProgressPresenterMap = new HashMap<>();

        List<ListMapCardPresenterModel> upComingModels = new ArrayList<>();
        for (Integer poiId : eventPresenterModelMap.keySet()) {
            for (ListMapCardPresenterModel model : eventPresenterModelMap.get(poiId)) {

                Date startDateFromModel = model.getStartDate();
                Date endDateFromModel =
                        getStartDatePlusDuration(startDateFromModel, model.getDuration());
                // A card is in progress when start <= now < start + duration. For example, a card
                // starting at 10:00 with 90 minutes is in progress from 10:00 until just before
                // 11:30; with a duration of 0, it is never in progress.
                if (isInProgress(startDateFromModel, endDateFromModel, now)) {
                    List<ListMapCardPresenterModel> presenterModels = new ArrayList<>();

                    if (eventInProgressPresenterMap.containsKey(model.getPoiId())) {
                        presenterModels = eventInProgressPresenterMap.get(model.getPoiId());
                    }
                    presenterModels.add(model);

                    Collections.sort(presenterModels);

                    eventInProgressPresenterMap.put(model.getPoiId(), presenterModels);
                } else {
                    upComingModels.add(model);
                }
            }
        }

        // Upcoming cards are sorted as one flat list, whatever their point of interest.
        Collections.sort(upComingModels);

        List<List<ListMapCardPresenterModel>> eventInProgressList =
                new ArrayList<>(eventInProgressPresenterMap.values());

        // In-progress groups are ordered by their first card, which is the smallest one after the
        // per-group sort. The groups are then flattened, so each point of interest's ongoing cards
        // stay together, ahead of all upcoming cards.
        Collections.sort(eventInProgressList, new EventListComparator());

        List<ListMapCardPresenterModel> mListMapCardPresenterModelList = new ArrayList<>();
        mListMapCardPresenterModelList.addAll(flattenInProgressEvents(eventInProgressList));
        mListMapCardPresenterModelList.addAll(upComingModels);

        return mListMapCardPresenterModelList;
    }

    private List<ListMapCardPresenterModel> flattenInProgressEvents(
            List<List<ListMapCardPresenterModel>> eventsInProgressList) {

        List<ListMapCardPresenterModel> inProgressList = new ArrayList<>();
        for (List<ListMapCardPresenterModel> listMapCardPresenterModels : eventsInProgressList) {
            inProgressList.addAll(listMapCardPresenterModels);
        }

        return inProgressList;
    }

    private List<ListMapPoiPresenterModel> getPoiPresenterModels(List<Poi> poiList) {

        List<ListMapPoiPresenterModel> listMapPoiPresenterModels = new ArrayList<>();
        for (Poi poi : poiList) {
            listMapPoiPresenterModels.add(create(poi));
        }

        return listMapPoiPresenterModels;
    }

    private ListMapPoiPresenterModel create(Poi poi) {
        return new ListMapPoiPresenterModel(
                poi.getPk(),
                poi.getCode(),
                poi.getTranslatedTitle(),
                poi.getTranslatedSubtitle(),
                poi.getLatitude(),
                poi.getLongitude()
        );
    }

    /**
     * Only the first date is used, and an empty list gives false. The occurrence counts as not
     * finished while its end is after or equal to now; for example, a 10:00 start plus 90 minutes
     * ends at 11:30 and still counts at exactly 11:30.
     */
    private boolean isNotFinished(List<Date> datesList, int duration, Calendar currentDate) {
        if (datesList.isEmpty()) {
            return false;
        }

        Calendar endCalendar = Calendar.getInstance();
        Date startDatePlusDuration = getStartDatePlusDuration(datesList.get(0), duration);
        endCalendar.setTime(startDatePlusDuration);

        boolean endsAfterNow = endCalendar.after(currentDate);
        return endsAfterNow || endCalendar.getTimeInMillis() == currentDate.getTimeInMillis();
    }

    /**
     * Picks the subtitle by checking, in order: ongoing; under an hour shows minutes; under two
     * hours shows one hour plus the remaining minutes; under a day shows whole hours; otherwise
     * the formatted date and hour. For example, 90 minutes ahead is 5,400,000 ms, which gives 30
     * minutes after one hour, and 5h59m ahead truncates to 5 hours.
     */
    private String getEventSubtitle(Date startDate, int duration, Calendar currentDate) {

        long millisToStart = startDate.getTime() - currentDate.getTimeInMillis();

        String subtitle;

        Date endDate = getStartDatePlusDuration(startDate, duration);
        if (isInProgress(startDate, endDate, currentDate)) {
            subtitle = resourceManager.getString(R.string.map_ongoing);
        } else if (millisToStart < ONE_HOUR) {
            long minutesToStart = TimeUnit.MILLISECONDS.toMinutes(millisToStart);
            subtitle = resourceManager.getString(R.string.map_startInMinutes, minutesToStart);
        } else if (millisToStart < TWO_HOURS) {
            long timeInOneHour = millisToStart - ONE_HOUR;

            long minutesToStart = TimeUnit.MILLISECONDS.toMinutes(timeInOneHour);
            subtitle = resourceManager.getString(R.string.map_startInOneHourAndMinutes,
                    minutesToStart);
        } else if (millisToStart < ONE_DAY) {
            long hoursToStart = TimeUnit.MILLISECONDS.toHours(millisToStart);
            subtitle = resourceManager.getString(R.string.map_startInHours, hoursToStart);
        } else {
            String startDateStr = mDateFormat.format(startDate);
            String startHourStr = mHourFormat.format(startDate);

            subtitle = resourceManager.getString(R.string.map_startInDateTime,
                    startDateStr, startHourStr);
        }

        return subtitle;
    }

    /**
     * The start is inclusive and the end exclusive, which the equality test on start and the
     * strict before on end give together.
     */
    private boolean isInProgress(Date startDateDate, Date endDateDate, Calendar currentDate) {
        Calendar startDateCalendar = Calendar.getInstance();
        Calendar endDateCalendar = Calendar.getInstance();
        startDateCalendar.setTime(startDateDate);
        endDateCalendar.setTime(endDateDate);

        return (currentDate.after(startDateCalendar)
                || currentDate.getTimeInMillis() == startDateCalendar.getTimeInMillis())
                && currentDate.before(endDateCalendar);
    }

    /**
     * The duration is added as minutes on a Calendar working on a copy, so the Date passed in is
     * not changed.
     */
    private Date getStartDatePlusDuration(Date startDate, int duration) {
        Date endDate = new Date(startDate.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.add(Calendar.MINUTE, duration);

        return calendar.getTime();
    }


    /**
     * Compares groups by their first card. A group is never empty, because a list enters the
     * in-progress map only after a card has been added to it.
     */
    private class EventListComparator implements Comparator<List<ListMapCardPresenterModel>> {
        @Override
        public int compare(List<ListMapCardPresenterModel> o1, List<ListMapCardPresenterModel> o2) {
            return o1.get(0).compareTo(o2.get(0));
        }
    }
}
