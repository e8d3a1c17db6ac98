/*
 * Builds the news card list from the posts returned by the WordPress content manager; parentPk is
 * not used. The posts are sorted by their natural ordering and each becomes one card item. All
 * cards go into a single sub-group inside a single group, so the list has no filters. That group
 * is wrapped in a presenter model headed by the news menu string, and the base class's social
 * presenter models are attached to it.
 */
package com.obverel.showtime.vipercomponent.list.newslistinteractor;

import com.obverel.juice.model.Image;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.cardlistinteractor.CardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;
import com.obverel.wordpress.model.Media;
import com.obverel.wordpress.model.Post;
import com.obverel.wordpress.service.WordPressContentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsListInteractorImpl extends CardListInteractorImpl {

  private WordPressContentManager mWordPressContentManager;

  public NewsListInteractorImpl(ContentStore contentStore, ChatManager chatManager,
                                WordPressContentManager wordPressContentManager,
                                WishListManager wishListManager, CustomerManager customerManager,
                                ResourceManager resourceManager, MetaData metaData) {
    super(contentStore, chatManager, wishListManager, customerManager, resourceManager, metaData);
    mWordPressContentManager = wordPressContentManager;
  }

  @Override
  protected CardListPresenterModel fetchContent(int parentPk) {
    // Collections.sort reorders the returned list in place using Post's own compareTo, so the
    // manager must hand back a modifiable list or an UnsupportedOperationException is thrown.
    List<Post> posts = mWordPressContentManager.getPosts();
    Collections.sort(posts);
    // One group holding one sub-group is built even when there are no posts; an empty post list
    // yields that structure with an empty sub-group.
    List<CardListGroupPresenterModel> groups = new ArrayList<>();
    CardListGroupPresenterModel groupModel = new CardListGroupPresenterModel();
    CardListSubGroupPresenterModel subGroupModel = new CardListSubGroupPresenterModel();

    for (Post post : posts) {
      // An image exists only when the post has featured media, and its path is the media's source
      // URL; without media the card gets an empty image list rather than null.
      Image image = null;
      Media media = post.getFeaturedMedia();
      if (media != null) {
        image = new Image();
        image.setPath(media.getSourceUrl());
      }

      // Only the id (built from Post.class and the post id), the title, the single post date and
      // at most one image carry post data; every other argument is a fixed value.
      CardListItemPresenterModel
          itemModel =
          new CardListItemPresenterModel(
              Items.createModelId(Post.class, post.getId()), // id
              null,
              1301,
              0,
              false,
              false,
              post.getTitle(), // title
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              null,
              Collections.singletonList(post.getDate()),
              image != null ? Collections.singletonList(image) : Collections.<Image>emptyList(),
              Collections.<String>emptySet(),
              null,
              null
          );

      subGroupModel.add(itemModel);
    }

    groupModel.add(subGroupModel);
    groups.add(groupModel);

    // The list model uses the NEWS item type and a fixed 0 and -1, and takes the localized news
    // menu string as its header title.
    CardListPresenterModel cardListPresenterModel = new CardListPresenterModel(
        0,
        -1,
        CardList.ItemType.NEWS,
        mResourceManager.getString(R.string.mainMenu_news), // header title
        null,
        groups
    );

    // Social presenter models are set after construction because the constructor has no parameter
    // for them.
    cardListPresenterModel.setSocialPresenterModels(createSocialPresenterModels());

    return cardListPresenterModel;
  }
}
