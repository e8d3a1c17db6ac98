/*
 * Request body of a check-in. The caller sets the application, the customer, the device and the
 * region before it is sent. Every field starts null and nothing here checks them; the customer
 * stays null when no one is signed in.
 */
package com.obverel.juice.model.custom;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.LocationRegion;

/**
 * The check-in request of the location web service: this device (by its push token), with the
 * customer if signed in, has entered the region.
 */
public class CheckIn {

    /**
     * The device as the check-in names it.
     */
    public static class DeviceToken {

        /**
         * Device.getDeviceToken returns null before the first registration, so a token copied from
         * it may be null.
         */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    private Application application;
    private Customer customer;
    private DeviceToken device;
    /**
     * The region entered. RegionTrackLog names a region the same way in the service's answer.
     */
    private LocationRegion region;

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public DeviceToken getDevice() {
        return device;
    }

    public void setDevice(DeviceToken device) {
        this.device = device;
    }

    public LocationRegion getRegion() {
        return region;
    }

    public void setRegion(LocationRegion region) {
        this.region = region;
    }
}
