/*
 * Builds the shows card list. It finds the root item of type 34000 and walks root, then its
 * children, then their children, then type-0 items under each of those. Every item found becomes
 * one card. The cards are gathered into an "All" sub-group and into one sub-group per valid tag,
 * all inside a single group. Each sub-group is sorted by the most-recent-with-sponsored strategy
 * that the constructor installs over the inherited one. Without a root, an empty model titled with
 * the shows menu string is returned.
 */
package com.obverel.showtime.vipercomponent.list.tuttodanzacardlistinteractor;

import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.R;
import com.obverel.showtime.common.sort.MostRecentWithSponsoredSortItemStrategy;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.cardlistinteractor.CardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public class TuttoDanzaCardListInteractorImpl extends CardListInteractorImpl {

  public TuttoDanzaCardListInteractorImpl(ContentStore contentStore, ChatManager chatManager,
                                          WishListManager wishListManager,
                                          CustomerManager customerManager,
                                          ResourceManager resourceManager, MetaData metaData) {
    super(contentStore, chatManager, wishListManager, customerManager, resourceManager, metaData);
    // Replacing the inherited strategy field here means every sort call in fetchContent uses the
    // sponsored-aware ordering.
    this.mMostRecentSortItemStrategy = new MostRecentWithSponsoredSortItemStrategy<>();
  }

  @Override
  protected CardListPresenterModel fetchContent(int parentPk) {
    Item query = new Item();
    query.setType(34000);
    Item parent = query.queryFirstByExample();
    // The title of the list is the same as the name of the nav item
    String title = mResourceManager.getString(R.string.mainMenu_shows);
    // No root item means no data at all, so the base empty model is returned with the DEFAULT item
    // type.
    if (parent == null) {
      return createEmptyPresenterModel(title, CardList.ItemType.DEFAULT);
    }
    query = new Item();
    query.setParentItem(parent);

    List<CardListGroupPresenterModel> groups = new ArrayList<>();
    // Only need 1 group for this list
    CardListGroupPresenterModel groupModel = new CardListGroupPresenterModel(0, "");
    groups.add(groupModel);
    // The title "All" is built-in
    CardListSubGroupPresenterModel firstSubGroup =
        createSubGroupPresenterModel(ALL_SUB_GROUP_ID,
            mResourceManager.getString(R.string.cardList_filters_all));

    List<Item> itemList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance();
    // Collect the shows of every category of every region.
    List<Item> regions = getRegionItems(parent);
    List<Item> categories;
    for (Item region : regions) {
      categories = getCategoryItems(region);
      itemList.addAll(getShowItems(categories));
    }

    HashMap<String, List<CardListItemPresenterModel>> itemMap = new HashMap<>();
    List<CardListItemPresenterModel> allItemsAllRegion = new ArrayList<>();

    // The same card object is shared between the "All" list and every tag list its item belongs
    // to, so it is built only once.
    for (Item item : itemList) {
      CardListItemPresenterModel itemModel = createItemPresenterModel(item, calendar);
      allItemsAllRegion.add(itemModel);

      for (String tag : item.getTagSet()) {
        // Tags rejected by the inherited isValidTag filter create no sub-group, but the item still
        // appears under "All".
        if (isValidTag(tag)) {
          // This gets or creates the list for the tag. For example, an item tagged "a" and "b" is
          // appended to both lists; re-putting an existing list is harmless.
          List<CardListItemPresenterModel> items = new ArrayList<>();

          if (itemMap.containsKey(tag)) {
            items = itemMap.get(tag);
          }

          items.add(itemModel);
          itemMap.put(tag, items);
        }
      }
    }

    // The sort result is reassigned because the strategy returns a list rather than promising to
    // sort in place.
    allItemsAllRegion = mMostRecentSortItemStrategy.sort(allItemsAllRegion);
    firstSubGroup.setItems(allItemsAllRegion);

    // "All" sub group comes first
    List<CardListSubGroupPresenterModel> subGroups = new ArrayList<>();
    subGroups.add(firstSubGroup);

    // The TreeSet orders tags by natural String order, which puts uppercase before lowercase. For
    // example, tags "b" and "a" give sub-group "a" pk 1 and "b" pk 2, both after "All".
    TreeSet<String> tagStrings = new TreeSet<>(itemMap.keySet());

    int subGroupPk = 1;
    for (String tag : tagStrings) {
      CardListSubGroupPresenterModel subGroupModel =
          createSubGroupPresenterModel(subGroupPk, tag);

      List<CardListItemPresenterModel> items = itemMap.get(tag);
      items = mMostRecentSortItemStrategy.sort(items);

      subGroupModel.setItems(items);
      subGroups.add(subGroupModel);
      subGroupPk++;
    }

    groupModel.addAll(subGroups);
    // The model uses the root's type and tags, the item type from fetchItemType on the root, and
    // the shows menu string as title.
    CardListPresenterModel cardListPresenterModel = new CardListPresenterModel(parent.getType(),
        -1, fetchItemType(parent), title, parent.getTagSet(), groups);

    cardListPresenterModel.setSocialPresenterModels(createSocialPresenterModels());

    return cardListPresenterModel;
  }

  /**
   * Returns the direct children of the given item, sorted in place by ORDER_COMPARATOR.
   */
  private List<Item> getRegionItems(Item region) {
    Item query = new Item();
    query.setParentItem(region);
    List<Item> regions = query.queryByExample();
    Collections.sort(regions, Item.ORDER_COMPARATOR);
    return regions;
  }

  /**
   * Performs the same child query and ordering as getRegionItems, applied one level further down.
   */
  private List<Item> getCategoryItems(Item region) {
    Item query = new Item();
    query.setParentItem(region);
    List<Item> categories = query.queryByExample();
    Collections.sort(categories, Item.ORDER_COMPARATOR);
    return categories;
  }

  /**
   * For each category, asks fetchItemsByTypeAndParent with 0 and the category pk, then
   * concatenates the results in category order. An empty category list yields an empty list.
   */
  private List<Item> getShowItems(List<Item> categories) {
    List<Item> items = new ArrayList<>();
    for (Item category : categories) {
      List<Item> children = fetchItemsByTypeAndParent(0, category.getPk());
      items.addAll(children);
    }
    return items;
  }

}
