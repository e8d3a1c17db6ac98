/*
 * Builds the chat detail gallery screen on top of the shared GalleryView and restyles its toolbar,
 * pager, close button and labels from theme keys. newInstance creates the view and attaches a
 * bundle as its arguments. applyTheme overrides a base hook and looks up colors and text styles by
 * string key. TAG is the name the router passes to getView to avoid opening a second gallery.
 */
package com.obverel.showtime.vipercomponent.chat.chatview;

import android.os.Bundle;

import com.obverel.showtime.common.view.GalleryView;
import com.obverel.showtime.service.theme.ThemeManager;

/**
 * Represents the view for a chat detail gallery.
 */
public class ChatDetailGalleryView extends GalleryView {
    /**
     * Tag used for this view
     */
    public static final String TAG = ChatDetailGalleryView.class.getSimpleName();

    /**
     * Creates new instance of {@link ChatDetailGalleryView}
     * @param args The arguments for the gallery view
     * @return The new {@link ChatDetailGalleryView}
     */
    public static ChatDetailGalleryView newInstance(final Bundle args) {
        // Whatever is in the caller's bundle becomes the view's arguments, such as the gallery
        // bundle passed by the router.
        final ChatDetailGalleryView chatDetailGalleryView = new ChatDetailGalleryView();
        final Bundle newArgs = new Bundle();
        newArgs.putAll(args);
        chatDetailGalleryView.setArguments(args);
        return chatDetailGalleryView;
    }

    /**
     * Toolbar and pager each get a single color key, while the close button and the three labels
     * each get a font, color and size key.
     */
    @Override
    protected void applyTheme(final ThemeManager themeManager,
                              final Bundle savedInstanceState) {
        // set background color
        mToolbar.setBackgroundColor(themeManager.getColor(
                "chat_detail_gallery_topbar_backgroundColor"));
        // The pager's background key is separate from the toolbar's, so the image area can be
        // colored independently of the top bar.
        mPager.setBackgroundColor(themeManager.getColor(
                "chat_detail_gallery_backgroundColor"));

        // set button and label attributes
        themeManager.applyTheme(mCloseButton,
                "chat_detail_gallery_topbar_closeButton_textFont",
                "chat_detail_gallery_topbar_closeButton_textColor",
                "chat_detail_gallery_topbar_closeButton_textSize");
        // The title, size and index labels share the same three title keys, so changing one of
        // those keys restyles all three labels together.
        themeManager.applyTheme(mGalleryLabel,
                "chat_detail_gallery_topbar_title_textFont",
                "chat_detail_gallery_topbar_title_textColor",
                "chat_detail_gallery_topbar_title_textSize");
        themeManager.applyTheme(mGallerySize,
                "chat_detail_gallery_topbar_title_textFont",
                "chat_detail_gallery_topbar_title_textColor",
                "chat_detail_gallery_topbar_title_textSize");
        themeManager.applyTheme(mGalleryIndex,
                "chat_detail_gallery_topbar_title_textFont",
                "chat_detail_gallery_topbar_title_textColor",
                "chat_detail_gallery_topbar_title_textSize");
    }
}
