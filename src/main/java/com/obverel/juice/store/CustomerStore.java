/*
 * Contract with two separate parts: the logged-in customer, handled by create, load, save and
 * delete, and the pending registration data, kept as a String by the last three methods.
 */
package com.obverel.juice.store;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;

/**
 * Keeps the logged-in customer on the device between starts, and the registration data of a
 * customer whose registration is not yet confirmed.
 */
public interface CustomerStore {

    /**
     * A new, unsaved customer of the application.
     */
    Customer create(Application application);

    /**
     * The stored customer, or null when nobody is logged in.
     */
    Customer load(Application application);

    void save(Customer customer);

    void delete();

    String loadRegistrationData();

    /**
     * @return the saved data, or null when it could not be saved
     */
    String saveRegistrationData(Customer customer);

    void deleteRegistrationData();
}
