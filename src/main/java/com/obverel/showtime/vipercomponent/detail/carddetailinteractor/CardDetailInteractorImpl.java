/*
 * Loads the data behind a card detail screen and carries out that screen's actions. A Bundle
 * holding a favourite id, a model id or a media URL is resolved to a Rerun, Item or Poi. The
 * create overloads then funnel into one builder that reloads the item through the content store
 * and adds links, location provider flags and special contents to a CardDetailPresenterModel. The
 * fetch runs on the AsyncTask serial executor and reports to the callback on the main thread. The
 * other methods resolve model ids for wish list toggling, recent history and sharing; sharing
 * assembles a Bundle of share keys and hands it to the share manager for the chosen platform.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailinteractor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.Media;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractor;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractorCallback;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractorShareCallback;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailLinkPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailSpecialContentPresenterModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The only state is the collaborators set in the constructor, so every call reads fresh from the
 * database, the settings and the managers.
 */
public class CardDetailInteractorImpl implements CardDetailInteractor {

    private static final String TAG = CardDetailInteractorImpl.class.getSimpleName();

    /**
     * Serves three purposes: the fallback image, video and page URL in special contents, the
     * replacement when whitespace is stripped from linked pks, and the suffix that turns an
     * Integer pk into a String.
     */
    private static final String EMPTY = "";
    private static final String LINKED_CARDS_PK_SEPARATOR = ",";
    /**
     * Used with matches(), so a token is accepted only when it consists wholly of digits; "12"
     * passes while "12a", "-3" and "" are skipped.
     */
    private static final Pattern PK_PATTERN = Pattern.compile("\\d+");

    /**
     * Ordering is enabled on the model only when the ORDER_PROVIDER setting equals this value
     * exactly.
     */
    private static final String AZZURRO_PROVIDER = "azzurro";

    private ContentStore mContentStore;
    private SettingStore mSettingStore;
    private CustomerManager mCustomerManager;
    private LocationManager mLocationManager;
    private ShareManager mShareManager;
    private HistoryManager mHistoryManager;
    private WishListManager mWishListManager;

    public CardDetailInteractorImpl(ContentStore contentStore, SettingStore settingStore,
            CustomerManager customerManager, LocationManager locationManager,
            ShareManager shareManager, HistoryManager historyManager,
            WishListManager wishListManager) {
        mContentStore = contentStore;
        mSettingStore = settingStore;
        mCustomerManager = customerManager;
        mLocationManager = locationManager;
        mShareManager = shareManager;
        mHistoryManager = historyManager;
        mWishListManager = wishListManager;
    }

    @Override
    public void fetchContent(final Bundle itemData, final CardDetailInteractorCallback callback) {
        // doInBackground runs off the main thread and onPostExecute runs on it, so the callback
        // may touch views.
        new AsyncTask<Void, Void, FetchContentResult<CardDetailPresenterModel>>() {
            @Override
            protected FetchContentResult<CardDetailPresenterModel> doInBackground(Void... voids) {
                return fetchContent(itemData);
            }

            @Override
            protected void onPostExecute(FetchContentResult<CardDetailPresenterModel> result) {
                callback.onFetchContentFinished(result);
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Turns a model id into an Item pk. Item-like ids return their own id unchanged. A Rerun id is
     * looked up, and the pk of the Rerun's Item is returned instead: a Rerun with pk 7 whose Item
     * has pk 42 yields 42. Returns 0 when the id cannot be parsed, the Rerun is missing or it has
     * no Item.
     */
    @Override
    public int fetchItemPk(String modelId) {
        Integer pk = null;
        Integer modelPk = Items.getId(modelId);
        if (modelPk != null) {
            String modelClass = Items.getModelClass(modelId);
            if (Rerun.class.getSimpleName().equals(modelClass)) {
                Rerun rerun = Rerun.PIVOT.queryForId(modelPk);
                if (rerun != null) {
                    Item item = rerun.getItem();
                    if (item != null) {
                        pk = item.getPk();
                    }
                }
            } else {
                pk = modelPk;
            }
        }
        if (pk == null) {
            return 0;
        }

        return pk;
    }

    /**
     * Checks the keys in a fixed order: favouriteId, then modelId, then mediaUrl. Only the first
     * key present is used. When none matches, or the lookup finds nothing, the result holds a null
     * model. An IllegalStateException is returned inside the result rather than thrown; other
     * exceptions propagate to doInBackground.
     */
    protected FetchContentResult<CardDetailPresenterModel> fetchContent(Bundle bundle) {
        CardDetailPresenterModel result = null;
        IllegalStateException exception = null;

        try {
            if (bundle.containsKey("favouriteId")) {
                String favouriteId = bundle.getString("favouriteId");
                String favouriteType = bundle.getString("favouriteType");

                // Any favouriteType other than RERUN, including a missing one, is treated as an
                // Item.
                if (WishListManager.WishListEntryType.RERUN.equals(favouriteType)) {
                    Rerun example = new Rerun();
                    example.setFavouriteId(favouriteId);
                    Rerun rerun = example.queryFirstByExample();

                    result = create(rerun);

                } else {
                    Item example = new Item();
                    example.setFavouriteId(favouriteId);
                    Item item = example.queryFirstByExample();

                    result = create(item);
                }

            } else if (bundle.containsKey("modelId")) {
                String modelId = bundle.getString("modelId");

                // A model class other than Rerun, Item or Poi leaves the result null.
                if (!TextUtils.isEmpty(modelId)) {
                    String modelClass = Items.getModelClass(modelId);
                    Integer pk = Items.getId(modelId);

                    if (Rerun.class.getSimpleName().equals(modelClass)) {
                        Rerun rerun = Rerun.PIVOT.queryForId(pk);
                        result = create(rerun);

                    } else if (Item.class.getSimpleName().equals(modelClass)) {
                        Item item = Item.PIVOT.queryForId(pk);
                        result = create(item);

                    } else if (Poi.class.getSimpleName().equals(modelClass)) {
                        Poi poi = Poi.PIVOT.queryForId(pk);
                        result = create(poi);
                    }
                }

            } else if (bundle.containsKey("mediaUrl")) {
                String url = bundle.getString("mediaUrl");

                Media example = new Media();
                // Only media whose target type is "1" and whose URL equals the given one are
                // matched.
                example.setTargetType("1");
                example.setUrl(url);
                Media media = example.queryFirstByExample();

                Item item = null;
                if (media != null) {
                    item = media.getItem();
                    if (item != null) {
                        // The Item reached through the Media relation is refreshed before use so
                        // its fields are filled from the database.
                        item.refresh();
                    }
                }

                result = create(item);
            }

        } catch (IllegalStateException e) {
            exception = e;
        }

        return new FetchContentResult<>(result, exception);
    }

    /**
     * Splits the item's media by target type "3" and "4". For each type it keeps one undated URL
     * and a map of dated URLs, then delegates to the overload that derives the id, favourite id
     * and dates from the item itself.
     */
    private CardDetailPresenterModel create(Item item) {
        if (item == null) {
            return null;
        }

        Poi poi = item.getPoi();

        List<Media> mediaList = item.getMedia();

        String url3 = getUrl(mediaList, "3");
        Map<Date, String> urlMap3 = createUrlMap(mediaList, "3");
        String url4 = getUrl(mediaList, "4");
        Map<Date, String> urlMap4 = createUrlMap(mediaList, "4");

        return create(item, poi, url3, urlMap3, url4, urlMap4);
    }

    /**
     * Builds the card for a single showing. The model id and favourite id are the Rerun's own, and
     * the date list holds only the Rerun's date. Every other field comes from its Item. Returns
     * null when the Rerun or its Item is missing.
     */
    private CardDetailPresenterModel create(Rerun rerun) {
        if (rerun == null) {
            return null;
        }

        Item item = rerun.getItem();
        if (item == null) {
            return null;
        }

        // The Item reached through the Rerun is refreshed so getPoi and getMedia return loaded
        // data.
        item.refresh();

        Poi poi = item.getPoi();

        List<Media> mediaList = item.getMedia();

        String url3 = getUrl(mediaList, "3");
        Map<Date, String> urlMap3 = createUrlMap(mediaList, "3");
        String url4 = getUrl(mediaList, "4");
        Map<Date, String> urlMap4 = createUrlMap(mediaList, "4");

        String modelId = Items.createModelId(Rerun.class, rerun.getPk());
        String favId = rerun.getFavouriteId();
        Date rerunDate = rerun.getDate();
        List<Date> dates = new ArrayList<>();
        dates.add(rerunDate);

        return create(modelId, favId, dates, item, poi, url3, urlMap3, url4, urlMap4);
    }

    /**
     * Builds a place card from the Poi's translated text and images. Its links are every Item
     * whose poi is this Poi. No content store reload or special content is involved.
     */
    protected CardDetailPresenterModel create(Poi poi) {
        if (poi == null) {
            return null;
        }

        String title = poi.getTranslatedTitle();
        String subtitle = poi.getTranslatedSubtitle();
        String html = poi.getTranslatedHtml();
        List<Image> images = poi.getImages();

        String id = Items.createModelId(Poi.class, poi.getPk());
        CardDetailPresenterModel m = new CardDetailPresenterModel(id, title, subtitle, html, images, new ArrayList<>());
        m.setLinkPresenterModels(createLinkPresenterModels(poi));
        return m;
    }

    /**
     * Uses the item's own sorted play dates, unlike the Rerun path, which passes a single date.
     */
    protected CardDetailPresenterModel create(Item item, Poi poi, String url3, Map<Date, String> urlMap3, String url4, Map<Date, String> urlMap4) {
        String modelId = Items.createModelId(Item.class, item.getPk());
        String favId = item.getFavouriteId();
        List<Date> dates = Dates.getDatesSorted(item);

        return create(modelId, favId, dates, item, poi, url3, urlMap3, url4, urlMap4);
    }

    /**
     * Shared builder for Item and Rerun cards. The passed item supplies only its pk: all item
     * fields are read from a copy reloaded with ALL_FIELDS. After construction the model is filled
     * in a fixed sequence: links, location provider flags, then special contents from the poi.
     * Returns null, after logging, when the reload throws StoreLoadingException.
     */
    private CardDetailPresenterModel create(String modelId, String favouriteId, List<Date> dates, final Item item, Poi poi, String url3, Map<Date, String> urlMap3, String url4, Map<Date, String> urlMap4) {
        String orderProvider = mSettingStore.getValue(SettingStore.Key.ORDER_PROVIDER, String.class);
        boolean orderEnabled = AZZURRO_PROVIDER.equals(orderProvider);
        String recipient = mSettingStore.getValue(SettingStore.Key.BOOKING_EMAIL_RECIPIENT, String.class);

        try {
            Item finalItem = mContentStore.loadItemByPk(item.getPk(), LoadItemDescriptor.ALL_FIELDS);
            CardDetailPresenterModel m = new CardDetailPresenterModel(
                    modelId,
                    finalItem.getType(),
                    Items.getAncestorType(finalItem),
                    poi != null ? poi.getPk() : null,
                    orderEnabled,
                    finalItem.canBeShared(),
                    finalItem.hasTags("$buyable"),
                    finalItem.hasTags("$bookable"),
                    finalItem.getTranslatedTitle(),
                    finalItem.getTranslatedSubtitle(),
                    finalItem.getTranslatedTextValue(),
                    finalItem.getTranslatedExtraA(),
                    poi != null ? poi.getTranslatedTitle() : null,
                    finalItem.getTranslatedHtml(),
                    favouriteId,
                    url3,
                    urlMap3,
                    url4,
                    urlMap4,
                    recipient,
                    getSharingUrl(finalItem),
                    finalItem.getTranslatedExtraB(),
                    finalItem.getImages(),
                    finalItem.getAudios(),
                    dates,
                    finalItem.getExtra5());

            // Links come from the reloaded item, since its extra4 field lists the linked pks.
            List<Item> linkedItems = getLinkedItems(finalItem);

            m.setLinksTitle(getLinksTitle(linkedItems));
            m.setLinkPresenterModels(createLinkPresenterModels(linkedItems));

            setProvidersNeeded(m);
            setProvidersEnabled(m);

            // Special content belongs to the poi, not the item. Without a poi there is no
            // container, and the special content list is empty.
            Item specialContentContainerItem = getSpecialContentContainerItem(poi);
            List<Item> specialContentItems = specialContentContainerItem != null
                    ? getSpecialContentItems(specialContentContainerItem.getPk())
                    : new ArrayList<Item>();
            // The flag depends only on the container and its children existing. It stays true even
            // when createSpecialContents drops every child, for example when the user is outside
            // the poi's region.
            m.setSpecialContentPresent(specialContentContainerItem != null && !specialContentItems.isEmpty());
            m.setSpecialContentPresenterModels(createSpecialContents(poi,
                    specialContentItems));

            return m;
        } catch (StoreLoadingException ex) {
            Log.e(TAG, "Error occurred while loading item", ex);
            return null;
        }
    }

    /**
     * Reads every LocationRegion and collects the distinct region types. A type only has to appear
     * once for its provider to be marked as needed; with no regions, both flags are false.
     */
    private void setProvidersNeeded(CardDetailPresenterModel target) {
        List<LocationRegion> regions = LocationRegion.PIVOT.queryForAll();

        Set<Integer> types = new HashSet<>();

        for (LocationRegion region : regions) {
            types.add(region.getType());
        }

        // region type 1: bluetooth beacon, region type 2: geographic area
        target.setBluetoothNeeded(types.contains(1));
        target.setLocationNeeded(types.contains(2));
    }

    /**
     * Reports whether the location manager currently has providers 1 and 2 enabled, independent of
     * whether any region needs them.
     */
    private void setProvidersEnabled(CardDetailPresenterModel target) {
        target.setBluetoothEnabled(mLocationManager.isLocationProviderEnabled(1));
        target.setLocationEnabled(mLocationManager.isLocationProviderEnabled(2));
    }

    /**
     * Returns the type 100 item attached to the poi, taking the lowest ZORDERNUM when several
     * match. A null poi, no match or an SQLException all yield null, which means no special
     * content.
     */
    private Item getSpecialContentContainerItem(Poi poi) {
        Item result = null;

        if (poi != null) {
            QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();
            try {
                queryBuilder.orderBy("ZORDERNUM", true)
                        .where()
                        .eq("ZTYPE", 100)
                        .and()
                        .eq("ZPOI", poi.getPk());

                result = queryBuilder.queryForFirst();
            } catch (SQLException e) {
                result = null;
            }
        }

        return result;
    }

    /**
     * Returns the children of the container whose ZTYPE is 101 to 104, in ascending ZORDERNUM. On
     * SQLException it returns an empty list that cannot be modified.
     */
    private List<Item> getSpecialContentItems(Integer specialContentContainerItemPk) {
        List<Item> result;

        QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();
        try {
            queryBuilder.orderBy("ZORDERNUM", true)
                    .where()
                    .eq("ZITEM", specialContentContainerItemPk)
                    .and()
                    .in("ZTYPE", Integer.valueOf(101),
                            Integer.valueOf(102),
                            Integer.valueOf(103),
                            Integer.valueOf(104));

            result = queryBuilder.query();
        } catch (SQLException e) {
            result = Collections.emptyList();
        }

        return result;
    }

    /**
     * Returns an empty list unless the user is currently inside a region tied to the poi. Each
     * child is kept only when it has what its type needs: 103 needs a video URL from media, 102
     * needs at least one image, 101 needs a URL from media, and 104 needs non-empty translated
     * HTML. Any other type is dropped.
     */
    private List<CardDetailSpecialContentPresenterModel> createSpecialContents(Poi poi,
            List<Item> items) {
        List<CardDetailSpecialContentPresenterModel> result = new ArrayList<>();

        if (isInsideRegion(poi)) {
            for (Item item : items) {
                int type = item.getType();
                List<Image> imageList = item.getImages();
                List<Media> mediaList = item.getMedia();
                List<String> galleryImageUrls = new ArrayList<>();
                // The first image's URL becomes the card image for every type. When there are no
                // images it is EMPTY.
                String imageUrl = imageList != null && !imageList.isEmpty()
                        ? imageList.get(0).getRealImageUrl()
                        : EMPTY;
                String videoUrl = EMPTY, url = EMPTY;
                boolean add = false;

                if (type == 103) {
                    // getSpecialContentUrl may return null; TextUtils.isEmpty treats that as
                    // empty, so the child is skipped.
                    videoUrl = getSpecialContentUrl(mediaList, type);
                    add = !TextUtils.isEmpty(videoUrl);

                } else if (type == 102) {
                    galleryImageUrls = getSpecialContentGalleryImageUrls(imageList);
                    add = imageList != null && !imageList.isEmpty();

                } else if (type == 101) {
                    url = getSpecialContentUrl(mediaList, type);
                    add = !TextUtils.isEmpty(url);

                } else if (type == 104) {
                    add = !TextUtils.isEmpty(item.getTranslatedHtml());
                }

                if (add) {
                    String modelId = Items.createModelId(Item.class, item.getPk());
                    int itemType = item.getType();
                    String title = item.getTranslatedTitle();
                    String subtitle = item.getTranslatedSubtitle();

                    CardDetailSpecialContentPresenterModel m = new CardDetailSpecialContentPresenterModel(
                            modelId,
                            itemType,
                            title,
                            subtitle,
                            imageUrl,
                            videoUrl,
                            galleryImageUrls,
                            url
                    );
                    result.add(m);
                }
            }
        }

        return result;
    }

    /**
     * Gathers the current regions keyed by the pk of their poi and checks whether this poi's pk is
     * among the keys. Regions without a poi are ignored. A null poi, or no current regions, gives
     * false.
     */
    private boolean isInsideRegion(Poi poi) {
        if (poi != null) {
            Map<Integer, LocationRegion> regionsByPoi = new HashMap<>();

            LocationRegion[] regions = mLocationManager.getCurrentRegions();
            for (LocationRegion region : regions) {
                Poi regionPoi = region.getPoi();
                if (regionPoi != null) {
                    regionsByPoi.put(regionPoi.getPk(), region);
                }
            }

            return regionsByPoi.containsKey(poi.getPk());
        }

        return false;
    }

    /**
     * Returns the URL of the first media that isValidMediaForSpecialContent accepts for this item
     * type, or null when the list is null, empty or has no match.
     */
    private String getSpecialContentUrl(List<Media> mediaList, int itemType) {
        if (mediaList != null && !mediaList.isEmpty()) {
            for (Media media : mediaList) {
                String type = media.getTargetType();
                if (isValidMediaForSpecialContent(type, itemType)) {
                    return media.getUrl();
                }
            }
        }
        return null;
    }

    /**
     * Type 101 accepts media of target type "2", and type 103 accepts target type "1". Every other
     * item type accepts none.
     */
    private boolean isValidMediaForSpecialContent(String mediaType, int itemType) {
        return (itemType == 101 && "2".equals(mediaType)) ||
                (itemType == 103 && "1".equals(mediaType));
    }

    /**
     * Keeps the image order, so the gallery shows images as the item lists them. A null or empty
     * list gives an empty list.
     */
    private List<String> getSpecialContentGalleryImageUrls(List<Image> images) {
        List<String> result = new ArrayList<>();

        if (images != null && !images.isEmpty()) {
            for (Image image : images) {
                result.add(image.getRealImageUrl());
            }
        }

        return result;
    }

    /**
     * Maps each date parsed from a media's extra field to that media's URL, for media of the
     * required target type. Media without an extra are left to getUrl. When two media cover the
     * same date, the later one in the list wins.
     */
    private Map<Date, String> createUrlMap(List<Media> mediaList, String requiredTargetType) {
        Map<Date, String> result = new HashMap<>();

        for (Media m : mediaList) {
            String targetType = m.getTargetType();
            if (requiredTargetType.equals(targetType)) {
                String extra = m.getExtra();
                if (!TextUtils.isEmpty(extra)) {
                    List<Date> dates = Dates.parseExtraDates(extra);
                    String url = m.getUrl();

                    for (Date date : dates) {
                        result.put(date, url);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the URL of the first media of the required target type whose extra is empty, meaning
     * it carries no dates. This pairs with createUrlMap, which holds only the dated ones; null
     * when there is none.
     */
    private String getUrl(List<Media> mediaList, String requiredTargetType) {
        for (Media m : mediaList) {
            String targetType = m.getTargetType();
            if (requiredTargetType.equals(targetType)) {
                String extra = m.getExtra();
                if (TextUtils.isEmpty(extra)) {
                    return m.getUrl();
                }
            }
        }

        return null;
    }

    /**
     * Parses extra4 as a comma-separated list of Item pks. Whitespace is removed first, so " 12, 7
     * ,x,,30" becomes "12,7,x,,30" and loads items 12, 7 and 30. The tokens "x" and "" are
     * skipped. Order and duplicates are kept, and pks with no row are dropped.
     */
    protected List<Item> getLinkedItems(Item item) {
        String extra4 = item.getExtra4();
        if (TextUtils.isEmpty(extra4)) {
            return Collections.emptyList();
        }

        String[] ids = extra4.replaceAll("\\s+", EMPTY).split(LINKED_CARDS_PK_SEPARATOR);
        List<Item> result = new ArrayList<>();

        for (String id : ids) {
            if (PK_PATTERN.matcher(id).matches()) {
                Integer pk = Integer.valueOf(id);

                Item obj = Item.PIVOT.queryForId(pk);
                if (obj != null) {
                    result.add(obj);
                }
            }
        }

        return result;
    }

    /**
     * The heading is the translated subtitle of the first linked item's ancestor. It is null when
     * there are no links or that item has no ancestor.
     */
    private String getLinksTitle(List<Item> linkedItems) {
        String result = null;

        if (linkedItems != null && !linkedItems.isEmpty()) {
            Item firstItem = linkedItems.get(0);
            Item parentItem = Items.getAncestorItem(firstItem);
            if (parentItem != null) {
                result = parentItem.getTranslatedSubtitle();
            }
        }

        return result;
    }

    /**
     * Matches items against an example whose poi is set to the given one.
     */
    protected List<CardDetailLinkPresenterModel> createLinkPresenterModels(Poi poi) {
        Item example = new Item();
        example.setPoi(poi);

        return createLinkPresenterModels(example.queryByExample());
    }

    protected List<CardDetailLinkPresenterModel> createLinkPresenterModels(List<Item> items) {
        List<CardDetailLinkPresenterModel> result = new ArrayList<>();

        for (Item item : items) {
            result.add(createLinkPresenterModel(item));
        }

        return result;
    }

    /**
     * The link type is the ancestor's type, not the item's own. Play times come sorted.
     */
    private CardDetailLinkPresenterModel createLinkPresenterModel(Item item) {
        String id = Items.createModelId(Item.class, item.getPk());
        int type = Items.getAncestorType(item);
        Double order = item.getOrderNum();
        String title = item.getTranslatedTitle();
        String subtitle = item.getTranslatedSubtitle();
        List<Date> playTimes = Dates.getDatesSorted(item);
        List<Image> imageList = item.getImages();

        return new CardDetailLinkPresenterModel(id, type, order, title, subtitle,
                playTimes, imageList);
    }

    /**
     * The first media of target type "1" provides the share URL; null when there is none.
     */
    protected String getSharingUrl(Item item) {
        List<Media> mediaList = item.getMedia();

        for (Media media : mediaList) {
            String type = media.getTargetType();
            if ("1".equals(type)) {
                return media.getUrl();
            }
        }

        return null;
    }

    @Override
    public boolean isCustomerLogged() {
        // A customer counts as logged in whenever loadCustomer returns anything.
        return mCustomerManager.loadCustomer() != null;
    }

    /**
     * Returns false for an empty favourite id or for a model class that is neither Item nor Rerun.
     * Otherwise the entity with that favourite id is looked up and the wish list manager decides.
     */
    @Override
    public boolean isInWishList(String modelId, String modelFavouriteId) {
        if (TextUtils.isEmpty(modelFavouriteId)) {
            return false;
        }

        String modelClass = Items.getModelClass(modelId);
        if (Item.class.getSimpleName().equals(modelClass)) {
            Item example = new Item();
            example.setFavouriteId(modelFavouriteId);
            Item item = example.queryFirstByExample();

            return mWishListManager.isSelected(item);

        } else if (Rerun.class.getSimpleName().equals(modelClass)) {
            Rerun example = new Rerun();
            example.setFavouriteId(modelFavouriteId);
            Rerun rerun = example.queryFirstByExample();

            return mWishListManager.isSelected(rerun);
        }

        return false;
    }

    /**
     * Looks up the Item or Rerun by favourite id and returns the wish list manager's toggle
     * result. For any other model class nothing is toggled and false is returned.
     */
    @Override
    public boolean toggle(String modelId, String modelFavouriteId) {
        String modelClass = Items.getModelClass(modelId);
        if (Item.class.getSimpleName().equals(modelClass)) {
            Item example = new Item();
            example.setFavouriteId(modelFavouriteId);
            Item item = example.queryFirstByExample();

            return mWishListManager.toggle(item);

        } else if (Rerun.class.getSimpleName().equals(modelClass)) {
            Rerun example = new Rerun();
            example.setFavouriteId(modelFavouriteId);
            Rerun rerun = example.queryFirstByExample();

            return mWishListManager.toggle(rerun);
        }

        return false;
    }

    @Override
    public void registerFavouriteObserver(WishListManager.WishListObserver observer) {
        mWishListManager.registerFavouriteObserver(observer);
    }

    @Override
    public void unregisterFavouriteObserver(WishListManager.WishListObserver observer) {
        mWishListManager.unregisterFavouriteObserver(observer);
    }

    /**
     * Adds the entity behind the model id to the recent history. Ids with no model class, unknown
     * classes and missing rows are silently ignored.
     */
    @Override
    public void pushRecent(String modelId) {
        Integer pk = Items.getId(modelId);
        String modelClass = Items.getModelClass(modelId);
        if (modelClass != null) {
            if (Item.class.getSimpleName().equals(modelClass)) {
                Item item = Item.PIVOT.queryForId(pk);
                if (item != null) {
                    mHistoryManager.push(item);
                }

            } else if (Rerun.class.getSimpleName().equals(modelClass)) {
                Rerun rerun = Rerun.PIVOT.queryForId(pk);
                if (rerun != null) {
                    mHistoryManager.push(rerun);
                }

            } else if (Poi.class.getSimpleName().equals(modelClass)) {
                Poi poi = Poi.PIVOT.queryForId(pk);
                if (poi != null) {
                    mHistoryManager.push(poi);
                }
            }
        }
    }

    /**
     * Builds a share Bundle from the presenter model and the caller's data, then hands it to the
     * platform named under "sharingPlatform". Only the URL platform calls onShareFinished here.
     * With no platform, the data is logged and nothing is shared.
     */
    @Override
    public void share(final CardDetailPresenterModel presenterModel, final Bundle data, final CardDetailInteractorShareCallback callback) {
        Bundle shareData = new Bundle();
        shareData.putString("com.obverel.juice.share.title", presenterModel.getTitle());
        shareData.putString("com.obverel.juice.share.content", presenterModel.getSubtitle());
        String precompiledText = presenterModel.getSharingPrecompiledText();
        if (!TextUtils.isEmpty(precompiledText)) {
            shareData.putString("com.obverel.juice.share.precompiled", precompiledText);
        }
        List<Image> imageList = presenterModel.getImages();
        // All three image URLs come from the first image only; they are left out when the list is
        // empty or its first entry is null.
        if (imageList != null && !imageList.isEmpty()) {
            Image firstImage = imageList.get(0);
            if (firstImage != null) {
                shareData.putString("com.obverel.juice.share.image.url", firstImage.getSharingImageUrl());
                shareData.putString("com.obverel.juice.share.thumbnail.url", firstImage.getThumbImageUrl());
                shareData.putString("com.obverel.juice.imageUrl", firstImage.getRealImageUrl());
            }
        }

        // URL precedence: a caller-supplied URL wins. Failing that, the model's sharing URL is
        // used when non-empty, and otherwise the app URL from the settings. For example, with no
        // caller URL and an empty model URL, the settings value is shared.
        String shareUrl = data.getString("com.obverel.juice.share.application.url");
        if (shareUrl == null) {
            shareUrl = mSettingStore.getValue("com.obverel.juice.sharingAppUrl", String.class);
            if (!TextUtils.isEmpty(presenterModel.getSharingUrl())) {
                shareUrl = presenterModel.getSharingUrl();
            }
        }
        shareData.putString("com.obverel.juice.share.application.url", shareUrl);

        String itemPk = null;
        String modelId = presenterModel.getId();
        String modelClass = Items.getModelClass(modelId);
        // A Rerun shares the pk of its Item, so the receiver always gets an Item pk. If the Rerun
        // or its Item is missing, the key is stored as null.
        if (Rerun.class.getSimpleName().equals(modelClass)) {
            Integer rerunPk = Items.getId(modelId);
            Rerun rerun = Rerun.PIVOT.queryForId(rerunPk);
            if (rerun != null) {
                Item item = rerun.getItem();
                if (item != null) {
                    itemPk = item.getPk() + EMPTY;
                }
            }

        } else {
            itemPk = Items.getId(modelId) + EMPTY;
        }
        shareData.putString("com.obverel.juice.itemPk", itemPk);

        // The application name is read from the content store on each share.
        String applicationName = mContentStore.loadApplication().getName();
        shareData.putString("com.obverel.juice.share.application.name", applicationName);

        ShareManager.Platform platform = (ShareManager.Platform) data.getSerializable(
                "sharingPlatform");
        if (platform != null) {
            switch (platform) {
                case FACEBOOK:
                    shareOnFacebook(shareData);

                    break;
                case TWITTER:
                    shareOnTwitter(shareData);

                    break;
                case WHATSAPP:
                    shareOnWhatsapp(shareData);

                    break;
                case EMAIL:
                    shareOnEmail(shareData);

                    break;
                case URL:
                    shareOnUrl(shareData);
                    callback.onShareFinished();

                    break;
                default:
                    break;
            }
        } else {
            Log.d(getClass().getSimpleName(),
                    "No platform to share data: " + shareData);
        }
    }

    private void shareOnFacebook(final Bundle shareData) {
        mShareManager.share(ShareManager.Platform.FACEBOOK, shareData);
    }

    private void shareOnTwitter(final Bundle shareData) {
        mShareManager.share(ShareManager.Platform.TWITTER, shareData);
    }

    private void shareOnWhatsapp(final Bundle shareData) {
        mShareManager.share(ShareManager.Platform.WHATSAPP, shareData);
    }

    private void shareOnUrl(final Bundle shareData) {
        mShareManager.share(ShareManager.Platform.URL, shareData);
    }

    /**
     * Email uses the precompiled text when the bundle has one, else the subtitle content. The
     * content key is overwritten with that text, or with an empty string when neither exists,
     * before the bundle is passed on.
     */
    private void shareOnEmail(final Bundle shareData) {
        StringBuilder builder = new StringBuilder();

        String text;
        if (shareData.containsKey("com.obverel.juice.share.precompiled")) {
            text = shareData.getString("com.obverel.juice.share.precompiled");

        } else {
            text = shareData.getString("com.obverel.juice.share.content");
        }
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
        }

        shareData.putString("com.obverel.juice.share.content", builder.toString());

        mShareManager.share(ShareManager.Platform.EMAIL, shareData);
    }
}
