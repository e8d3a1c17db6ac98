package com.obverel.showtime.vipercomponent.list.wishlistinteractor;

import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.R;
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

/**
 * Card list interactor for the wish list. This fetches data from the persistence layer and transforms them into data
 * that can be then shown by the presenter and viewed from the view.
 */
public class WishListInteractorImpl extends CardListInteractorImpl {

    public WishListInteractorImpl(ContentStore contentStore, ChatManager chatManager, WishListManager wishListManager, CustomerManager customerManager, ResourceManager resourceManager, MetaData metaData) {
        super(contentStore, chatManager, wishListManager, customerManager, resourceManager, metaData);
    }

    /**
     * @see CardListInteractorImpl#fetchContent(int)
     */
    @Override
    protected CardListPresenterModel fetchContent(int groupCode) {
        /*
        Fetch the data from persistence layer only if the type of the card list is located within this
        component; for any other content, this component returns an empty list.
         */
        if(groupCode != -1) {
            // Any group code other than -1 gets an empty favourites model, so the wish list always
            // answers only for its own code.
            return createEmptyPresenterModel(CardList.ItemType.FAVOURITES);
        }


        List<CardListGroupPresenterModel> cardListGroupPresenterModels = new ArrayList<>();

        CardListGroupPresenterModel cardListGroupPresenterModel = new CardListGroupPresenterModel();
        CardListSubGroupPresenterModel cardListSubGroupPresenterModel = new CardListSubGroupPresenterModel();
        Calendar currentDate = Calendar.getInstance();


        /*
        Load all the reruns and items present into the wish list and create the corresponding presenter models.
         */
        List<CardListItemPresenterModel> cardListItemPresenterModels = new ArrayList<>();
        // Entries that are neither a Rerun nor an Item are skipped silently. Rerun is tested
        // first, so a Rerun is always built as a rerun even if it also matches Item.
        for (Object item : mWishListManager.getWishListItems()) {
            if(item instanceof Rerun) {
                Rerun rerun = (Rerun) item;
                CardListItemPresenterModel model = createItemPresenterModel(rerun, currentDate);
                // Wish list items cannot be sponsored
                model.setSponsored(false);
                cardListItemPresenterModels.add(model);
            } else if(item instanceof Item) {
                Item standardItem = (Item) item;
                CardListItemPresenterModel model = createItemPresenterModel(standardItem, currentDate);
                // Wish list items cannot be sponsored
                model.setSponsored(false);
                cardListItemPresenterModels.add(model);
            }
        }

        /*
        Create the presenter model of the whole screen, and return it.
         */
        cardListSubGroupPresenterModel.setItems(mMostRecentSortItemStrategy.sort(cardListItemPresenterModels));
        cardListGroupPresenterModel.add(cardListSubGroupPresenterModel);
        cardListGroupPresenterModels.add(cardListGroupPresenterModel);
        // The type -1 set here is what the wish list view model factory checks to decide whether
        // to show the plain header title.
        CardListPresenterModel cardListPresenterModel = new CardListPresenterModel(-1, 0, CardList.ItemType.FAVOURITES, null, null, cardListGroupPresenterModels);
        cardListPresenterModel.setHeaderTitle(mResourceManager.getString(R.string.cardList_header_wishListTitle));


        // A missing metadata value reads as disabled: each flag is true only when the key is
        // present and set to true.
        Boolean addOnBeaconEnabled = mMetaData.getValue("com.obverel.juice.addOnBeaconEnabled", Boolean.class);
        Boolean addOnChatEnabled = mMetaData.getValue("com.obverel.juice.addOnChatEnabled", Boolean.class);
        Boolean addOnSeasonEnabled = mMetaData.getValue("com.obverel.juice.addOnSeasonEnabled", Boolean.class);
        cardListPresenterModel.setAddOnBeaconEnabled(addOnBeaconEnabled != null && addOnBeaconEnabled);
        cardListPresenterModel.setAddOnChatEnabled(addOnChatEnabled != null && addOnChatEnabled);
        cardListPresenterModel.setAddOnSeasonEnabled(addOnSeasonEnabled != null && addOnSeasonEnabled);

        return cardListPresenterModel;
    }

}
