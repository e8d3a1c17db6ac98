/*
 * BookingManagerImpl.getPlaces fills this with the place group's pk before it is sent as the
 * request body.
 */
package com.obverel.juice.service.booking;

/**
 * Body of the getPlaces action: the place group whose places are wanted.
 */
class GetPlacesRequest {

    private Integer placeGroupPk;

    public Integer getPlaceGroupPk() {
        return placeGroupPk;
    }

    public void setPlaceGroupPk(Integer placeGroupPk) {
        this.placeGroupPk = placeGroupPk;
    }
}
