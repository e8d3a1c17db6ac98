/*
 * Request body of registerCustomerDevice, serialized whole. The caller sets the device, the
 * application and, when known, the customer. Device holds its own application reference, separate
 * from the one on the request, and nothing here keeps the two in step.
 */
package com.obverel.juice.service.customer;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;

/**
 * Body of the registerCustomerDevice action: the device with its push token, the application and,
 * when the device belongs to a known customer, that customer.
 */
class RegisterCustomerDeviceRequest {

    /**
     * This is the nested Device type, not custom.Device, which only stores the token in
     * preferences.
     */
    private Device device;
    private Application application;
    /**
     * Left null for a device with no known customer.
     */
    private Customer customer;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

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

    /**
     * The device as the server records it: push token, model name and platform type.
     */
    static class Device {

        /**
         * The push token to register.
         */
        private String token;
        private String name;
        /**
         * Integer rather than int, so it stays null when never set instead of defaulting to 0.
         */
        private Integer type;
        /**
         * Set separately from the request's own application field.
         */
        private Application application;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Application getApplication() {
            return application;
        }

        public void setApplication(Application application) {
            this.application = application;
        }
    }
}
