/*
 * RecyclerView adapter base for carousel cells. Subclasses supply the cell layout, the view
 * holder, the cell width for a given image height and the rendering of one item.
 * onCreateViewHolder derives the image height once from the carousel height, sets each new cell's
 * width from it and reports the size to an optional listener. onBindViewHolder applies that height
 * and renders the item, passing whether its position is the selected one. The item list and
 * selected position change only through package-private setters, which send no change
 * notifications.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adapter of the carousel cards. The cells fill the carousel height; the image takes its upper
 * part and the texts the rest. Each template gives its cell layout, its width and its rendering.
 */
public abstract class BaseCarouselViewAdapter extends RecyclerView.Adapter<BaseCarouselViewAdapter.ViewHolder> {

    /**
     * Share of the cell height given to the image; the texts take the rest.
     */
    private static final float IMAGE_HEIGHT_RATIO = 2f / 3f;

    interface OnViewSizeChangedListener {

        void onViewSizeChanged(int width, int height);
    }

    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;

    protected final Activity mContext;
    protected final CardCarouselStyle mStyle;
    /**
     * Height of the cell images in pixels, known once the first cell is created.
     */
    protected int mImageHeight;

    private List<CardCarouselItemViewModel> mItems = new ArrayList<>();
    private int mSelectedItemPosition = RecyclerView.NO_POSITION;
    private CarouselWidgetView.OnItemClickListener mOnItemClickListener;
    private OnViewSizeChangedListener mOnViewSizeChangedListener;

    BaseCarouselViewAdapter(Activity activity, CardCarouselStyle style) {
        ((Application) activity.getApplication()).getComponent().inject(this);
        mContext = activity;
        mStyle = style;
    }

    abstract ViewHolder createViewHolder(View view);

    /**
     * @return the width of a cell whose image has the given height
     */
    abstract int getViewWidth(int height);

    abstract void renderViewModel(ViewHolder viewHolder, CardCarouselItemViewModel item, boolean isSelected);

    abstract int getLayoutResource();

    void setOnItemClickListener(CarouselWidgetView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    void setOnViewSizeChangedListener(OnViewSizeChangedListener listener) {
        mOnViewSizeChangedListener = listener;
    }

    void setItems(List<CardCarouselItemViewModel> items) {
        // A null list becomes an empty one, so getItemCount and getItem never see null. Only the
        // reference is swapped; the view refreshes when the caller notifies the adapter.
        mItems = items != null ? items : new ArrayList<>();
    }

    List<CardCarouselItemViewModel> getItems() {
        return mItems;
    }

    /**
     * @return the item, or null for a position out of the list (e.g. NO_POSITION)
     */
    CardCarouselItemViewModel getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    void setSelectedItemPosition(int position) {
        // NO_POSITION, the default, leaves every cell unselected; a new value shows on cells bound
        // after it is set.
        mSelectedItemPosition = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutResource(), parent, false);
        // Uses the laid-out height when there is one, else the height from the layout params;
        // MATCH_PARENT and WRAP_CONTENT there are negative and fail the check below.
        int cellHeight = parent.getHeight() > 0 ? parent.getHeight() : parent.getLayoutParams().height;
        // Computed only once; e.g. a 300 px carousel gives an image height of 200. While no height
        // is known, it stays 0 and getViewWidth(0) decides the width.
        if (mImageHeight == 0 && cellHeight > 0) {
            mImageHeight = (int) (cellHeight * IMAGE_HEIGHT_RATIO);
        }
        int width = getViewWidth(mImageHeight);
        view.getLayoutParams().width = width;
        if (mOnViewSizeChangedListener != null) {
            // Called for every cell created, not only the first.
            mOnViewSizeChangedListener.onViewSizeChanged(width, cellHeight);
        }
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CardCarouselItemViewModel item = mItems.get(position);
        // Applied at each bind, so every cell, whether new or recycled, uses the one shared image
        // height.
        holder.image.getLayoutParams().height = mImageHeight;
        renderViewModel(holder, item, position == mSelectedItemPosition);
        holder.view.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The item is captured at bind time, but the position is read when the cell is
                // tapped, so it reflects moves since the bind and can be NO_POSITION.
                mOnItemClickListener.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The views every cell layout has.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView image;
        CustomFontTextView title;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Every layout from getLayoutResource needs an R.id.image ImageView, which
            // onBindViewHolder resizes, and an R.id.title CustomFontTextView.
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (CustomFontTextView) itemView.findViewById(R.id.title);
        }
    }
}
