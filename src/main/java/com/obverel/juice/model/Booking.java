/*
 * Plain JSON bean, not a database record. The app fills the item or rerun, customer, application,
 * type and quantity before sending. Extra data goes into metadata through setMetadataValue, which
 * creates the map on first use.
 */
package com.obverel.juice.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A booking of a show (an item) or of one of its reruns, as the booking and season web services
 * take and return it. Places booked on a seat map travel in the metadata under "places".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Booking {

    /**
     * The kinds of booking that the app makes itself.
     */
    public enum Type {
        /** a show chosen with a season ticket */
        SEASON_TICKET_FREE(2);

        /**
         * The number that goes in the Integer type field; for example,
         * setType(Type.SEASON_TICKET_FREE.getType()) stores 2.
         */
        private final int type;

        Type(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * pk has no setter, so the app itself never assigns the key.
     */
    private Integer pk;
    private Integer type;
    private Double quantity;
    private Date itemScheduleDate;
    private Item item;
    private Rerun rerun;
    private Customer customer;
    private Application application;
    private Map<String, Object> metadata;

    public Integer getPk() {
        return pk;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getQuantity() {
        return quantity;
    }

    /**
     * Takes a primitive, so quantity stays null only until it is first set.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the date and time of the booked performance
     */
    public Date getItemScheduleDate() {
        return itemScheduleDate;
    }

    public void setItemScheduleDate(Date itemScheduleDate) {
        this.itemScheduleDate = itemScheduleDate;
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public Rerun getRerun() {
        return rerun;
    }

    public void setRerun(Rerun rerun) {
        this.rerun = rerun;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Null until setMetadataValue has been called at least once.
     */
    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadataValue(String key, Object value) {
        if (metadata == null) {
            // A HashMap, so keys are unique: setting "places" twice keeps only the second value.
            metadata = new HashMap<>();
        }
        metadata.put(key, value);
    }
}
