/*
 * Read-only lookup contract for locally stored content: the application, items, reruns, beacon
 * regions, media, sections, points of interest, advertising and settings. Every query except
 * loadApplication declares StoreLoadingException, and most also take a load descriptor. Many
 * methods are overloads that differ only in parameter types, so the static types of the arguments
 * decide which query runs.
 */
package com.obverel.juice.store;

import com.obverel.juice.model.Advertising;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Audio;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.Media;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.PoiGroup;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.model.Section;
import com.obverel.juice.model.Settings;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.store.descriptor.LoadMediaDescriptor;
import com.obverel.juice.store.descriptor.LoadPoiDescriptor;
import com.obverel.juice.store.descriptor.LoadPoiGroupDescriptor;
import com.obverel.juice.store.descriptor.LoadSectionDescriptor;

import java.util.List;

/**
 * System store for data generated content. <br/>
 * These items are usually loaded from internal storage.
 */
public interface ContentStore {
	
	/**
	 * The only method without StoreLoadingException; AbstractWebService.configure calls it on
	 * every request.
	 */
	Application loadApplication();
	
	Item loadParentItem(Item item, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	List<Item> loadItemList(Item parentItem, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	List<Item> loadItemListByRawQuery(String rawQuery, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * A null literal as the second argument doesn't compile here, since it fits both the Item and
	 * the Poi overload.
	 */
	List<Item> loadItemList(Integer itemType, Item parentItem, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	List<Item> loadItemList(Poi poi, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	List<Item> loadItemList(Integer itemType, Poi poi, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * Here the Integer is an item type, unlike the Integer[] overload below, which takes primary
	 * keys.
	 */
	List<Item> loadItemList(Integer itemType, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * A null literal as the first argument is ambiguous between this overload and the Integer one,
	 * so it must be cast to pick one.
	 */
	List<Item> loadItemList(Integer[] pks, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * tags comes after the descriptor; when no tags are passed, it is an empty array.
	 */
	List<Item> loadItemListHavingAnyTags(LoadItemDescriptor descriptor, String... tags) throws StoreLoadingException;
	
	List<Item> loadItemListByExtra3Like(String extra3, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	List<Item> loadItemListWithExtra3(final LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * With a null literal as the first argument, the Item, Poi and String overloads are ambiguous,
	 * so a cast is needed to choose one.
	 */
	Item loadItem(Item parentItem, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	Item loadItem(Poi poi, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * Identifies an item by its primary key together with its type.
	 */
	Item loadItem(Integer pk, Integer type, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * Takes the same argument types as loadItemList(Integer, LoadItemDescriptor) but returns a
	 * single Item; it needs its own name because Java can't overload on return type alone.
	 */
	Item loadItemByType(Integer type, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	Item loadItemByPk(Integer pk, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	Item loadItem(final String favouriteId, LoadItemDescriptor descriptor) throws StoreLoadingException;
	
	/**
	 * A null literal picks this overload, since int can't be null. An Integer argument unboxes to
	 * the int overload instead and throws NullPointerException when null.
	 */
	Rerun loadRerun(String favouriteId) throws StoreLoadingException;
	
	Rerun loadRerun(int pk) throws StoreLoadingException;
	
	/**
	 * Called with no arguments, rerunPks is an empty array, not null.
	 */
	List<Rerun> loadReruns(Integer... rerunPks) throws StoreLoadingException;
	
	List<Rerun> loadRerunsByItemPk(Integer itemPk) throws StoreLoadingException;
	
	List<Rerun> loadRerunsByGrandparentItemType(final int itemType) throws StoreLoadingException;
	
	List<LocationRegion> loadBeaconRegionList() throws StoreLoadingException;
	
	LocationRegion loadBeaconRegion(final String uuid) throws StoreLoadingException;
	
	List<Audio> loadAudioList(int type) throws StoreLoadingException;
	
	List<Image> loadImageList(int type, int number) throws StoreLoadingException;
	
	/**
	 * Looks the media up by its target type and URL, both Strings.
	 */
	Media loadMedia(String targetType, String url, LoadMediaDescriptor descriptor) throws StoreLoadingException;
	
	List<Section> loadSectionList(LoadSectionDescriptor descriptor) throws StoreLoadingException;
	
	List<Poi> loadPoiList(LoadPoiDescriptor descriptor) throws StoreLoadingException;
	
	List<Poi> loadPoiList(PoiGroup poiGroup, LoadPoiDescriptor descriptor) throws StoreLoadingException;
	
	List<PoiGroup> loadPoiGroupList(LoadPoiGroupDescriptor descriptor) throws StoreLoadingException;
	
	Poi loadPoi(Integer pk, LoadPoiDescriptor descriptor) throws StoreLoadingException;
	
	List<Advertising> loadAdvertisingList() throws StoreLoadingException;
	
	List<Settings> loadSettingsList() throws StoreLoadingException;
	
	Settings loadSettings(String key) throws StoreLoadingException;
	
}
