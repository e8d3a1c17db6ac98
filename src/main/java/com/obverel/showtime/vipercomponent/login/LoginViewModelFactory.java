package com.obverel.showtime.vipercomponent.login;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.vipercomponent.login.loginpresenter.model.LoginPresenterModel;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

/**
 * Builds the view models rendered by the login, registration, validation, email confirmation and
 * password change forms.
 */
public interface LoginViewModelFactory {

    /**
     * Creates the view model of a logged in customer.
     *
     * @param customer the customer
     * @return the view model holding the customer
     */
    LoginViewModel create(Customer customer);

    /**
     * Creates the view model of the registration form.
     *
     * @param customer the customer to register, prefilled from a social login; may be null
     * @param model    the fetched content
     * @return the view model of the registration form
     */
    LoginViewModel create(Customer customer, LoginPresenterModel model);

    /**
     * Creates a view model that marks a form field as invalid.
     *
     * @param model     the fetched content, may be null
     * @param lastError the validation error
     * @param field     the data key of the field at fault, may be null
     * @return the view model with the error field and message
     */
    LoginViewModel create(LoginPresenterModel model, DataValidator.Error lastError, String field);
}
