package com.obverel.juice.service.booking;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obverel.juice.model.PlaceGroup;

/**
 * A place group as the getPlaceGroups action answers it; fields the app does not use are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class BookingWebServicePlaceGroup extends PlaceGroup {
}
