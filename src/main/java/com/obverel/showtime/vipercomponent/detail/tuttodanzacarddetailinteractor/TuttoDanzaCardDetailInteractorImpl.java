/*
 * Builds card detail presenter models, with a separate path for news posts that come from a
 * WordPress content manager. fetchContent reads the class part of the modelId parameter: Post ids
 * are built here from the fetched post, and every other id goes to the base fetch. The overridden
 * create and getLinkedItems hooks reload an item with all its fields and attach its company, found
 * by walking up the parent chain. They also attach its theatre from the given poi and its child
 * items as links. A post's links are the items whose ZEXTRA3 column mentions the post id as a
 * whole number.
 */
package com.obverel.showtime.vipercomponent.detail.tuttodanzacarddetailinteractor;

import android.net.Uri;
import android.os.Bundle;

import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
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
import com.obverel.showtime.vipercomponent.detail.carddetailinteractor.CardDetailInteractorImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailLinkPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.TuttoDanzaCardDetailPresenterModel;
import com.obverel.wordpress.model.Media;
import com.obverel.wordpress.model.Post;
import com.obverel.wordpress.service.WordPressContentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TuttoDanzaCardDetailInteractorImpl extends CardDetailInteractorImpl
{
    /**
     * Kept in this subclass so that the news path and the item create override can reach these
     * services directly.
     */
    private WordPressContentManager   mWordPressContentManager;
    private ContentStore mContentStore;
    private SettingStore mSettingStore;

    private static final String TAG = TuttoDanzaCardDetailInteractorImpl.class.getSimpleName();

    public TuttoDanzaCardDetailInteractorImpl(ContentStore contentStore,
            SettingStore settingStore,
            CustomerManager customerManager, LocationManager locationManager,
            ShareManager shareManager, HistoryManager historyManager, WishListManager wishListManager, WordPressContentManager wordPressContentManager)
    {
        super(contentStore, settingStore, customerManager, locationManager, shareManager, historyManager, wishListManager);
        mWordPressContentManager = wordPressContentManager;
        mSettingStore = settingStore;
        mContentStore = contentStore;
    }



    /**
     * Turns an IllegalStateException thrown on either path into a result that carries the error
     * instead of a model. Any other runtime exception propagates to the caller.
     */
    @Override
    protected FetchContentResult<CardDetailPresenterModel> fetchContent(Bundle params)
    {
        FetchContentResult<CardDetailPresenterModel> result = null;
        try
        {
            String modelId = params.getString("modelId", "");
            String classType = Items.getModelClass(modelId);

            // Calling equals on the constant keeps this comparison from failing when getModelClass
            // returns null.
            if (!Post.class.getSimpleName().equals(classType))
            {
                // Fall back to super implementation if is not News
                result = super.fetchContent(params);
            }
            else
            {
                // Directly use the model by id to create the models
                modelId = params.getString("modelId");
                // Items.getId takes the numeric part of the model id, and that number is the key
                // used to fetch the post.
                CardDetailPresenterModel presenterModel = createNewsDetailPresenterModel(Items.getId(modelId));
                result = new FetchContentResult<>(presenterModel, null);
            }
        }
        catch (IllegalStateException e)
        {
            result = new FetchContentResult<>(null, e);
        }

        return result;
    }   


    /**
     * Returns null when the item is null or when the full reload fails; the failure is logged, not
     * thrown. A null poi gives a null theatre id and leaves the theatre fields unset.
     */
    @Override
    protected CardDetailPresenterModel create(Item item, Poi poi, String buttonLabel, Map<Date, String> buttonUrls, String secondaryButtonLabel, Map<Date, String> secondaryButtonUrls)
    {
        if (item == null) return null;

        Integer theatreId = poi != null ? poi.getPk() : null;
        String bookingEmailRecipient = mSettingStore.getValue(SettingStore.Key.BOOKING_EMAIL_RECIPIENT, String.class);

        try
        {
            // Reload the item with all of its fields
            Item refreshed = mContentStore.loadItemByPk(item.getPk(), LoadItemDescriptor.ALL_FIELDS);

            // The model id is built from the original item's pk, which is the same pk used for the
            // reload. All the displayed values come from the reloaded copy.
            TuttoDanzaCardDetailPresenterModel model = new TuttoDanzaCardDetailPresenterModel(
                    Items.createModelId(Item.class, item.getPk()),
                    refreshed.getType(),
                    0,
                    theatreId,
                    refreshed.canBeShared(),
                    refreshed.hasTags("$buyable"),
                    refreshed.hasTags("$bookable"),
                    refreshed.getTranslatedTitle(),
                    refreshed.getTranslatedSubtitle(),
                    refreshed.getTranslatedTextValue(),
                    refreshed.getTranslatedExtraA(),
                    poi != null ? poi.getTranslatedTitle() : null,
                    refreshed.getTranslatedHtml(),
                    refreshed.getFavouriteId(),
                    buttonLabel,
                    buttonUrls,
                    secondaryButtonLabel,
                    secondaryButtonUrls,
                    bookingEmailRecipient,
                    getSharingUrl(refreshed),
                    refreshed.getTranslatedExtraB(),
                    refreshed.getImages(),
                    refreshed.getAudios(),
                    Dates.getDatesSorted(refreshed),
                    refreshed.getExtra5()
            );

            // Set the company the item belongs to
            Item featuredCompany = getCompany(refreshed);
            // When no company is found, the company id, title and subtitle are never set on the
            // model.
            if (featuredCompany != null)
            {
                model.setCompanyId(Items.createModelId(Item.class, featuredCompany.getPk()));
                model.setCompanyTitle(featuredCompany.getTranslatedTitle());
                model.setCompanySubtitle(featuredCompany.getTranslatedSubtitle());
            }

            // Set the featured theatre
            if (poi != null)
            {
                model.setTheatreId(Items.createModelId(Poi.class, theatreId));
                model.setTheatreTitle(poi.getTranslatedTitle());
                model.setTheatreSubtitle(poi.getTranslatedSubtitle());
            }

            // Map links
            List<Item> linkedItems = getLinkedItems(refreshed);
            // The children of the item are turned into link models by the base class's list
            // overload.
            List<CardDetailLinkPresenterModel> linkedModels = createLinkPresenterModels(linkedItems);
            model.setLinkPresenterModels(linkedModels);

            return model;
        }
        catch (StoreLoadingException e)
        {
            Log.e(TAG, "Error occurred while loading item", e);
            return null;
        }
    }

    /**
     * Returns the parent only when the parent, the grandparent and the great-grandparent all exist
     * and the great-grandparent's type is 34000. Any missing level or any other type gives null.
     */
    private Item getCompany(Item item)
    {
        Item featuredCompany = item.getParentItem();

        if (featuredCompany != null)
        {
            // Refresh each parent before reading its fields
            featuredCompany.refresh();
            Item companyParent = featuredCompany.getParentItem();

            if (companyParent != null)
            {
                companyParent.refresh();
                Item companyGrandparent = companyParent.getParentItem();

                if (companyGrandparent != null)
                {
                    companyGrandparent.refresh();

                    // The parent is a company if its own grandparent has the company type
                    if (companyGrandparent.getType() == 34000)
                    {
                        return featuredCompany;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The example item has only its parent set, so the query returns every item whose parent is
     * the given item. It returns an empty list when the item has no children.
     */
    @Override
    protected List<Item> getLinkedItems(Item item)
    {
        Item example = new Item();
        example.setParentItem(item);

        return example.queryByExample();
    }

    /**
     * A null poi gives null. A poi card carries no dates, and its links come from the base class's
     * poi overload.
     */
    @Override
    protected CardDetailPresenterModel create(Poi poi)
    {
        if (poi == null) return null;

        TuttoDanzaCardDetailPresenterModel model = new TuttoDanzaCardDetailPresenterModel(
                Items.createModelId(Poi.class, poi.getPk()),
                poi.getTranslatedTitle(),
                poi.getTranslatedSubtitle(),
                poi.getTranslatedHtml(),
                poi.getImages(),
                Collections.<Date>emptyList());

        List<CardDetailLinkPresenterModel> linkPresenterModels = createLinkPresenterModels(poi);
        model.setLinkPresenterModels(linkPresenterModels);

        return model;
    }


    /**
     * Fetches the post by its numeric id and uses its title, its content and its single date. The
     * subtitle is empty.
     */
    private CardDetailPresenterModel createNewsDetailPresenterModel(Integer modelId)
    {
        Post post = mWordPressContentManager.getPost(modelId);
        Media media = post.getFeaturedMedia();
        Image preloadImage = null;
        // If not at least two images are provided the get method inside the cardDetailView always returns an image from the db
        if (media != null)
        {
            // Splits the source URL into a path and a file name. For example, a/b/pic.jpg gives
            // the last segment pic.jpg, so the path becomes a/b/ and the file name becomes
            // pic.jpg.
            preloadImage = new Image();
            String sourceImageUrl = media.getSourceUrl();
            String imageName = Uri.parse(sourceImageUrl).getLastPathSegment();

            preloadImage.setPath(sourceImageUrl.substring(0, sourceImageUrl.indexOf(imageName)));
            preloadImage.setOptFileName(imageName);
        }
        // With no featured media the image list is empty. Otherwise the same image object fills
        // both entries.
        TuttoDanzaCardDetailPresenterModel model = new TuttoDanzaCardDetailPresenterModel(
                Items.createModelId(Post.class, modelId),
                post.getTitle(), "", post.getContent(), (preloadImage != null) ? new ArrayList<>(Arrays.asList(preloadImage, preloadImage)) : Collections.emptyList(),
                Collections.singletonList(post.getDate()));
        List<CardDetailLinkPresenterModel> links = createLinkPresenterModels(post);
        model.setLinkPresenterModels(links);

        return model;
    }

    /**
     * Links a post to items whose ZEXTRA3 contains the post id as a whole number. Id 12 does not
     * match 112 or 120. A query error is logged and gives an empty list.
     */
    private List<CardDetailLinkPresenterModel> createLinkPresenterModels(Post post)
    {
        // Get all items that have the news id in extra3
        QueryBuilder qb = Item.PIVOT.getQueryBuilder();

        try
        {
            // The LIKE condition narrows the rows by plain substring. The GLOB pattern then needs
            // a non-digit on each side of the id. Padding the column with a space at each end lets
            // an id at the very start or end still match. For example, a column holding 12,40
            // becomes a padded value that matches the pattern for 12 but not the pattern for 2.
            // The pattern is bound through SelectArg instead of being joined into the SQL.
            List<Item> items = qb.where().like("ZEXTRA3", "%" + post.getId() + "%")
                    .and().raw("(' ' || ZEXTRA3 || ' ') GLOB ?",
                            new SelectArg(SqlType.STRING, "*[^0-9]" + post.getId() + "[^0-9]*")).query();
            return createLinkPresenterModels(items);
        }
        catch (SQLException e)
        {
            Log.e(getClass().getName(), e, e.getMessage());
        }

        return Collections.emptyList();
    }
}
