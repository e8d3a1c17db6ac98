/*
 * Each method of LoginViewModelFactoryImpl fills a different subset. create(Customer) sets only
 * the customer. The registration create sets the type, social flag, email, editability, names and,
 * with content, the form widget. The error create sets only the error field and message.
 * Everything else keeps its default of null, 0 or false, so a reader should test hasCustomer and
 * hasError before reading the form fields.
 */
package com.obverel.showtime.vipercomponent.login.loginview.model;

import android.text.TextUtils;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.common.widget.form.model.FormWidgetViewModel;

/**
 * Display state for the login forms, filled by the view model factory. A model holds either a
 * logged in customer, the content of the registration form, or a field in error. The "has"/"show"
 * helpers are derived from the stored values, so they need no separate flags.
 */
public class LoginViewModel {

    /**
     * Null for the registration and error models; only the login result sets it.
     */
    private Customer customer;
    /**
     * The registration type: 1 email, 2 Facebook, 4 Twitter.
     */
    private int customerType;
    private String email;
    /**
     * False by default, so a model built for a login result or an error reports the email as
     * locked; only the registration create sets it.
     */
    private boolean emailEditable;
    private String firstName;
    private String nickName;
    private boolean registrationWithSocial;
    /**
     * A field key such as "Email", "Password", "PasswordConfirm" or "ValidationCode", or one
     * produced by the user view model factory for the other fields.
     */
    private String errorField;
    /**
     * Already formatted for display; hasError ignores it, so a message without a field does not
     * count as an error.
     */
    private String errorMessage;
    private FormWidgetViewModel formWidgetViewModel;

    /**
     * A customer is set once the login or the registration is complete.
     */
    public boolean hasCustomer() {
        return customer != null;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    /**
     * Null and "" both count as absent, so an empty email never replaces what was typed.
     */
    public boolean canShowEmail() {
        return !TextUtils.isEmpty(email);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailEditable() {
        return emailEditable;
    }

    public void setEmailEditable(boolean emailEditable) {
        this.emailEditable = emailEditable;
    }

    /**
     * As with the email, null and empty names both count as absent.
     */
    public boolean canShowFirstName() {
        return !TextUtils.isEmpty(firstName);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Has no show check; the value is returned as set, possibly null.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * A registration completing a Facebook or Twitter login needs no password.
     */
    public boolean isRegistrationWithSocial() {
        return registrationWithSocial;
    }

    public void setRegistrationWithSocial(boolean registrationWithSocial) {
        this.registrationWithSocial = registrationWithSocial;
    }

    /**
     * Only the field name decides whether an error exists.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(errorField);
    }

    public String getErrorField() {
        return errorField;
    }

    public void setErrorField(String errorField) {
        this.errorField = errorField;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The form widget is optional. Without the fetched content it is null and hidden.
     */
    public boolean canShowFormWidget() {
        return formWidgetViewModel != null;
    }

    public FormWidgetViewModel getFormWidgetViewModel() {
        return formWidgetViewModel;
    }

    public void setFormWidgetViewModel(FormWidgetViewModel formWidgetViewModel) {
        this.formWidgetViewModel = formWidgetViewModel;
    }
}
