/*
 * Renders a list card with a rounded image, main and secondary titles, up to five value fields, an
 * optional label over the image and a separator. The constructor derives the image width from the
 * screen width and the style's margins. createViewHolder looks up the row's views once. applyStyle
 * and applySelectedViewStyle apply theme keys to those views, and renderContent sets each item's
 * text, visibility and layout rules. renderImage loads the image through Glide as a bitmap, rounds
 * its corners and grays it out for finished items, using rounded placeholders that are built once
 * and shared across rows.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Strings;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

class DefaultCardAdapter extends CardAdapter {

  /**
   * Corner radius in pixels, shared by the selection background, the placeholders and the loaded
   * images so their corners match.
   */
  private static final int IMAGE_CORNER_RADIUS = 10;

  /**
   * Sum of the style's list horizontal margins and the image margins dimension; it is subtracted
   * from the screen width to get the image width, and halved when placing the label.
   */
  private int mCardListCellMargins;
  private int mScreenWidth;
  /**
   * Minimum height given to the main title when a card has no subtitle.
   */
  private int mMinHeight;
  /**
   * Cached left edge of the accessory button, read after layout; 0 means it has not been measured
   * yet, and renderContent then posts a read.
   */
  private int mAccessoryButtonLeft;

  /**
   * Rounded placeholders for finished and unfinished items, each built lazily by renderImage on
   * the first item in that state and reused for every later row.
   */
  private Drawable mPastRoundedPlaceholder;
  private Drawable mNormalRoundedPlaceholder;

  DefaultCardAdapter(Activity context, CardStyle style, List<CardViewModel> data) {
    super(context, style, data);
    // The display width in pixels is read only here, from the activity's default display, and kept
    // for the image width and label margin.
    DisplayMetrics metrics = new DisplayMetrics();
    context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    mScreenWidth = metrics.widthPixels;

    mCardListCellMargins = style.getListHorizontalMargins()
        + mContext.getResources().getDimensionPixelSize(R.dimen.card_list_item_image_margins);
    // The image width fills the screen minus both margin sources (mImageWidth is declared in the
    // base class); for example, a 1080 px screen with 32 px list margins and 16 px image margins
    // gives 1032 px.
    mImageWidth = mScreenWidth - mCardListCellMargins;

    mMinHeight = mContext.getResources().getDimensionPixelSize(
        R.dimen.card_list_cell_no_subtitle_min_height);
  }

  @Override int getLayoutResource() {
    return R.layout.list_item_card_default;
  }

  /**
   * Looks up each child view once per inflated row so rendering does not repeat findViewById; the
   * casts require the layout's views to have these types.
   */
  @Override public DefaultViewHolder createViewHolder(final View v) {
    final DefaultViewHolder holder = new DefaultViewHolder();
    holder.cardInfo = (RelativeLayout) v.findViewById(R.id.card_info);
    holder.leftValuesContainer = (RelativeLayout) v.findViewById(R.id.left_values_container);
    holder.rightValuesContainer = (RelativeLayout) v.findViewById(R.id.right_values_container);
    holder.valuesSeparator = (CustomFontTextView) v.findViewById(R.id.values_separator);
    holder.imageLabel = (CustomFontTextView) v.findViewById(R.id.card_image_label);
    holder.mainTitle = (CustomFontTextView) v.findViewById(R.id.main_title);
    holder.secondaryTitle = (CustomFontTextView) v.findViewById(R.id.secondary_title);
    holder.value1 = (CustomFontTextView) v.findViewById(R.id.value_1);
    holder.value2 = (CustomFontTextView) v.findViewById(R.id.value_2);
    holder.value3 = (CustomFontTextView) v.findViewById(R.id.value_3);
    holder.value4 = (CustomFontTextView) v.findViewById(R.id.value_4);
    holder.value5 = (CustomFontTextView) v.findViewById(R.id.value_5);
    holder.image = (ImageView) v.findViewById(R.id.card_image);
    holder.separator = (ImageView) v.findViewById(R.id.card_separator);
    return holder;
  }

  @Override void applyStyle(ViewHolder holder, CardStyle style) {
    final DefaultViewHolder defaultHolder = (DefaultViewHolder) holder;

    // Top padding on the row and bottom padding on the info block space the content away from the
    // separators; the float margins are truncated to whole pixels.
    defaultHolder.rootView.setPadding(0, (int) style.getTopSeparatorMargin(), 0, 0);
    defaultHolder.cardInfo.setPadding(0, 0, 0, (int) style.getBottomSeparatorMargin());

    // Apply styling for main and secondary titles
    mThemeManager.applyTheme(defaultHolder.mainTitle,
        style.getMainTitleTextFontThemeKey(),
        style.getMainTitleTextColorThemeKey(),
        style.getMainTitleTextSizeThemeKey(),
        true);
    mThemeManager.applyTheme(defaultHolder.secondaryTitle,
        style.getSecondaryTitleTextFontThemeKey(),
        style.getSecondaryTitleTextColorThemeKey(),
        style.getSecondaryTitleTextSizeThemeKey(),
        true);

    // Apply styling for values
    mThemeManager.applyTheme(defaultHolder.value1, style.getValue1TextFontThemeKey(),
        style.getValue1TextColorThemeKey(), style.getValue1TextSizeThemeKey());
    mThemeManager.applyTheme(defaultHolder.value2, style.getValue2TextFontThemeKey(),
        style.getValue2TextColorThemeKey(), style.getValue2TextSizeThemeKey());
    mThemeManager.applyTheme(defaultHolder.value3, style.getValue3TextFontThemeKey(),
        style.getValue3TextColorThemeKey(), style.getValue3TextSizeThemeKey());
    mThemeManager.applyTheme(defaultHolder.value4, style.getValue4TextFontThemeKey(),
        style.getValue4TextColorThemeKey(), style.getValue4TextSizeThemeKey());
    mThemeManager.applyTheme(defaultHolder.value5, style.getValue5TextFontThemeKey(),
        style.getValue5TextColorThemeKey(), style.getValue5TextSizeThemeKey(), true);
    mThemeManager.applyTheme(defaultHolder.valuesSeparator, style.getValuesSeparatorTextFontThemeKey(),
        style.getValuesSeparatorTextColorThemeKey(), style.getValuesSeparatorTextSizeThemeKey());

    // Apply styling for image label
    mThemeManager.applyTheme(defaultHolder.imageLabel, style.getLabelTextFontThemeKey(),
        style.getLabelTextColorThemeKey(), style.getLabelTextSizeThemeKey(), true);
    defaultHolder.imageLabel.setBackgroundColor(style.getLabelBackgroundColor());
  }

  @Override void applySelectedViewStyle(ViewHolder holder, CardStyle style) {
    // Each selection view is optional on the holder, so each one is styled only when present; the
    // background is a rounded rectangle with the same radius as the images.
    if (holder.selectedView != null) {
      GradientDrawable selectedBackground = new GradientDrawable();
      selectedBackground.setCornerRadius(IMAGE_CORNER_RADIUS);
      selectedBackground.setColor(mThemeManager.getColor(
          style.getSelectionBackgroundColorThemeKey()).intValue());
      holder.selectedView.setBackground(selectedBackground);
    }
    if (holder.selectedImage != null) {
      holder.selectedImage.setImageDrawable(style.getSelectionImage());
    }

    if (holder.selectedTitle != null) {
      mThemeManager.applyTheme(holder.selectedTitle,
          style.getSelectionTitleTextFontThemeKey(),
          style.getSelectionTitleTextColorThemeKey(),
          style.getSelectionTitleTextSizeThemeKey());
    }
  }

  @Override void renderContent(final int position, ViewHolder v, CardViewModel item) {
    final DefaultViewHolder holder = (DefaultViewHolder) v;
    // The titles and the first four values go through the style's caps flags, while value5 and the
    // label are set further down without that step.
    holder.mainTitle.setText(Strings.capitalizeIfNeeded(mStyle.isMainTitleTextCaps(),
        item.getMainTitle()));
    holder.secondaryTitle.setText(Strings.capitalizeIfNeeded(mStyle.isSecondaryTitleTextCaps(),
        item.getSecondaryTitle()));

    boolean isValuesTextCaps = mStyle.isValuesTextCaps();
    holder.value1.setText(Strings.capitalizeIfNeeded(isValuesTextCaps, item.getValue1()));
    holder.value2.setText(Strings.capitalizeIfNeeded(isValuesTextCaps, item.getValue2()));
    holder.value3.setText(Strings.capitalizeIfNeeded(isValuesTextCaps, item.getValue3()));
    holder.value4.setText(Strings.capitalizeIfNeeded(isValuesTextCaps, item.getValue4()));


    // Row views are recycled, so each branch below resets every property that the other branch
    // changes.
    RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams)
        holder.leftValuesContainer.getLayoutParams();
    // With multiple dates, the two value columns sit side by side around the separator: the left
    // container is released from the right edge, values 1 and 2 are centered and the right
    // container is shown. Otherwise the left container is pinned right with end-aligned text, and
    // the right container and the separator are removed from layout.
    if (item.hasMultipleDates()) {
      holder.value1.setGravity(Gravity.CENTER);
      holder.value2.setGravity(Gravity.CENTER);

      leftParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      holder.rightValuesContainer.setVisibility(View.VISIBLE);

      holder.valuesSeparator.setText(item.getSeparator());
      holder.valuesSeparator.setVisibility(View.VISIBLE);
    } else {
      holder.value1.setGravity(Gravity.END);
      holder.value2.setGravity(Gravity.END);

      leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      holder.rightValuesContainer.setVisibility(View.GONE);

      holder.valuesSeparator.setText("");
      holder.valuesSeparator.setVisibility(View.GONE);
    }

    // Without a subtitle, the main title may wrap to two lines and keeps at least mMinHeight; with
    // a subtitle it is limited to one line and the minimum height is cleared.
    final boolean hasSubtitle = item.hasSubtitle();

    holder.mainTitle.setMaxLines(hasSubtitle ? 1 : 2);
    holder.mainTitle.setMinHeight(hasSubtitle ? 0 : mMinHeight);
    holder.secondaryTitle.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);

    if (item.hasLabel()) {
      final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
          holder.imageLabel.getLayoutParams();
      // The label's right margin keeps it clear of the accessory button: screen width minus the
      // button's left edge minus half the cell margins, e.g. 1080 - 900 - 60 / 2 = 150 px. With no
      // accessory button the margin is 0.
      if (holder.accessoryButton != null) {
        if (mAccessoryButtonLeft != 0) {
          layoutParams.rightMargin = mScreenWidth - mAccessoryButtonLeft - mCardListCellMargins / 2;
        } else {
          // The button's left edge is known only after layout, so the read is posted to the
          // button's queue and cached for later rows; the margin is written into the params when
          // that runnable runs.
          holder.accessoryButton.post(() -> {
            mAccessoryButtonLeft = holder.accessoryButton.getLeft();
            layoutParams.rightMargin =
                mScreenWidth - mAccessoryButtonLeft - mCardListCellMargins / 2;
          });
        }
      } else {
        layoutParams.rightMargin = 0;
      }
      holder.imageLabel.setText(item.getLabel());
      holder.imageLabel.setVisibility(View.VISIBLE);
    } else {
      holder.imageLabel.setText("");
      // INVISIBLE rather than GONE keeps the label's space in the layout when there is no label.
      holder.imageLabel.setVisibility(View.INVISIBLE);
    }

    if (item.hasValue5()) {
      holder.value5.setText(item.getValue5());
      holder.value5.setVisibility(View.VISIBLE);
    } else {
      holder.value5.setText("");
      holder.value5.setVisibility(View.GONE);
    }

    // The last row hides its separator but keeps its space; every other row shows the style's
    // separator image.
    if (position == getCount() - 1) {
      holder.separator.setVisibility(View.INVISIBLE);
    } else {
      holder.separator.setVisibility(View.VISIBLE);
      holder.separator.setImageDrawable(mStyle.getSeparatorImage());
    }
  }

  /**
   * Scales the item's placeholder bitmap to the target size without filtering and wraps it with
   * rounded corners. The placeholder must be a BitmapDrawable, or the cast throws. mutate() gives
   * the result its own state, so changes to it do not reach other drawables that share it.
   */
  private Drawable getRoundedPlaceholder(int width, int height, CardViewModel viewModel) {
    BitmapDrawable bd = (BitmapDrawable) viewModel.getPlaceholder();
    Bitmap placeHolderScaledBitmap = Bitmap.createScaledBitmap(bd.getBitmap(), width, height,
        false);
    RoundedBitmapDrawable roundedPlaceholder = RoundedBitmapDrawableFactory
        .create(mContext.getResources(), placeHolderScaledBitmap);
    roundedPlaceholder.setCornerRadius(IMAGE_CORNER_RADIUS);
    return roundedPlaceholder.mutate();
  }

  @Override void renderImage(final ImageView imageView, int width, int height, final CardViewModel viewModel) {

    // Each placeholder is built from the first item seen in its state, using that call's width and
    // height, and then reused; later items' own placeholders and sizes do not change it.
    if (mNormalRoundedPlaceholder == null && !viewModel.isFinished()) {
      mNormalRoundedPlaceholder = getRoundedPlaceholder(width, height, viewModel);
    }

    if (mPastRoundedPlaceholder == null && viewModel.isFinished()) {
      mPastRoundedPlaceholder = getRoundedPlaceholder(width, height, viewModel);
    }

    Drawable roundedPlaceholder = viewModel.isFinished()
        ? mPastRoundedPlaceholder : mNormalRoundedPlaceholder;

    // The same rounded placeholder serves as the error image, so a failed load still shows a
    // rounded shape.
    mGlideRequestManager.load(viewModel.getImageUrl())
        .asBitmap()
        .placeholder(roundedPlaceholder)
        .error(roundedPlaceholder)
        .listener(new RequestListener<String, Bitmap>() {
          @Override public boolean onException(Exception e, String model,
              Target<Bitmap> target, boolean isFirstResource) {
            // Returning false lets Glide apply the error drawable itself.
            return false;
          }

          @Override
          public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
              boolean isFromMemoryCache, boolean isFirstResource) {
            // The bitmap is wrapped in a rounded drawable and set on the view here; returning true
            // tells Glide not to set the raw bitmap on the target.
            RoundedBitmapDrawable roundedBitmapDrawable =
              RoundedBitmapDrawableFactory.create(
                  mContext.getResources(), resource);
            roundedBitmapDrawable.setCornerRadius(IMAGE_CORNER_RADIUS);

            // Finished items are shown in grayscale, since a saturation of 0 removes all color.
            if (viewModel.isFinished()) {
              ColorMatrix matrix = new ColorMatrix();
              matrix.setSaturation(0);
              ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
              roundedBitmapDrawable.setColorFilter(filter);
            }
            imageView.setImageDrawable(roundedBitmapDrawable);
            return true;
          }
        })
        .into(imageView);
  }

  /**
   * Holds the row's child views found by createViewHolder, alongside the base holder's views such
   * as rootView and the optional accessory and selection views.
   */
  private static class DefaultViewHolder extends ViewHolder {
    RelativeLayout cardInfo;
    RelativeLayout leftValuesContainer;
    RelativeLayout rightValuesContainer;
    CustomFontTextView valuesSeparator;
    CustomFontTextView imageLabel;
    CustomFontTextView mainTitle;
    CustomFontTextView secondaryTitle;
    CustomFontTextView value1;
    CustomFontTextView value2;
    CustomFontTextView value3;
    CustomFontTextView value4;
    CustomFontTextView value5;
    ImageView separator;
  }
}
