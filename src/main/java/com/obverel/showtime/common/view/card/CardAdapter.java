/*
 * Base list adapter for cards: it binds each CardViewModel to a row view, styles shared widgets
 * and keeps wish-list buttons in step with the WishListManager. The constructor injects its
 * managers, stores the style and screen width and registers itself as a wish-list observer.
 * getView inflates and styles a row only when none is recycled, then on every call renders
 * content, image, selection, accessory button and wish-list state. Subclasses supply the layout,
 * the holder, image loading, content and extra styling through the abstract methods. A
 * WishListEntry update redraws the whole list until unregisterWishListObserver is called.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;
import java.util.Observable;

import javax.inject.Inject;

/**
 * Base implementation of a card adapter, contains common logic
 * between all adapter types.
 */
public abstract class CardAdapter extends BaseCardAdapter implements WishListManager.WishListObserver {

    /**
     * Bound to the application context, so Glide requests are not tied to the activity's
     * lifecycle.
     */
    protected final RequestManager mGlideRequestManager;

    @Inject WishListManager mWishListManager;
    @Inject ResourceManager mResourceManager;
    @Inject ThemeManager mThemeManager;

    private LayoutInflater mInflater;
    protected CardStyle mStyle;
    private WishListCardListener mWishListListener;
    private OnAccessoryButtonClickListener mAccessoryButtonListener;
    /**
     * Full display width in pixels; every card image gets this width, and its height follows from
     * the aspect ratio.
     */
    protected int mImageWidth;

    public interface WishListCardListener {

        boolean isInWishList(CardViewModel card);

        boolean toggle(CardViewModel card);

    }

    public interface OnAccessoryButtonClickListener {

        void onAccessoryButtonClick(CardViewModel card);

    }

    /**
     * Injection must run before registerFavouriteObserver, as mWishListManager is null until then.
     * The constructor is package-private, so only subclasses in this package can extend the
     * adapter.
     */
    CardAdapter(Activity activity, CardStyle style, List<CardViewModel> cards) {
        super(activity, cards);
        ((Application) activity.getApplication()).getComponent().inject(this);

        mStyle = style;
        mInflater = LayoutInflater.from(activity);
        mGlideRequestManager = Glide.with(activity.getApplicationContext());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        mImageWidth = displayMetrics.widthPixels;

        // From here the manager calls update on this adapter until unregisterWishListObserver is
        // called.
        mWishListManager.registerFavouriteObserver(CardAdapter.this);
    }

    public void setWishListListener(WishListCardListener listener) {
        mWishListListener = listener;
    }

    public void setAccessoryButtonListener(OnAccessoryButtonClickListener listener) {
        mAccessoryButtonListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        // check to see if we being reused though the recycler
        if (view == null) {
            int layout = getLayoutResource();
            view = mInflater.inflate(layout, parent, false);
            holder = createViewHolder(view);
            holder.rootView = view.findViewById(R.id.root_view);
            holder.selectedView = view.findViewById(R.id.selected_view);
            holder.selectedTitle = (CustomFontTextView) view.findViewById(R.id.selected_title);
            holder.selectedImage = (ImageView) view.findViewById(R.id.selected_image);
            holder.image = (ImageView) view.findViewById(R.id.card_image);
            holder.wishListButton = (ImageView) view.findViewById(R.id.wish_list_button);
            holder.accessoryButton = (RelativeLayout) view.findViewById(R.id.accessory_button);
            holder.accessoryButtonBackground = (ImageView) view.findViewById(R.id.accessory_button_background);
            holder.accessoryButtonForeground = (ImageView) view.findViewById(R.id.accessory_button_foreground);
            applyBaseStyle(holder, mStyle);
            view.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ViewHolder) view.getTag();
        }

        // Get the card for the current position.
        final CardViewModel card = (CardViewModel) getItem(position);
        // These steps run on every call because a recycled row may have shown another card, so
        // each one has to reset anything it set before, such as visibility and click listeners.
        renderContent(position, holder, card);
        renderImage(holder.image, card);
        renderSelection(holder, mStyle, card);
        renderAccessoryButton(holder, mStyle, card);
        initWishList(holder, card);

        return view;
    }

    /**
     * Runs once per inflated row. The wish-list button gets an image and color for its normal
     * state and another pair for its selected state.
     */
    private void applyBaseStyle(ViewHolder holder, CardStyle style) {
        // Style the wish list button
        mThemeManager.applyTheme(holder.wishListButton,
                                 style.getSwitchButtonImageThemeKey(), style.getSwitchButtonImageColorThemeKey(),
                                 style.getSwitchButtonSelectedImageThemeKey(), style.getSwitchButtonSelectedImageColorThemeKey());

        // The selection overlay is styled only when the style enables selection; renderSelection
        // hides it otherwise.
        if (style.isSelectionEnabled()) {
            applySelectedViewStyle(holder, style);

        }

        // Ask for adapter specific styling
        applyStyle(holder, style);
    }


    /**
     * Height is width times the ratio, and the card's own ratio overrides the style's unless it is
     * 0. For example, a width of 1080 and a ratio of 0.5625 give 607.5, which is truncated to 607
     * pixels. The image view is then centered and sized before the subclass loads the picture at
     * those dimensions.
     */
    private void renderImage(ImageView imageView, CardViewModel card) {
        float aspectRatio = mStyle.getImageAspectRatio();
        if (card.getAspectRatio() != 0) {
            aspectRatio = card.getAspectRatio();
        }
        int imageHeight = Double.valueOf(mImageWidth * aspectRatio).intValue();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mImageWidth, imageHeight);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams);
        renderImage(imageView, mImageWidth, imageHeight, card);
    }


    // Renders the item selected state if required
    private void renderSelection(ViewHolder holder, CardStyle style, CardViewModel card) {
        // Layouts without a selected_view skip this entirely.
        if (holder.selectedView != null) {
            if (style.isSelectionEnabled()) {
                holder.selectedView.setVisibility(card.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                holder.selectedView.setVisibility(View.GONE);
            }
        }
    }


    // Renders the accessory button if the card enables it
    private void renderAccessoryButton(ViewHolder holder, CardStyle style, final CardViewModel card) {
        if (holder.accessoryButton != null) {
            if (card.isAccessoryButtonEnabled()) {
                holder.accessoryButtonBackground.setImageDrawable(style.getAccessoryButtonBackgroundImage());
                holder.accessoryButtonForeground.setImageDrawable(style.getAccessoryButtonImage());
                // The listener is read at click time, so a listener set after binding still gets
                // the click; the captured card is the one bound now.
                holder.accessoryButton.setOnClickListener(v -> {
                    if (mAccessoryButtonListener != null) {
                        mAccessoryButtonListener.onAccessoryButtonClick(card);
                    }
                });
                holder.accessoryButton.setVisibility(View.VISIBLE);
            } else {
                // Clearing the listener stops a recycled row from reporting clicks for the card it
                // showed before.
                holder.accessoryButton.setOnClickListener(null);
                holder.accessoryButton.setVisibility(View.GONE);
            }
        }
    }

    // Renders the wish list state if required and listen for events on the card
    private void initWishList(final ViewHolder holder, final CardViewModel card) {
        if (card.isFavouritable()) {
            holder.wishListButton.setTag(card.getWishListId());
            holder.wishListButton.setOnClickListener(v -> {
                if (mWishListListener != null) {
                    // The selected state is taken from toggle's return value rather than flipped
                    // locally.
                    holder.wishListButton.setSelected(mWishListListener.toggle(card));
                }
            });
            if (mWishListListener != null){
                holder.wishListButton.setSelected(mWishListListener.isInWishList(card));
            }
            holder.wishListButton.setVisibility(View.VISIBLE);
        } else {
            holder.wishListButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void update(Observable observable, Object obj) {
        // Any other notification payload is ignored. A wish-list entry change redraws every row,
        // since the adapter does not track which row shows that entry.
        if (obj instanceof WishListManager.WishListEntry) {
            notifyDataSetChanged();
        }
    }

    public void unregisterWishListObserver() {
        mWishListManager.unregisterFavouriteObserver(this);
    }

    /**
     * Subclass hooks: the row layout, the holder built for it, image loading at the computed size,
     * per-card content, and styling applied once per inflated row.
     */
    abstract int getLayoutResource();

    abstract ViewHolder createViewHolder(View view);

    abstract void renderImage(ImageView imageView, int width, int height, CardViewModel card);

    abstract void renderContent(int position, ViewHolder holder, CardViewModel card);

    abstract void applyStyle(ViewHolder holder, CardStyle style);

    abstract void applySelectedViewStyle(ViewHolder holder, CardStyle style);

    /**
     * Filled in getView when a row is inflated and stored in the row's tag; createViewHolder may
     * return a subclass with extra fields.
     */
    static class ViewHolder {
        View rootView;
        View selectedView;
        CustomFontTextView selectedTitle;
        ImageView selectedImage;
        ImageView image;
        ImageView wishListButton;
        RelativeLayout accessoryButton;
        ImageView accessoryButtonBackground;
        ImageView accessoryButtonForeground;
    }
}
