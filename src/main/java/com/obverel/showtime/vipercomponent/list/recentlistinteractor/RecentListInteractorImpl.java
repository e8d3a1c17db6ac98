/*
 * Builds the recent-items card list from the history manager. fetchContent looks up the parent
 * item of type 1013 only to get the titles, type and tags. It creates one group titled with the
 * parent's translated title, containing one sub-group. createSubGroup walks the history list in
 * order and dispatches on each object's runtime type. Reruns and Items go to the inherited
 * calendar-taking builders, Pois go to the local overload, and anything else is dropped.
 */
package com.obverel.showtime.vipercomponent.list.recentlistinteractor;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.common.util.Items;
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
import java.util.List;

public class RecentListInteractorImpl extends CardListInteractorImpl {

  private HistoryManager mHistoryManager;

  public RecentListInteractorImpl(ContentStore contentStore, ChatManager chatManager,
                                  WishListManager wishListManager, HistoryManager historyManager,
                                  CustomerManager customerManager,
                                  ResourceManager resourceManager, MetaData metaData) {
    super(contentStore, chatManager, wishListManager, customerManager, resourceManager, metaData);
    mHistoryManager = historyManager;

  }

  @Override
  protected CardListPresenterModel fetchContent(int parentPk) {
    // parentPk is ignored; the parent is the first item of type 1013, and when none is stored the
    // example item itself is used.
    Item parent = new Item();
    // The type is set before the example query, so the lookup matches on type 1013.
    parent.setType(1013);
    Item storedParent = parent.queryFirstByExample();
    if (storedParent != null) {
      parent = storedParent;
    }
    // The translated title names the single group, while the translated subtitle becomes the
    // list's header title.
    String title = parent.getTranslatedTitle();
    String listTitle = parent.getTranslatedSubtitle();
    // Capacity 1 matches the single group added below.
    List<CardListGroupPresenterModel> groups = new ArrayList<>(1);

    CardListGroupPresenterModel rightNowGroup =
        new CardListGroupPresenterModel(0, title);
    rightNowGroup.add(createSubGroup());
    groups.add(rightNowGroup);

    // The list model takes its type and tag set from the parent, whether it was found in storage
    // or is the unsaved example item.
    return new CardListPresenterModel(parent.getType(), -1, CardList.ItemType.RECENTS,
        listTitle, parent.getTagSet(), groups);
  }

  private CardListSubGroupPresenterModel createSubGroup() {
    CardListSubGroupPresenterModel subGroup = new CardListSubGroupPresenterModel();
    Item recentItem = null;
    Poi recentPoi = null;
    Rerun recentRerun = null;
    Object object;
    // One Calendar instance is created per pass and shared by every Rerun and Item card built from
    // it.
    Calendar calendar = Calendar.getInstance();
    // Cards keep the same order as the list returned by getRecentItems, since the loop walks it by
    // index and appends.
    List<Object> recentItems = mHistoryManager.getRecentItems();
    for (int i = 0; i < recentItems.size(); i++) {
      object = recentItems.get(i);
      // Rerun is tested before Item, so an object that is both gets the Rerun overload; objects
      // matching none of the three types add no card.
      if (object instanceof Rerun) {
        recentRerun = (Rerun) object;
        subGroup.add(createItemPresenterModel(recentRerun, calendar));
      } else if (object instanceof Item) {
        recentItem = (Item) object;
        subGroup.add(createItemPresenterModel(recentItem, calendar));
      } else if (object instanceof Poi) {
        recentPoi = (Poi) object;
        subGroup.add(createItemPresenterModel(recentPoi));
      }
    }
    return subGroup;
  }

  /**
   * A Poi card uses an id built from Poi.class and the pk, plus the translated title, subtitle and
   * images. The remaining arguments are fixed, and no calendar is involved.
   */
  private CardListItemPresenterModel createItemPresenterModel(Poi poi) {
    return new CardListItemPresenterModel(
        Items.createModelId(Poi.class, poi.getPk()),
        null,
        0,
        false,
        poi.getTranslatedTitle(),
        poi.getTranslatedSubtitle(),
        null,
        poi.getImages());
  }
}
