/*
 * Declares what the card detail screen displays: a whole CardDetailViewModel, a gallery of picture
 * strings and the state of a favourite toggle, on top of TransitionAnimator's transitions.
 */
package com.obverel.showtime.vipercomponent.detail;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import java.util.List;

public interface CardDetailView extends TransitionAnimator {

    void renderViewModel(final CardDetailViewModel viewModel);

    void showGallery(List<String> pictures);

    void toggleFavourite(String controlIdKey, boolean isInFavouriteList);
}
