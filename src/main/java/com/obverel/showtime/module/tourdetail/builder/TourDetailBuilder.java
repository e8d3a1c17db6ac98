package com.obverel.showtime.module.tourdetail.builder;

import com.obverel.showtime.module.carddetail.builder.CardDetailBuilder;

/**
 * Builds the detail of a stop of a tour, with its audio guide. Its "moduleType" parameter picks the view model factory.
 */
public interface TourDetailBuilder extends CardDetailBuilder {
}
