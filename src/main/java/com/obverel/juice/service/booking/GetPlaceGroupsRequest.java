/*
 * BookingManagerImpl.getPlaceGroups fills this with the item's pk and the chosen date before it is
 * sent as the request body. Either field stays null if it is never set.
 */
package com.obverel.juice.service.booking;

import java.util.Date;

/**
 * Body of the getPlaceGroups action: the show, named by its item and date.
 */
class GetPlaceGroupsRequest {

    private Integer itemPk;
    private Date date;

    public Integer getItemPk() {
        return itemPk;
    }

    public void setItemPk(Integer itemPk) {
        this.itemPk = itemPk;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
