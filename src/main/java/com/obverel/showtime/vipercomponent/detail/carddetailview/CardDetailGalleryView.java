/*
 * Shows a card's linked gallery using the shared GalleryView screen, and adds only construction
 * and theming. newInstance hands the caller's Bundle to the fragment as its arguments. applyTheme
 * later receives arguments and reads the backgroundColor, closeButtonColor and toolbarTitleColor
 * entries. Each of those values is the name of a theme colour key, not a colour.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.os.Bundle;

import com.obverel.showtime.common.view.GalleryView;
import com.obverel.showtime.service.theme.ThemeManager;

/**
 * CardDetailGalleryView is responsible for displaying the linked gallery for a given card.
 */
public class CardDetailGalleryView extends GalleryView {

    // region Constants

    public static final String TAG = CardDetailGalleryView.class.getSimpleName();

    // endregion

    // region GalleryView

    public static CardDetailGalleryView newInstance(Bundle args) {
        CardDetailGalleryView galleryDetailView = new CardDetailGalleryView();

        Bundle arguments = new Bundle();
        arguments.putAll(args);
        galleryDetailView.setArguments(args);

        return galleryDetailView;
    }

    @Override
    protected void applyTheme(ThemeManager themeManager, Bundle args) {
        // The toolbar colour comes from a fixed theme key, while the pager and close-button
        // colours come from key names in the arguments.
        mToolbar.setBackgroundColor(themeManager.getColor("cardDetail_gallery_topbar_backgroundColor"));
        // The argument's value is passed to getColor as a key, so a caller picks the pager colour
        // by naming a theme entry.
        mPager.setBackgroundColor(themeManager.getColor(args.getString("backgroundColor")));

        themeManager.applyTheme(mCloseButton,
                "cardDetail_gallery_topbar_closeButton_textFont",
                args.getString("closeButtonColor"),
                "cardDetail_gallery_topbar_closeButton_textSize");

        // Read once and shared by the gallery label, size and index, so all three toolbar texts
        // use one colour key with the same font and size keys.
        String titleColor = args.getString("toolbarTitleColor");
        themeManager.applyTheme(mGalleryLabel,
                "cardDetail_gallery_topbar_title_textFont",
                titleColor,
                "cardDetail_gallery_topbar_title_textSize");

        themeManager.applyTheme(mGallerySize,
                "cardDetail_gallery_topbar_title_textFont",
                titleColor,
                "cardDetail_gallery_topbar_title_textSize");

        themeManager.applyTheme(mGalleryIndex,
                "cardDetail_gallery_topbar_title_textFont",
                titleColor,
                "cardDetail_gallery_topbar_title_textSize");
    }

    // endregion

}
