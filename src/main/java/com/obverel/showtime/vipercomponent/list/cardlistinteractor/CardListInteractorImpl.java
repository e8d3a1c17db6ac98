/*
 * Builds the card list screen's content from the stored item tree and answers the screen's search,
 * wish list, social link and setting queries. fetchContent(int, callback) runs fetchContent(int)
 * in an AsyncTask: the listed item's children are content groups and their children are cards. The
 * listed item's sectioning criteria splits the cards into one group per play day, one group per
 * content group, or a single group. createSubGroups builds each group's filters, and
 * createItemPresenterModel builds every card against one shared current time. search filters an
 * already built model in memory, without querying the store.
 */
package com.obverel.showtime.vipercomponent.list.cardlistinteractor;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.R;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.presenter.model.InfoBarSocialPresenterModel;
import com.obverel.showtime.common.sort.MostRecentSortItemStrategy;
import com.obverel.showtime.common.sort.SortItemStrategy;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.CardListInteractor;
import com.obverel.showtime.vipercomponent.list.CardListInteractorCallback;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * Card list interactor of the content lists. The listed item (a main menu entry, or an entry of
 * the more menu) has groups as children, and the groups have the cards. How the screen groups
 * the cards follows the listed item's sectioning criteria: by day of their dates (one group per
 * day, its filters "all" and one per group of the content), by title (one group per group of
 * the content) or not at all (one group, filtered by the groups of the content). Subclasses
 * build other lists by overriding {@link #fetchContent(int)}.
 */
public class CardListInteractorImpl implements CardListInteractor {

    /**
     * Put before every meta-data key read here, so the setting name "fbSocialUrl" is read as
     * "com.obverel.juice.fbSocialUrl".
     */
    private static final String META_DATA_PREFIX = "com.obverel.juice.";
    /**
     * The social links, by their setting names, in the order the info bar lists them.
     */
    private static final String[] SOCIAL_KEYS = {"webSiteSocialUrl", "fbSocialUrl", "instagramSocialUrl",
            "twitterSocialUrl", "youTubeSocialUrl", "emailSocialUrl"};

    /**
     * Sub group id of the "all" filter; sub groups of content groups use the group's pk.
     */
    protected static final int ALL_SUB_GROUP_ID = 0;

    /**
     * The constructor sets these once; they are protected so subclasses that override
     * fetchContent(int) can use them.
     */
    protected ContentStore mContentStore;
    protected ChatManager mChatManager;
    protected WishListManager mWishListManager;
    protected CustomerManager mCustomerManager;
    protected ResourceManager mResourceManager;
    protected MetaData mMetaData;
    /**
     * The order of the cards of a sub group whose group has the default ordering criteria.
     */
    protected SortItemStrategy<CardListItemPresenterModel> mMostRecentSortItemStrategy = new MostRecentSortItemStrategy<>();

    /**
     * Holds the fetch started last by fetchContent(int, callback) and is cleared when that fetch
     * finishes or is cancelled, so a non-null value means a result may still arrive.
     */
    private AsyncTask<Void, Void, FetchContentResult<CardListPresenterModel>> mPendingTask;

    public CardListInteractorImpl(ContentStore contentStore, ChatManager chatManager,
                                  WishListManager wishListManager, CustomerManager customerManager,
                                  ResourceManager resourceManager, MetaData metaData) {
        mContentStore = contentStore;
        mChatManager = chatManager;
        mWishListManager = wishListManager;
        mCustomerManager = customerManager;
        mResourceManager = resourceManager;
        mMetaData = metaData;
    }

    /**
     * Builds the content off the main thread; the callback gets it on the main thread. A fetch
     * still running is cancelled by {@link #cancelPendingTask()}.
     */
    @Override
    public void fetchContent(final int itemId, final CardListInteractorCallback callback) {
        // Each call creates a new task, because an AsyncTask instance can run only once.
        mPendingTask = new AsyncTask<Void, Void, FetchContentResult<CardListPresenterModel>>() {
            @Override
            protected FetchContentResult<CardListPresenterModel> doInBackground(Void... voids) {
                try {
                    // Only an IllegalStateException is turned into an error result, and the
                    // callback then gets a null model together with the exception.
                    return new FetchContentResult<>(fetchContent(itemId), null);
                } catch (IllegalStateException e) {
                    return new FetchContentResult<>(null, e);
                }
            }

            @Override
            protected void onPostExecute(FetchContentResult<CardListPresenterModel> result) {
                // Cleared before the callback runs, so a cancelPendingTask() call made from the
                // callback finds nothing to cancel. A cancelled task skips onPostExecute, so a
                // cancelled fetch never reaches the callback.
                mPendingTask = null;
                callback.onFetchContentFinished(result);
            }
        };
        // SERIAL_EXECUTOR runs these tasks one at a time in submission order, so fetches queued
        // here never build models at the same time.
        mPendingTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * @param parentPk the pk of the listed item
     * @return the content of the list; an empty one when the item is missing
     */
    protected CardListPresenterModel fetchContent(int parentPk) {
        // A missing item gives an empty model with no title, the DEFAULT type and no groups,
        // rather than an error.
        Item parent = Item.PIVOT.queryForId(parentPk);
        if (parent == null) {
            return createEmptyPresenterModel("", CardList.ItemType.DEFAULT);
        }

        String title = parent.getTranslatedTitle();
        List<Item> contentGroups = getChildren(parent);
        // Captured once so that every card of this fetch judges whether it is past against the
        // same instant.
        Calendar currentTime = Calendar.getInstance();

        // valueOf reads null as 0, and any value that matches none of the branches below gives a
        // single group.
        int sectioning = valueOf(parent.getChildSectioningCriteria());
        List<CardListGroupPresenterModel> groups;
        // Stays -1 except under day grouping, where it becomes the id of the first group dated
        // today or later.
        int firstSelectedGroupId = -1;
        if (sectioning == Item.CHILD_SECTIONING_CRITERIA_HOURS
                || sectioning == Item.CHILD_SECTIONING_CRITERIA_DAYS
                || sectioning == Item.CHILD_SECTIONING_CRITERIA_DATE) {
            groups = createDayGroups(contentGroups, currentTime);
            firstSelectedGroupId = getFirstUpcomingGroupId(groups);
        } else if (sectioning == Item.CHILD_SECTIONING_CRITERIA_TITLE) {
            groups = new ArrayList<>();
            for (Item contentGroup : contentGroups) {
                // Under title sectioning each content group becomes a group keyed by its pk, with
                // exactly one sub group holding all its cards and no "all" filter.
                CardListGroupPresenterModel group = createGroupPresenterModel(contentGroup.getPk(),
                        contentGroup.getTranslatedTitle());
                CardListSubGroupPresenterModel subGroup = createSubGroupPresenterModel(contentGroup);
                // A null day means no date filtering, so a content group without cards still
                // produces a group with an empty sub group.
                subGroup.setItems(createItemPresenterModels(contentGroup, getGroupItems(contentGroup, null), currentTime));
                group.add(subGroup);
                groups.add(group);
            }
        } else {
            // The fallback is one group with id 0, named after the listed item. Its filters come
            // from createSubGroups with no day, so empty content groups keep their filter.
            CardListGroupPresenterModel group = createGroupPresenterModel(0, title);
            group.addAll(createSubGroups(contentGroups, null, currentTime));
            // Wrapped in an ArrayList because the singleton list itself cannot be modified.
            groups = new ArrayList<>(Collections.singletonList(group));
        }

        CardListPresenterModel model = new CardListPresenterModel(parent.getType(), firstSelectedGroupId,
                fetchItemType(parent), title, parent.getTagSet(), groups);
        // The header title, social links and tour code flag are set after construction and are the
        // same whatever the sectioning.
        model.setHeaderTitle(parent.getTranslatedChildListTitle());
        model.setSocialPresenterModels(createSocialPresenterModels());
        model.setTourCodeInsertionEnabled(isTourCodeInsertionEnabled());
        return model;
    }

    /**
     * One group per day on which a card plays, in date order, with the cards of that day.
     */
    private List<CardListGroupPresenterModel> createDayGroups(List<Item> contentGroups, Calendar currentTime) {
        // Keyed by the midnight of each play date, so all showtimes of one day fall into one
        // entry, and the TreeMap keeps days in ascending order. A repeated put for the same day
        // stores the same id. For example, showtimes at 20:00 and 22:00 on the 14th plus one on
        // the 15th give two keys.
        TreeMap<Date, Integer> days = new TreeMap<>();
        for (Item contentGroup : contentGroups) {
            for (Item item : getGroupItems(contentGroup, null)) {
                for (Date date : getDates(item)) {
                    days.put(startOfDay(date), getDayId(date));
                }
            }
        }

        List<CardListGroupPresenterModel> groups = new ArrayList<>();
        for (Date day : days.keySet()) {
            // The group id is the day number from getDayId, and the group date is that day's
            // midnight, which getFirstUpcomingGroupId compares with today.
            CardListGroupPresenterModel group = new CardListGroupPresenterModel(days.get(day), day);
            // Every content group's cards are queried again for each day and filtered to that day.
            group.addAll(createSubGroups(contentGroups, day, currentTime));
            groups.add(group);
        }
        return groups;
    }

    /**
     * The "all" filter, when there is more than one content group, then one filter per content
     * group; on a given day only the filters with cards of that day.
     */
    private List<CardListSubGroupPresenterModel> createSubGroups(List<Item> contentGroups, Date day, Calendar currentTime) {
        List<CardListSubGroupPresenterModel> subGroups = new ArrayList<>();
        List<CardListItemPresenterModel> allItems = new ArrayList<>();
        for (Item contentGroup : contentGroups) {
            // When a day is given, getGroupItems keeps only the cards playing that day and orders
            // them by the content group's criteria.
            List<CardListItemPresenterModel> items = createItemPresenterModels(contentGroup,
                    getGroupItems(contentGroup, day), currentTime);
            // On a given day only filters with cards are kept; without a day every content group
            // keeps a filter, even an empty one.
            if (day != null && items.isEmpty()) {
                continue;
            }
            CardListSubGroupPresenterModel subGroup = createSubGroupPresenterModel(contentGroup);
            subGroup.setItems(items);
            subGroups.add(subGroup);
            allItems.addAll(items);
        }

        // The "all" filter is added only when two or more filters exist. It always goes first, and
        // its cards are always ordered by the most recent strategy, whatever the content groups'
        // criteria.
        if (subGroups.size() > 1) {
            CardListSubGroupPresenterModel allSubGroup = createSubGroupPresenterModel(ALL_SUB_GROUP_ID,
                    mResourceManager.getString(R.string.cardList_filters_all));
            allSubGroup.setItems(mMostRecentSortItemStrategy.sort(allItems));
            subGroups.add(0, allSubGroup);
        }
        return subGroups;
    }

    /**
     * @return the cards of the group in the group's order
     */
    private List<CardListItemPresenterModel> createItemPresenterModels(Item contentGroup, List<Item> items, Calendar currentTime) {
        List<CardListItemPresenterModel> models = new ArrayList<>();
        for (Item item : items) {
            models.add(createItemPresenterModel(item, currentTime));
        }
        // Only the default criteria is sorted here, because getGroupItems has already applied any
        // other criteria and leaves default lists in query order.
        if (valueOf(contentGroup.getChildOrderingCriteria()) == Item.CHILD_ORDERING_CRITERIA_DEFAULT) {
            return mMostRecentSortItemStrategy.sort(models);
        }
        return models;
    }

    private static int getFirstUpcomingGroupId(List<CardListGroupPresenterModel> groups) {
        Date today = startOfDay(new Date());
        for (CardListGroupPresenterModel group : groups) {
            // Group dates are midnights, so today's group is not before today's midnight and gets
            // chosen. The clock is read at call time, not taken from the fetch's current time.
            if (!group.getDate().before(today)) {
                return group.getId();
            }
        }
        // -1 is returned when there are no groups or every day is past, the same value
        // fetchContent uses for no selection.
        return -1;
    }

    /**
     * @return the day as a number, e.g. 20261214 for 14 December 2026
     */
    private static int getDayId(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months start at 0, hence the +1. The ids grow with the date, so they keep day
        // order and are unique per day.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Truncates to midnight in the default time zone; day grouping, the upcoming check and search
     * periods all use this same truncation.
     */
    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Maps a null criteria or type to 0, so switches and comparisons never unbox null.
     */
    private static int valueOf(Integer value) {
        return value != null ? value : 0;
    }

    /**
     * @return the children of the item, by their order number
     */
    protected List<Item> getChildren(Item parent) {
        // Queries the items whose parent is the given item, then sorts that list in place by order
        // number. Content groups, and so filters and title groups, follow this order.
        Item example = new Item();
        example.setParentItem(parent);
        List<Item> children = example.queryByExample();
        Collections.sort(children, Item.ORDER_COMPARATOR);
        return children;
    }

    /**
     * @param day when given, only the cards playing on that day
     * @return the cards of the group, in the order of its ordering criteria (default: as stored,
     * the caller sorts them most recent first)
     */
    protected List<Item> getGroupItems(Item group, Date day) {
        Item example = new Item();
        example.setParentItem(group);
        List<Item> items = example.queryByExample();

        // The break means a card with several showtimes on the same day is added only once.
        if (day != null) {
            List<Item> dayItems = new ArrayList<>();
            for (Item item : items) {
                for (Date date : getDates(item)) {
                    if (Dates.areOnSameDay(day, date)) {
                        dayItems.add(item);
                        break;
                    }
                }
            }
            items = dayItems;
        }

        // Any criteria without a case here, null included, leaves the query order untouched.
        Comparator<Item> comparator = null;
        switch (valueOf(group.getChildOrderingCriteria())) {
            case Item.CHILD_ORDERING_CRITERIA_ORDER_NUM:
                comparator = Item.ORDER_COMPARATOR;
                break;
            case Item.CHILD_ORDERING_CRITERIA_DATE_ASC:
                comparator = Item.DATE_COMPARATOR;
                break;
            case Item.CHILD_ORDERING_CRITERIA_DATE_DESC:
                // Reversing the date comparator puts the latest date first.
                comparator = Collections.reverseOrder(Item.DATE_COMPARATOR);
                break;
            case Item.CHILD_ORDERING_CRITERIA_TITLE:
                comparator = Item.TITLE_COMPARATOR;
                break;
            default:
                break;
        }
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
        return items;
    }

    /**
     * @return the children of the given type of the item with this pk
     */
    protected List<Item> fetchItemsByTypeAndParent(int type, int parentPk) {
        // An Item with only its pk set serves as the parent in the example, so the parent itself
        // is not queried here.
        Item parent = new Item();
        parent.setPk(parentPk);
        Item example = new Item();
        example.setType(type);
        example.setParentItem(parent);
        return example.queryByExample();
    }

    /**
     * The play times of an item are the dates of its first extra field, sorted ascending.
     */
    protected List<Date> getDates(Item item) {
        return Dates.getDatesSorted(item);
    }

    protected CardListItemPresenterModel createItemPresenterModel(Item item, Calendar currentTime) {
        // The parent group is refreshed before its title, extra field and pk are read for the
        // card.
        Item group = item.getParentItem();
        if (group != null) {
            group.refresh();
        }
        List<Date> dates = getDates(item);
        // The duration comes from the item's second extra field, and the same value feeds the past
        // check.
        int duration = Items.getDuration(item.getExtra2());
        // The arguments are positional. The item's translated extra A goes to durationString, the
        // group's extra 1 to subGroupExtraInfo, and the group pk to subGroupId, which the model
        // does not keep. The model id is built from Item.class, while rerun cards pass
        // Rerun.class.
        return new CardListItemPresenterModel(
                Items.createModelId(Item.class, item.getPk()),
                item.getFavouriteId(),
                getEntryType(item),
                duration,
                Dates.isPast(dates, duration, currentTime),
                item.hasTags("$sponsored"),
                item.getTranslatedTitle(),
                item.getTranslatedSubtitle(),
                getLocation(item.getPoi()),
                item.getTranslatedExtraA(),
                group != null ? group.getTranslatedTitle() : null,
                group != null ? group.getExtra1() : null,
                item.getTranslatedTextValue(),
                item.getTranslatedExtraB(),
                WishListManager.WishListEntryType.ITEM,
                dates,
                item.getImages(),
                item.getTagSet(),
                group != null ? group.getPk() : null,
                item.getOrderNum());
    }

    /**
     * A rerun card is its item's card at the rerun's date and place.
     */
    protected CardListItemPresenterModel createItemPresenterModel(Rerun rerun, Calendar currentTime) {
        Item item = rerun.getItem();
        // The rerun's item is refreshed before it is read, and then its parent group, just as for
        // an item card.
        item.refresh();
        Item group = item.getParentItem();
        if (group != null) {
            group.refresh();
        }
        // A rerun has a single play time. A null date gives no dates, and such a card never
        // matches a dated search period.
        List<Date> dates = rerun.getDate() != null ? Collections.singletonList(rerun.getDate())
                : Collections.<Date>emptyList();
        int duration = Items.getDuration(item.getExtra2());
        // The model id, favourite id and RERUN type come from the rerun, so isInWishList and
        // toggle look this card up as a Rerun; every other field comes from the item.
        return new CardListItemPresenterModel(
                Items.createModelId(Rerun.class, rerun.getPk()),
                rerun.getFavouriteId(),
                getEntryType(item),
                duration,
                Dates.isPast(dates, duration, currentTime),
                item.hasTags("$sponsored"),
                item.getTranslatedTitle(),
                item.getTranslatedSubtitle(),
                getLocation(rerun.getPoi() != null ? rerun.getPoi() : item.getPoi()),
                item.getTranslatedExtraA(),
                group != null ? group.getTranslatedTitle() : null,
                group != null ? group.getExtra1() : null,
                item.getTranslatedTextValue(),
                item.getTranslatedExtraB(),
                WishListManager.WishListEntryType.RERUN,
                dates,
                item.getImages(),
                item.getTagSet(),
                group != null ? group.getPk() : null,
                item.getOrderNum());
    }

    /**
     * @return the type of the entry the card is listed under: its nearest ancestor with a type,
     * e.g. 1026 for a stop of a tour or 1023 for a card of a more menu list; 0 when none
     */
    protected static int getEntryType(Item item) {
        // The walk starts at the parent, so the item's own type is never considered. Each ancestor
        // is refreshed before its type is read, and a null type is skipped like 0.
        Item parent = item.getParentItem();
        while (parent != null) {
            parent.refresh();
            if (valueOf(parent.getType()) != 0) {
                return parent.getType();
            }
            parent = parent.getParentItem();
        }
        return 0;
    }

    private static String getLocation(Poi poi) {
        return poi != null ? poi.getTranslatedTitle() : null;
    }

    protected CardListGroupPresenterModel createGroupPresenterModel(int id, String title) {
        return new CardListGroupPresenterModel(id, title);
    }

    /**
     * @return the empty sub group of a content group, with the group's pk and title
     */
    protected CardListSubGroupPresenterModel createSubGroupPresenterModel(Item group) {
        return new CardListSubGroupPresenterModel(group.getPk(), group.getTranslatedTitle());
    }

    protected CardListSubGroupPresenterModel createSubGroupPresenterModel(int id, String title) {
        return new CardListSubGroupPresenterModel(id, title);
    }

    protected CardListPresenterModel createEmptyPresenterModel(String title, CardList.ItemType itemType) {
        return new CardListPresenterModel(0, -1, itemType, title, null, new ArrayList<CardListGroupPresenterModel>());
    }

    protected CardListPresenterModel createEmptyPresenterModel(CardList.ItemType itemType) {
        return createEmptyPresenterModel("", itemType);
    }

    /**
     * @return the kind of the cards of the listed item, which picks the empty list message
     */
    protected CardList.ItemType fetchItemType(Item item) {
        // A null type counts as 0 and gives DEFAULT, as does any code not listed.
        switch (valueOf(item.getType())) {
            case 1011:
                return CardList.ItemType.FEATURED;
            case 1012:
                return CardList.ItemType.SHOW;
            case 1013:
                return CardList.ItemType.RECENTS;
            case 1014:
            case 1016:
            case 1017:
                return CardList.ItemType.EVENTS;
            case 1301:
                return CardList.ItemType.NEWS;
            default:
                return CardList.ItemType.DEFAULT;
        }
    }

    /**
     * Tags starting with "$" or "_" are reserved for the app and are not shown.
     */
    protected boolean isValidTag(String tag) {
        // Null or empty tags are never valid.
        return !TextUtils.isEmpty(tag) && !tag.startsWith("$") && !tag.startsWith("_");
    }

    /**
     * @return the social links set in the meta-data, those without a URL left out
     */
    protected List<InfoBarSocialPresenterModel> createSocialPresenterModels() {
        List<InfoBarSocialPresenterModel> models = new ArrayList<>();
        // The order of SOCIAL_KEYS is kept, and the setting name itself is passed on as the link's
        // type.
        for (String key : SOCIAL_KEYS) {
            String url = fetchSocialUrl(key);
            if (!TextUtils.isEmpty(url)) {
                models.add(new InfoBarSocialPresenterModel(key, url));
            }
        }
        return models;
    }

    /**
     * Keeps, in every sub group, the cards whose title, subtitle or a tag contains the key
     * (ignoring case) and that play in the period of the filter: 1 any time, 2 today, 3 tomorrow,
     * 4 this week, 5 next week, 6 this month, 7 next month. The content is left unchanged.
     */
    @Override
    public void search(CardListPresenterModel content, int groupId, int filterId, String searchKey,
                       int searchFilter, CardListInteractorCallback callback) {
        // Lowercased with the default locale, as contains() does. A null or blank key becomes
        // empty and matches every card.
        String key = searchKey != null ? searchKey.trim().toLowerCase(Locale.getDefault()) : "";
        // A null period means no date restriction.
        Date[] period = getSearchPeriod(searchFilter);

        List<CardListGroupPresenterModel> groups = new ArrayList<>();
        for (CardListGroupPresenterModel group : content.getGroups()) {
            // Groups and sub groups are kept even when no card matches, so the result has the same
            // group structure as the input.
            CardListGroupPresenterModel groupCopy = new CardListGroupPresenterModel(group);
            for (CardListSubGroupPresenterModel subGroup : groupCopy.getSubGroups()) {
                List<CardListItemPresenterModel> found = new ArrayList<>();
                for (CardListItemPresenterModel item : subGroup.getItems()) {
                    if (matches(item, key) && playsIn(item, period)) {
                        found.add(item);
                    }
                }
                subGroup.setItems(found);
            }
            groups.add(groupCopy);
        }

        // Runs synchronously: the callback gets the result, with no error, before search returns.
        callback.onSearchContentFinished(new FetchContentResult<>(content.copy(groups), null));
    }

    private boolean matches(CardListItemPresenterModel item, String key) {
        // The title and subtitle are checked first, and tags only when neither matches.
        if (key.isEmpty() || contains(item.getTitle(), key) || contains(item.getSubtitle(), key)) {
            return true;
        }
        for (String tag : item.getTags()) {
            // Reserved tags are never searched.
            if (isValidTag(tag) && contains(tag, key)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String key) {
        // Null text never matches, and the key has already been lowercased by search.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(key);
    }

    private static boolean playsIn(CardListItemPresenterModel item, Date[] period) {
        if (period == null) {
            return true;
        }
        for (Date date : item.getDates()) {
            // The range is half-open: a date at the period's start matches, one at its end does
            // not. A card without dates never matches a period.
            if (!date.before(period[0]) && date.before(period[1])) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the start (included) and end (excluded) of the filter's period, null for any time
     */
    private static Date[] getSearchPeriod(int searchFilter) {
        // Both ends start at today's midnight, and each case moves them from there.
        Calendar start = Calendar.getInstance();
        start.setTime(startOfDay(new Date()));
        Calendar end = (Calendar) start.clone();
        switch (searchFilter) {
            case 2:
                // Today runs from midnight up to the next midnight.
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case 3:
                // For example, on the 14th this runs from midnight of the 15th up to midnight of
                // the 16th.
                start.add(Calendar.DAY_OF_MONTH, 1);
                end.add(Calendar.DAY_OF_MONTH, 2);
                break;
            case 4:
            case 5:
                // Moves to the locale's first day of the current week, keeping midnight. With
                // Monday first, a Wednesday becomes the Monday before and the period ends at the
                // next Monday; filter 5 shifts the start one week further first.
                start.set(Calendar.DAY_OF_WEEK, start.getFirstDayOfWeek());
                if (searchFilter == 5) {
                    start.add(Calendar.WEEK_OF_YEAR, 1);
                }
                end.setTime(start.getTime());
                end.add(Calendar.WEEK_OF_YEAR, 1);
                break;
            case 6:
            case 7:
                // Moves to the first of this month, or of the next month for filter 7. For
                // example, filter 7 on the 14th spans from the first of next month up to the first
                // of the month after.
                start.set(Calendar.DAY_OF_MONTH, 1);
                if (searchFilter == 7) {
                    start.add(Calendar.MONTH, 1);
                }
                end.setTime(start.getTime());
                end.add(Calendar.MONTH, 1);
                break;
            default:
                // Filter 1 and any unknown value mean any time.
                return null;
        }
        return new Date[]{start.getTime(), end.getTime()};
    }

    @Override
    public boolean isCustomerLogged() {
        // A customer counts as logged in when a stored customer can be loaded.
        return mCustomerManager.loadCustomer() != null;
    }

    /**
     * @param objectId the favourite id of the card
     * @param tag      its wish list entry type, an item's or a rerun's
     */
    @Override
    public boolean isInWishList(String objectId, String tag) {
        // A null or empty id answers false without a lookup.
        if (TextUtils.isEmpty(objectId)) {
            return false;
        }
        // Any tag other than the rerun type, null included, is looked up as an item.
        if (WishListManager.WishListEntryType.RERUN.equals(tag)) {
            Rerun rerun = findRerun(objectId);
            return rerun != null && mWishListManager.isSelected(rerun);
        }
        Item item = findItem(objectId);
        return item != null && mWishListManager.isSelected(item);
    }

    /**
     * @return true when the card is in the wish list afterwards; false also for an unknown card
     */
    @Override
    public boolean toggle(String objectId, String tag) {
        if (TextUtils.isEmpty(objectId)) {
            return false;
        }
        if (WishListManager.WishListEntryType.RERUN.equals(tag)) {
            Rerun rerun = findRerun(objectId);
            // The toggle result is passed through only when the card exists.
            return rerun != null && mWishListManager.toggle(rerun);
        }
        Item item = findItem(objectId);
        return item != null && mWishListManager.toggle(item);
    }

    /**
     * Finds the first item whose favourite id matches; callers treat null as an unknown card.
     */
    private static Item findItem(String favouriteId) {
        Item example = new Item();
        example.setFavouriteId(favouriteId);
        return example.queryFirstByExample();
    }

    private static Rerun findRerun(String favouriteId) {
        Rerun example = new Rerun();
        example.setFavouriteId(favouriteId);
        return example.queryFirstByExample();
    }

    @Override
    public void cancelPendingTask() {
        if (mPendingTask != null) {
            // cancel(true) may interrupt a build that is already running.
            mPendingTask.cancel(true);
            mPendingTask = null;
        }
    }

    /**
     * @param type the setting name of the link, e.g. "fbSocialUrl"
     */
    @Override
    public String fetchSocialUrl(String type) {
        // Returns whatever the meta-data holds for the prefixed key; createSocialPresenterModels
        // drops null or empty values.
        return mMetaData.getValue(META_DATA_PREFIX + type, String.class);
    }

    @Override
    public boolean isTourCodeInsertionEnabled() {
        Boolean enabled = mMetaData.getValue(META_DATA_PREFIX + "tourCodeInsertionEnabled", Boolean.class);
        // An unset setting reads as false.
        return enabled != null && enabled;
    }

    @Override
    public void fetchChatContent(ChatManager.Callback callback) {
        // Passes the callback straight to the chat manager.
        mChatManager.fetchAndStoreChatRooms(callback);
    }

    @Override
    public boolean isAddOnChatEnabled() {
        Boolean enabled = mMetaData.getValue(META_DATA_PREFIX + "addOnChatEnabled", Boolean.class);
        // Like the tour code setting, an unset value reads as false.
        return enabled != null && enabled;
    }

    @Override
    public Customer fetchCustomer() {
        // The same lookup that isCustomerLogged checks for null.
        return mCustomerManager.loadCustomer();
    }
}
