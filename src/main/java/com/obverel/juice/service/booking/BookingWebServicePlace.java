package com.obverel.juice.service.booking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obverel.juice.model.Place;

/**
 * A place as the getPlaces action answers it; fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BookingWebServicePlace extends Place {
}
