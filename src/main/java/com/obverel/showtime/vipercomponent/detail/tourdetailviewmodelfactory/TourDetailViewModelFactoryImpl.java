/*
 * Builds the usual card detail through the parent factory, then adds an audio widget when the stop
 * has audios. Only the first audio is used; the widget carries its translated title, subtitle and
 * id, from which the view starts the player. A stop with no audios gets no widget and a detail
 * identical to a plain card detail.
 */
package com.obverel.showtime.vipercomponent.detail.tourdetailviewmodelfactory;

import android.os.Bundle;

import com.obverel.juice.model.Audio;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailAudioWidgetViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailviewmodelfactory.CardDetailViewModelFactoryImpl;

import java.util.List;

/**
 * Card detail factory for the stops of a tour: the card detail with the audio guide of the stop
 * (its first audio), which opens the full-screen audio player.
 */
public class TourDetailViewModelFactoryImpl extends CardDetailViewModelFactoryImpl {

    public TourDetailViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager,
                                          ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    public CardDetailViewModel create(CardDetailPresenterModel presenterModel, Bundle requestParams,
                                      boolean isInWishList, boolean isCustomerLoggedIn,
                                      boolean isLocationPermissionGranted) {
        // The base detail is built first, so the audio widget is the only addition and nothing of
        // the parent is overwritten.
        CardDetailViewModel viewModel = super.create(presenterModel, requestParams, isInWishList, isCustomerLoggedIn, isLocationPermissionGranted);
        // getAudios must not be null, as isEmpty is called on it without a check.
        List<Audio> audios = presenterModel.getAudios();
        if (!audios.isEmpty()) {
            // Any further audios are ignored.
            Audio audio = audios.get(0);
            CardDetailAudioWidgetViewModel audioWidget = new CardDetailAudioWidgetViewModel();
            audioWidget.setTitle(audio.getTranslatedTitle());
            audioWidget.setSubtitle(audio.getTranslatedSubtitle());
            // The player is later opened from this id, so it must be the audio's getPk value.
            audioWidget.setAudioId(audio.getPk());
            viewModel.setAudioWidget(audioWidget);
        }
        return viewModel;
    }
}
