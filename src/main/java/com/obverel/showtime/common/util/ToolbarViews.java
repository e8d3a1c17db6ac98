/*
 * Sizes, pads and fills the toolbar's user avatar view and positions its badge. Callers show
 * either the placeholder through showUserPlaceholder or a remote picture through showUserImage.
 * They then set the badge margins with the matching flag, because image and placeholder use
 * different size and badge-offset dimensions.
 */
package com.obverel.showtime.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;

public class ToolbarViews {
    public static void setUserBadgeMargins(Context context, View userBadgeView, boolean showingUserImage) {
        Resources resources = context.getResources();
        // The badge's parent must be a RelativeLayout; any other layout params type throws a
        // ClassCastException on this cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userBadgeView.getLayoutParams();
        layoutParams.rightMargin = showingUserImage ? resources.getDimensionPixelSize(R.dimen.toolbar_user_image_badge_marginRight) : resources.getDimensionPixelSize(R.dimen.toolbar_user_placeholder_badge_marginRight);
        layoutParams.bottomMargin = showingUserImage ? resources.getDimensionPixelSize(R.dimen.toolbar_user_image_badge_marginBottom) : resources.getDimensionPixelSize(R.dimen.toolbar_user_placeholder_badge_marginBottom);
    }

    public static void showUserPlaceholder(Context context, ImageView userImageView, Drawable placeholderDrawable) {
        Resources resources = context.getResources();
        final int paddingLeft = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingLeft);
        final int paddingTop = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingTop);
        final int paddingRight = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingRight);
        final int paddingBottom = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingBottom);
        // The size is written into the view's existing layout params, so the view must already
        // have them.
        userImageView.getLayoutParams().width = resources.getDimensionPixelSize(R.dimen.toolbar_user_placeholder_width);
        userImageView.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.toolbar_user_placeholder_height);
        userImageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        userImageView.setImageDrawable(placeholderDrawable);
    }

    public static void showUserImage(final Context context, final ImageView userImageView, final String url, final Drawable placeholderDrawable) {
        final Resources resources = context.getResources();
        final int paddingLeft = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingLeft);
        final int paddingTop = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingTop);
        final int paddingRight = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingRight);
        final int paddingBottom = resources.getDimensionPixelSize(R.dimen.toolbar_user_paddingBottom);
        // The image size, full padding and placeholder are applied before the request starts, so
        // the view has content while the image loads.
        userImageView.getLayoutParams().width = resources.getDimensionPixelSize(R.dimen.toolbar_user_image_width);
        userImageView.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.toolbar_user_image_height);
        userImageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        userImageView.setImageDrawable(placeholderDrawable);

        // Both callbacks return true, which tells Glide the result is handled. Glide therefore
        // does not put the bitmap or the error drawable into the view, and the listener sets the
        // view's contents itself.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target,
                                               boolean isFirstResource) {
                        // Failed loading the image.
                        userImageView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        userImageView.setImageDrawable(placeholderDrawable);
                        Log.e(ToolbarViews.class.getSimpleName(), "Loading user image error", e);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Loaded image successfully.
                        RoundedBitmapDrawable roundImage = RoundedBitmapDrawableFactory.create(resources, resource);
                        roundImage.setCircular(true);
                        userImageView.setPadding(paddingLeft, 0, 0, 0);
                        userImageView.setImageDrawable(roundImage);
                        return true;
                    }
                })
                .into(userImageView);
    }
}
