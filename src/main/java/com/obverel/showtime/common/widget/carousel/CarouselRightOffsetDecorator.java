/*
 * Adds right spacing after the last card of a carousel so the list can scroll far enough to bring
 * that card to the left edge. Every other card keeps zero offsets.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves room after the last card so that it too can be scrolled to the start edge, where the
 * snap helper puts the selected card.
 */
class CarouselRightOffsetDecorator extends RecyclerView.ItemDecoration {

    private final int mScreenWidth;

    CarouselRightOffsetDecorator(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            // The parent width is 0 before the first layout, so the screen width read in the
            // constructor is used instead.
            int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : mScreenWidth;
            // A fixed layout width is used when one is set; MATCH_PARENT and WRAP_CONTENT are
            // negative, so the measured width is taken in those cases.
            int width = view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth();
            // The spacing is the width the parent leaves beside the card, e.g. parent 1080 and
            // card 400 give 680; a card wider than the parent gets 0.
            outRect.right = Math.max(parentWidth - width, 0);
        }
    }
}
