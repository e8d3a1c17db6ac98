/*
 * Reads the app's content (application, sections, items, points of interest, media, settings,
 * beacon regions, reruns and advertising) from ORMLite-backed tables and returns model objects.
 * Most public loaders run one query and pass the rows to a fill helper. Guided by a descriptor's
 * can-load flags, that helper attaches translations, a POI, images, media and audio, each through
 * another per-object query. Every translation lookup follows one pattern: query by owner, sort
 * with TranslationComparator, then index by language in insertion order. Most loaders wrap
 * IllegalStateException, and the query builder's SQLException, in StoreLoadingException.
 * loadApplication and two rerun loaders instead log the error and return null or an empty list.
 */
package com.obverel.juice.store;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obverel.juice.model.Advertising;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Audio;
import com.obverel.juice.model.AudioTranslation;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.ImageTranslation;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.ItemTranslation;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.Media;
import com.obverel.juice.model.MediaTranslation;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.PoiGroup;
import com.obverel.juice.model.PoiGroupTranslation;
import com.obverel.juice.model.PoiTranslation;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.model.Section;
import com.obverel.juice.model.SectionTranslation;
import com.obverel.juice.model.Settings;
import com.obverel.juice.model.custom.TranslationComparator;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.descriptor.LoadAudioDescriptor;
import com.obverel.juice.store.descriptor.LoadImageDescriptor;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.store.descriptor.LoadMediaDescriptor;
import com.obverel.juice.store.descriptor.LoadPoiDescriptor;
import com.obverel.juice.store.descriptor.LoadPoiGroupDescriptor;
import com.obverel.juice.store.descriptor.LoadSectionDescriptor;
import com.obverel.juice.util.Log;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link ContentStore} implementation
 */
public class ContentStoreImpl implements ContentStore {
    /**
     * Names of columns in the item table, used directly in query-builder conditions.
     * loadItemListByExtra3Like writes the extra-3 column name as a literal, so a rename has to
     * touch both places.
     */
    private static final String ITEM_EXTRA_3_COLUMN = "ZEXTRA3";

    private static final String ITEM_TYPE_COLUMN = "ZTYPE";

    private static final String TAG = ContentStoreImpl.class.getSimpleName();

    /**
     * One comparator instance is shared by every call to loadSectionList to put sections in order
     * before they are filled.
     */
    private static final SectionComparator SECTION_COMPARATOR = new SectionComparator();

    /**
     * Turns each row of a raw SQL result into an Item for loadItemListByRawQuery, where the query
     * builder's own mapping is not used.
     */
    private static final RawRowMapper<Item> ITEM_MAPPER = new ItemRawRowMapper();

    private AnalyticsManager mAnalyticsManager;

    /**
     * Returns the first of all application rows. The POI, POI-group and advertising loaders call
     * this to scope their filters to the application. On IllegalStateException it logs and returns
     * null rather than throwing, so those callers receive null and set it on their filters.
     */
    @Override
    public Application loadApplication() {
        Application application = null;

        try {
            application = Application.PIVOT.queryForAll().get(0);
        } catch (IllegalStateException e) {
            logException(e);
            Log.e(getClass().getSimpleName(), "Error occurred while fetching application", e);
        }

        return application;
    }

    /**
     * Loads every section and sorts the list in place with SECTION_COMPARATOR, so the order
     * returned is the comparator's and not the table's. Translations are then attached if the
     * descriptor asks for them.
     */
    @Override
    public List<Section> loadSectionList(LoadSectionDescriptor descriptor) throws
            StoreLoadingException {
        List<Section> result = null;

        try {
            result = Section.PIVOT.queryForAll();

            // Sort sections
            Collections.sort(result, SECTION_COMPARATOR);

            fillSections(result, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * A null list is ignored. For sections the descriptor governs only translations; nothing else
     * is attached.
     */
    private void fillSections(List<Section> sections, LoadSectionDescriptor descriptor) {
        if (sections == null) {
            return;
        }

        for (Section section : sections) {
            if (descriptor.canLoadTranslations()) {
                section.setTranslations(getTranslations(section));
            }
        }
    }

    /**
     * Only pk is non-null here, so getItem takes its direct lookup by id and builds no filter.
     */
    @Override
    public Item loadItemByPk(Integer pk, LoadItemDescriptor descriptor) throws StoreLoadingException {
        Item item = getItem(pk, null, null, null);
        fillItem(item, descriptor);

        return item;
    }

    /**
     * Returns the first item whose type matches, then fills it. When several items share a type,
     * the row order of the query decides which one comes back.
     */
    @Override
    public Item loadItemByType(Integer type, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        Item item = getItem(null, type, null, null);
        fillItem(item, descriptor);

        return item;
    }

    /**
     * Both pk and type go into the filter, so a pk whose item has a different type yields no
     * match. For example, asking for pk 7 with type 3 when item 7 has type 2 finds nothing, and
     * fillItem returns at once on the null.
     */
    @Override
    public Item loadItem(Integer pk, Integer type, LoadItemDescriptor descriptor)
            throws StoreLoadingException {
        Item item = getItem(pk, type, null, null);
        fillItem(item, descriptor);

        return item;
    }

    /**
     * Queries every item with the given favourite id and keeps the first. With no match, item
     * stays null, fillItem returns immediately, and the method returns null.
     */
    @Override
    public Item loadItem(String favouriteId, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        Item item = null;

        try {
            Item filter = new Item();
            filter.setFavouriteId(favouriteId);

            List<Item> items = filter.queryByExample();
            if (items.size() > 0) {
                item = items.get(0);
            }

            fillItem(item, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return item;
    }

    /**
     * Returns only one child of parentItem, the first match. Use loadItemList(Item, ...) to get
     * every child.
     */
    @Override
    public Item loadItem(Item parentItem, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        Item item = getItem(null, null, parentItem, null);
        fillItem(item, descriptor);

        return item;
    }

    /**
     * Like the parent-item variant: only the POI is set on the filter, and the first matching item
     * is returned.
     */
    @Override
    public Item loadItem(Poi poi, LoadItemDescriptor descriptor) throws StoreLoadingException {
        Item item = getItem(null, null, null, poi);
        fillItem(item, descriptor);

        return item;
    }

    /**
     * The item argument must be non-null, since its parent reference is read straight away. An
     * item without a parent returns null, because both the refresh and fillItem skip null.
     */
    @Override
    public Item loadParentItem(Item item, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        Item parentItem = null;

        try {
            parentItem = item.getParentItem();

            // reload the parent so its fields are populated
            if (parentItem != null) {
                parentItem.refresh();
            }

            fillItem(parentItem, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return parentItem;
    }

    /**
     * Adds an equality condition on the type column to the query builder. The builder's checked
     * SQLException is caught together with IllegalStateException, and both become
     * StoreLoadingException.
     */
    @Override
    public List<Item> loadItemList(Integer itemType, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();
            queryBuilder.where().eq(ITEM_TYPE_COLUMN, itemType);
            result = queryBuilder.query();

            // Fill items
            fillItems(result, descriptor);
        } catch (SQLException | IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Selects items whose primary-key column is one of pks. For example, {3, 8} returns the rows
     * with Z_PK 3 or 8, and a key that has no row simply contributes nothing.
     */
    @Override
    public List<Item> loadItemList(Integer[] pks, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> items = null;
        QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();

        try {
            items = queryBuilder.where().in("Z_PK", pks).query();
            fillItems(items, descriptor);
        } catch (SQLException | IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return items;
    }

    /**
     * Returns every direct child of parentItem, each filled per the descriptor. loadAudioList and
     * loadImageList call this twice per branch to walk two levels of the item tree.
     */
    @Override
    public List<Item> loadItemList(Item parentItem, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            Item filter = new Item();
            filter.setParentItem(parentItem);

            result = filter.queryByExample();

            fillItems(result, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    @Override
    public List<Item> loadItemList(Poi poi, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            Item filter = new Item();
            filter.setPoi(poi);

            result = filter.queryByExample();

            fillItems(result, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Both the POI and the type are set on the filter, so only items matching both come back.
     */
    @Override
    public List<Item> loadItemList(Integer itemType, Poi poi, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            Item filter = new Item();
            filter.setPoi(poi);
            filter.setType(itemType);

            result = filter.queryByExample();

            fillItems(result, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Children of parentItem narrowed to one type. Both conditions must hold for an item to be
     * returned.
     */
    @Override
    public List<Item> loadItemList(Integer itemType, Item parentItem, LoadItemDescriptor descriptor)
            throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            Item filter = new Item();
            filter.setType(itemType);
            filter.setParentItem(parentItem);

            result = filter.queryByExample();

            fillItems(result, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Runs the caller's SQL string as given and maps each row with ITEM_MAPPER. getResults reads
     * the whole result into a list before any item is filled.
     */
    @Override
    public List<Item> loadItemListByRawQuery(String rawQuery, LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            GenericRawResults<Item> results = Item.PIVOT.getGenericDao().queryRaw(rawQuery,
                    ITEM_MAPPER);

            result = results.getResults();
            fillItems(result, descriptor);
        } catch (SQLException | IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Loads the entire item table and tests each item in memory with hasTags, so the cost grows
     * with the whole table. Only the items that pass are filled and returned.
     */
    @Override
    public List<Item> loadItemListHavingAnyTags(LoadItemDescriptor descriptor, String... tags)
            throws StoreLoadingException {
        List<Item> result = null;

        try {
            List<Item> items = Item.PIVOT.getQueryBuilder().query();

            List<Item> filteredItems = new ArrayList<>();

            for (Item item : items) {
                if (item.hasTags(tags)) {
                    filteredItems.add(item);
                }
            }

            fillItems(filteredItems, descriptor);

            result = filteredItems;
        } catch (SQLException | IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Keeps only items whose extra-3 column is not null; items with an empty but non-null value
     * are still included.
     */
    @Override
    public List<Item> loadItemListWithExtra3(LoadItemDescriptor descriptor) throws
            StoreLoadingException {
        List<Item> result = null;

        try {
            List<Item> items = Item.PIVOT.getQueryBuilder()
                    .where().isNotNull(ITEM_EXTRA_3_COLUMN)
                    .query();

            fillItems(items, descriptor);

            result = items;
        } catch (SQLException | IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Does a substring match: the argument is wrapped in % wildcards, so "park" becomes "%park%"
     * and matches any extra-3 value containing it. A % or _ inside the argument also acts as a
     * LIKE wildcard.
     */
    @Override
    public List<Item> loadItemListByExtra3Like(String extra3, LoadItemDescriptor descriptor)
            throws StoreLoadingException {
        List<Item> result = null;

        try {
            List<Item> items = Item.PIVOT.getQueryBuilder().where().like
                    ("ZEXTRA3", "%" + extra3 + "%").query();

            fillItems(items, descriptor);

            result = items;
        } catch (SQLException | IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Returns the first media matching both target type and URL. Translations are attached only
     * when a media is found and the descriptor allows it; nothing else is loaded for it.
     */
    @Override
    public Media loadMedia(String targetType, String url, LoadMediaDescriptor descriptor) throws
            StoreLoadingException {
        Media result = null;

        try {
            Media filter = new Media();
            filter.setTargetType(targetType);
            filter.setUrl(url);

            result = filter.queryFirstByExample();

            if (result != null && descriptor.canLoadTranslations()) {
                Map<String, MediaTranslation> translations = getTranslations(result);
                result.setTranslations(translations);
            }
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * POI groups of the current application, sorted in place by their natural ordering, so
     * PoiGroup must be Comparable. Each group then gets translations if the descriptor asks for
     * them.
     */
    @Override
    public List<PoiGroup> loadPoiGroupList(LoadPoiGroupDescriptor descriptor) throws
            StoreLoadingException {
        List<PoiGroup> result = null;

        try {
            PoiGroup filter = new PoiGroup();
            filter.setApplication(loadApplication());

            result = filter.queryByExample();

            // Sort PoiGroup list
            Collections.sort(result);

            for (PoiGroup poiGroup : result) {
                fillPoiGroup(poiGroup, descriptor);
            }
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Looks up a POI by primary key. If the lookup gives null, fillPoi returns at once and null is
     * returned.
     */
    @Override
    public Poi loadPoi(Integer pk, LoadPoiDescriptor descriptor) throws StoreLoadingException {
        Poi poi = null;

        try {
            poi = Poi.PIVOT.queryForId(pk);

            fillPoi(poi, descriptor);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return poi;
    }

    /**
     * All POIs of the current application, because getPoiList(null) adds no group condition.
     */
    @Override
    public List<Poi> loadPoiList(LoadPoiDescriptor descriptor) throws StoreLoadingException {
        List<Poi> result = getPoiList();
        fillPoiList(result, descriptor);

        return result;
    }

    /**
     * Narrowed to one group when poiGroup is non-null. A null poiGroup gives the same result as
     * loadPoiList(descriptor).
     */
    @Override
    public List<Poi> loadPoiList(PoiGroup poiGroup, LoadPoiDescriptor descriptor) throws
            StoreLoadingException {
        List<Poi> result = getPoiList(poiGroup);
        fillPoiList(result, descriptor);

        return result;
    }

    /**
     * Returns the first settings row whose key equals key. No further data is filled.
     */
    @Override
    public Settings loadSettings(String key) throws StoreLoadingException {
        Settings settings = null;

        try {
            Settings filter = new Settings();
            filter.setKey(key);
            settings = filter.queryFirstByExample();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return settings;
    }

    /**
     * Every settings row, unfiltered and unsorted.
     */
    @Override
    public List<Settings> loadSettingsList() throws StoreLoadingException {
        List<Settings> result = null;

        try {
            result = Settings.PIVOT.queryForAll();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Combines the beacon region type with the UUID, so a region of another type with the same
     * UUID is not returned.
     */
    @Override
    public LocationRegion loadBeaconRegion(String uuid) throws StoreLoadingException {
        LocationRegion locationRegion = null;

        try {
            LocationRegion filter = new LocationRegion();
            // beacon region type
            filter.setType(1);
            filter.setBeaconUuid(uuid);

            locationRegion = filter.queryFirstByExample();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return locationRegion;
    }

    /**
     * Every region of the beacon type, with no UUID condition.
     */
    @Override
    public List<LocationRegion> loadBeaconRegionList() throws StoreLoadingException {
        List<LocationRegion> items = null;

        try {
            LocationRegion filter = new LocationRegion();
            // beacon region type
            filter.setType(1);

            items = filter.queryByExample();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return items;
    }

    @Override
    public Rerun loadRerun(int pk) throws StoreLoadingException {
        Rerun result = null;

        try {
            result = Rerun.PIVOT.queryForId(pk);
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Unlike the pk variant, this has no try block, so an IllegalStateException reaches the caller
     * unwrapped. It returns the first match, or null when the query finds none.
     */
    @Override
    public Rerun loadRerun(String favouriteId) {
        Rerun filter = new Rerun();
        filter.setFavouriteId(favouriteId);

        List<Rerun> result = filter.queryByExample();

        return result.size() > 0 ? result.get(0) : null;
    }

    /**
     * A builder failure is logged and replaced by Collections.emptyList(). That list is immutable,
     * so a caller that adds to the result after a failure gets UnsupportedOperationException.
     */
    @Override
    public List<Rerun> loadReruns(Integer... pks) {
        List<Rerun> results;

        QueryBuilder<Rerun, Integer> queryBuilder = Rerun.PIVOT.getQueryBuilder();
        try {
            results = queryBuilder.where()
                    .in("Z_PK", pks)
                    .query();
        } catch (SQLException e) {
            Log.e(this.getClass().getSimpleName(), e, e.getMessage());

            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * Reruns of one item, ordered by the date column ascending (true in orderBy means ascending).
     * It falls back the same way as loadReruns: the error is logged and an immutable empty list is
     * returned.
     */
    @Override
    public List<Rerun> loadRerunsByItemPk(Integer itemPk) {
        List<Rerun> results = null;
        QueryBuilder<Rerun, Integer> queryBuilder = Rerun.PIVOT.getQueryBuilder();
        try {
            results = queryBuilder.orderBy("ZDATE", true)
                    .where()
                    .eq("ZITEM", itemPk)
                    .query();
        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), e, e.getMessage());

            results = Collections.emptyList();
        }

        return results;
    }

    /**
     * The SQL is a fragment starting at JOIN that names ZRERUN directly. It walks from the rerun
     * to its item (it), that item's parent (pit) and the grandparent (gpit) through the ZITEM
     * column, and keeps reruns whose grandparent has the given type. For example, itemType 5 is
     * passed as the string "5" for the placeholder. Because the joins are inner, reruns whose item
     * lacks a parent or grandparent drop out.
     */
    @Override
    public List<Rerun> loadRerunsByGrandparentItemType(int itemType) {
        String sql = "JOIN ZITEM it ON ZRERUN.ZITEM = it.Z_PK\nJOIN ZITEM pit ON pit.Z_PK = it" +
                ".ZITEM\nJOIN ZITEM gpit ON gpit.Z_PK = pit.ZITEM\nWHERE gpit.ZTYPE = ?";
        return Rerun.PIVOT.queryRaw(sql, "" + itemType);
    }

    /**
     * Advertising rows of the current application, returned without translations or sorting.
     */
    @Override
    public List<Advertising> loadAdvertisingList() throws StoreLoadingException {
        List<Advertising> result = null;

        try {
            Advertising filter = new Advertising();
            filter.setApplication(loadApplication());

            result = filter.queryByExample();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Finds the first item of the given type and treats it as the root. It gathers items two and
     * three levels below the root, and from each takes its lowest-pk audio, if that audio has a
     * translation. For example, root R, child A, grandchildren B1 and B2, and C under B1 give the
     * candidates B1, B2, C. A itself is never examined.
     */
    @Override
    public List<Audio> loadAudioList(int type) throws StoreLoadingException {
        List<Audio> result = new ArrayList<>();

        try {
            Item filter = new Item();
            filter.setType(type);

            List<Item> itemList = filter.queryByExample();

            if (!itemList.isEmpty()) {
                Item itemParent = itemList.get(0);

                Item itemFilter = new Item();
                itemFilter.setParentItem(itemParent);

                List<Item> subItemList = itemFilter.queryByExample();

                // Children and grandchildren of each sub-item are loaded with ALL_FIELDS, so
                // fillItem has already run on them before their audios are read below. The list
                // holds all of one sub-item's children first, then their children in turn.
                List<Item> descendantItems = new ArrayList<>();
                for (Item subItem : subItemList) {
                    List<Item> childItems = loadItemList(subItem, LoadItemDescriptor
                            .ALL_FIELDS);
                    descendantItems.addAll(childItems);
                    for (Item item : childItems) {
                        List<Item> grandchildItems = loadItemList(item,
                                LoadItemDescriptor.ALL_FIELDS);
                        descendantItems.addAll(grandchildItems);
                    }
                }

                for (Item item : descendantItems) {
                    List<Audio> audios = item.getAudios();
                    if (audios != null && !audios.isEmpty()) {
                        // sort list by primary key
                        Collections.sort(audios, new Comparator<Audio>() {
                            @Override
                            public int compare(Audio lhs, Audio rhs) {
                                return lhs.getPk().compareTo(rhs.getPk());
                            }
                        });

                        // The sort above reorders the item's own audio list in place, leaving the
                        // lowest primary key at index 0. Only that one audio per item is
                        // considered, and it is dropped when getAudioTranslation is null.
                        Audio audio = audios.get(0);
                        if (audio.getAudioTranslation() != null) {
                            result.add(audio);
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Walks the same tree as loadAudioList, from the first item of the type down to its
     * grandchildren and great-grandchildren. From each of those items it collects every image
     * after the first number images.
     */
    @Override
    public List<Image> loadImageList(int type, int number) throws StoreLoadingException {
        List<Image> result = new ArrayList<>();

        try {
            Item filter = new Item();
            filter.setType(type);

            List<Item> itemList = filter.queryByExample();

            if (!itemList.isEmpty()) {
                Item itemParent = itemList.get(0);

                Item itemFilter = new Item();
                itemFilter.setParentItem(itemParent);

                List<Item> subItemList = itemFilter.queryByExample();

                List<Item> descendantItems = new ArrayList<>();
                for (Item subItem : subItemList) {
                    List<Item> childItems = loadItemList(subItem, LoadItemDescriptor
                            .ALL_FIELDS);
                    descendantItems.addAll(childItems);
                    for (Item item : childItems) {
                        List<Item> grandchildItems = loadItemList(item,
                                LoadItemDescriptor.ALL_FIELDS);
                        descendantItems.addAll(grandchildItems);
                    }
                }

                // Fill image list
                for (Item tempItem : descendantItems) {
                    List<Image> imageList = tempItem.getImages();
                    // Items with number images or fewer contribute nothing. For example, with
                    // number 1 and three images, the images at indexes 1 and 2 are added and index
                    // 0 is skipped.
                    if (imageList.size() > number) {
                        for (int i = number; i < imageList.size(); ++i) {
                            result.add(imageList.get(i));
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * Shared lookup for the single-item loaders. A pk with no type or parent goes straight to a
     * primary-key query. Otherwise, each non-null argument is set on a query-by-example filter and
     * the first match is returned.
     */
    private Item getItem(Integer pk, Integer type, Item parentItem, Poi poi) throws
            StoreLoadingException {
        Item item = null;

        try {
            Item filter = new Item();

            // Takes the direct id lookup when pk is the only identifying argument. A poi passed
            // along with pk is not used on this path.
            if (pk != null && type == null && parentItem == null) {
                return Item.PIVOT.queryForId(pk);
            }

            if (pk != null) {
                filter.setPk(pk);
            }

            if (type != null) {
                filter.setType(type);
            }

            if (parentItem != null) {
                filter.setParentItem(parentItem);
            }

            if (poi != null) {
                filter.setPoi(poi);
            }

            // Runs whatever the branches above did, so the filter's type always ends up equal to
            // the type argument, null included.
            filter.setType(type);

            item = filter.queryFirstByExample();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return item;
    }

    /**
     * A null list is ignored; otherwise each item is filled in list order with the same
     * descriptor.
     */
    private void fillItems(List<Item> items, LoadItemDescriptor descriptor) {
        if (items == null) {
            return;
        }

        for (Item item : items) {
            fillItem(item, descriptor);
        }
    }

    /**
     * Null items are ignored. Each part is attached only when its can-load flag is set:
     * translations, then the POI, images, media and audio. Each nested part is filled with its own
     * sub-descriptor taken from this descriptor.
     */
    private void fillItem(Item item, LoadItemDescriptor descriptor) {
        if (item == null) {
            return;
        }

        if (descriptor.canLoadTranslations()) {
            Map<String, ItemTranslation> translations = getTranslations(item);
            item.setTranslations(translations);
        }

        // Takes the POI the item already references, attaches that POI's translations and images
        // through the POI descriptor, and stores the same reference back on the item.
        if (descriptor.canLoadPoi()) {
            Poi poi = item.getPoi();
            fillPoi(poi, descriptor.getLoadPoiDescriptor());
            item.setPoi(poi);
        }

        // Images are queried fresh by item link, sorted, given translations through the image
        // descriptor, and then replace the item's image list.
        if (descriptor.canLoadImages()) {
            List<Image> images = getImages(item);
            fillImages(images, descriptor.getLoadImageDescriptor());
            item.setImages(images);
        }

        if (descriptor.canLoadMedia()) {
            List<Media> media = getMedia(item);
            fillMedia(media, descriptor.getLoadMediaDescriptor());
            item.setMedia(media);

        }

        if (descriptor.canLoadAudio()) {
            List<Audio> audios = getAudios(item);
            fillAudio(audios, descriptor.getLoadAudioDescriptor());
            item.setAudios(audios);
        }
    }

    /**
     * Shortcut for getPoiList(null), which returns every POI of the current application.
     */
    private List<Poi> getPoiList() throws StoreLoadingException {
        return getPoiList(null);
    }

    /**
     * Always scopes the filter to the application from loadApplication, and adds the group only
     * when poiGroup is non-null.
     */
    private List<Poi> getPoiList(PoiGroup poiGroup) throws StoreLoadingException {
        List<Poi> result = null;

        try {
            Poi filter = new Poi();
            filter.setApplication(loadApplication());

            if (poiGroup != null) {
                filter.setPoiGroup(poiGroup);
            }

            result = filter.queryByExample();
        } catch (IllegalStateException e) {
            logException(e);
            throw new StoreLoadingException(e);
        }

        return result;
    }

    /**
     * A null group is ignored; the descriptor controls only whether translations are attached.
     */
    private void fillPoiGroup(PoiGroup poiGroup, LoadPoiGroupDescriptor descriptor) {
        if (poiGroup == null) {
            return;
        }

        if (descriptor.canLoadTranslations()) {
            Map<String, PoiGroupTranslation> translations = getTranslations(poiGroup);
            poiGroup.setTranslations(translations);
        }
    }

    /**
     * A null list is ignored; each POI is filled with the same descriptor.
     */
    private void fillPoiList(List<Poi> result, LoadPoiDescriptor descriptor) {
        if (result == null) {
            return;
        }

        for (Poi poi : result) {
            fillPoi(poi, descriptor);
        }
    }

    /**
     * Attaches translations and, if allowed, the POI's images. The images get their own
     * translations per the image sub-descriptor.
     */
    private void fillPoi(Poi poi, LoadPoiDescriptor descriptor) {
        if (poi == null) {
            return;
        }

        if (descriptor.canLoadTranslations()) {
            Map<String, PoiTranslation> poiTranslations = getTranslations(poi);
            poi.setTranslations(poiTranslations);
        }

        if (descriptor.canLoadImages()) {
            List<Image> poiImages = getImages(poi);
            fillImages(poiImages, descriptor.getLoadImageDescriptor());
            poi.setImages(poiImages);
        }
    }

    /**
     * Translations are loaded per image only when the descriptor allows it; a null list is
     * ignored.
     */
    private void fillImages(List<Image> images, LoadImageDescriptor descriptor) {
        if (images == null) {
            return;
        }

        if (descriptor.canLoadTranslations()) {
            for (Image image : images) {
                Map<String, ImageTranslation> imageTranslations = getTranslations(image);
                image.setTranslations(imageTranslations);
            }
        }
    }

    /**
     * Same rule as fillImages, for media: a null list is ignored, and translations are attached
     * only when the descriptor allows.
     */
    private void fillMedia(List<Media> media, LoadMediaDescriptor descriptor) {
        if (media == null) {
            return;
        }

        if (descriptor.canLoadTranslations()) {
            for (Media item : media) {
                Map<String, MediaTranslation> mediaTranslations = getTranslations(item);
                item.setTranslations(mediaTranslations);
            }
        }
    }

    /**
     * Same rule for audio, leaving a null list untouched.
     */
    private void fillAudio(List<Audio> audios, LoadAudioDescriptor descriptor) {
        if (audios == null) {
            return;
        }

        if (descriptor.canLoadTranslations()) {
            for (Audio audio : audios) {
                Map<String, AudioTranslation> translations = getTranslations(audio);
                audio.setTranslations(translations);
            }
        }
    }

    /**
     * All images linked to the item, sorted in place by Image's natural ordering. Image must
     * therefore be Comparable.
     */
    private List<Image> getImages(Item item) {
        List<Image> result;

        Image filter = new Image();
        filter.setItem(item);

        result = filter.queryByExample();

        Collections.sort(result);

        return result;
    }

    /**
     * All images linked to the POI, sorted the same way as the item variant.
     */
    private List<Image> getImages(Poi poi) {
        List<Image> result;

        Image filter = new Image();
        filter.setPoi(poi);

        result = filter.queryByExample();

        Collections.sort(result);

        return result;
    }

    /**
     * All media linked to the item, sorted by Media's natural ordering.
     */
    private List<Media> getMedia(Item item) {
        List<Media> result;

        Media filter = new Media();
        filter.setItem(item);

        result = filter.queryByExample();

        Collections.sort(result);

        return result;
    }

    /**
     * All audio linked to the item, sorted by Audio's natural ordering. loadAudioList later
     * re-sorts this list by primary key.
     */
    private List<Audio> getAudios(Item item) {
        List<Audio> result;

        Audio filter = new Audio();
        filter.setItem(item);

        result = filter.queryByExample();

        Collections.sort(result);

        return result;
    }

    /**
     * Returns the section's translations keyed by language. The language on the filter is left
     * null, so only the owner link is set on it. The rows are sorted with TranslationComparator
     * and put into a LinkedHashMap, so iteration follows that sort. If two rows share a language,
     * the later one replaces the value while the key keeps its first position.
     */
    private Map<String, SectionTranslation> getTranslations(Section section) {
        SectionTranslation sectionTranslationFilter = new SectionTranslation();
        sectionTranslationFilter.setSection(section);
        sectionTranslationFilter.setLanguage(null);

        List<SectionTranslation> result = sectionTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, SectionTranslation> map = new LinkedHashMap<>();

        for (SectionTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    /**
     * Same pattern for item translations: query by item, sort with TranslationComparator, and key
     * by language in sorted order.
     */
    private Map<String, ItemTranslation> getTranslations(Item item) {
        ItemTranslation itemTranslationFilter = new ItemTranslation();
        itemTranslationFilter.setItem(item);
        itemTranslationFilter.setLanguage(null);

        List<ItemTranslation> result = itemTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, ItemTranslation> map = new LinkedHashMap<>();

        for (ItemTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    /**
     * Same pattern, with the image as the owner on the filter.
     */
    private Map<String, ImageTranslation> getTranslations(Image image) {
        ImageTranslation imageTranslationFilter = new ImageTranslation();
        imageTranslationFilter.setImage(image);
        imageTranslationFilter.setLanguage(null);

        List<ImageTranslation> result = imageTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, ImageTranslation> map = new LinkedHashMap<>();

        for (ImageTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    /**
     * Same pattern, with the audio as the owner; a duplicate language keeps the last row after
     * sorting.
     */
    private Map<String, AudioTranslation> getTranslations(Audio audio) {
        AudioTranslation audioTranslationFilter = new AudioTranslation();
        audioTranslationFilter.setAudio(audio);
        audioTranslationFilter.setLanguage(null);

        List<AudioTranslation> result = audioTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, AudioTranslation> map = new LinkedHashMap<>();

        for (AudioTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    /**
     * Same pattern, with the POI group as the owner.
     */
    private Map<String, PoiGroupTranslation> getTranslations(PoiGroup poiGroup) {
        PoiGroupTranslation poiGroupTranslationFilter = new PoiGroupTranslation();
        poiGroupTranslationFilter.setPoiGroup(poiGroup);
        poiGroupTranslationFilter.setLanguage(null);

        List<PoiGroupTranslation> result = poiGroupTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, PoiGroupTranslation> map = new LinkedHashMap<>();

        for (PoiGroupTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    /**
     * Same pattern, with the POI as the owner.
     */
    private Map<String, PoiTranslation> getTranslations(Poi poi) {
        PoiTranslation poiTranslationFilter = new PoiTranslation();
        poiTranslationFilter.setPoi(poi);
        poiTranslationFilter.setLanguage(null);

        List<PoiTranslation> result = poiTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, PoiTranslation> map = new LinkedHashMap<>();

        for (PoiTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    /**
     * Same pattern, with the media as the owner. loadMedia also uses this directly for a single
     * found media.
     */
    private Map<String, MediaTranslation> getTranslations(Media media) {
        MediaTranslation mediaTranslationFilter = new MediaTranslation();
        mediaTranslationFilter.setMedia(media);
        mediaTranslationFilter.setLanguage(null);

        List<MediaTranslation> result = mediaTranslationFilter.queryByExample();

        Collections.sort(result, TranslationComparator.getInstance());

        Map<String, MediaTranslation> map = new LinkedHashMap<>();

        for (MediaTranslation translation : result) {
            map.put(translation.getLanguage(), translation);
        }

        return map;
    }

    private void logException(Exception e) {}
}
