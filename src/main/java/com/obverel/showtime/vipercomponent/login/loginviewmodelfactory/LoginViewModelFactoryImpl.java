/*
 * Turns customers, fetched content and validation errors into LoginViewModel instances. On the
 * registration path a missing customer becomes an email registration, the social flag and the
 * email lock follow from the customer type, and, when content is present, the form widget comes
 * from a privately built user view model factory. The error path handles email, password,
 * confirmation and validation code errors itself. It hands every other error to that same user
 * factory, so messages for shared fields match the profile form.
 */
package com.obverel.showtime.vipercomponent.login.loginviewmodelfactory;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.R;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.widget.form.model.FormWidgetViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.login.LoginViewModelFactory;
import com.obverel.showtime.vipercomponent.login.loginpresenter.model.LoginPresenterModel;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;
import com.obverel.showtime.vipercomponent.user.userpresenter.model.UserPresenterModel;
import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;
import com.obverel.showtime.vipercomponent.user.userviewmodelfactory.UserViewModelFactoryImpl;

/**
 * Builds the login view models. The registration form shares the customer form widget and its
 * error messages with the profile form, so those come from the user view model factory; only the
 * email, password and validation code fields are handled here.
 */
public class LoginViewModelFactoryImpl implements LoginViewModelFactory {

    /**
     * Registration types of the customer (see LoginPresenterImpl): email, Facebook, Twitter.
     */
    private static final int TYPE_EMAIL = 1;
    private static final int TYPE_FACEBOOK = 2;
    private static final int TYPE_TWITTER = 4;

    private ResourceManager mResourceManager;
    private UserViewModelFactory mUserViewModelFactory;

    public LoginViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager) {
        mResourceManager = resourceManager;
        // Built here from the same resource and theme managers instead of being supplied, so both
        // factories render with the same managers.
        mUserViewModelFactory = new UserViewModelFactoryImpl(resourceManager, themeManager);
    }

    @Override
    public LoginViewModel create(Customer customer) {
        LoginViewModel viewModel = new LoginViewModel();
        viewModel.setCustomer(customer);
        return viewModel;
    }

    @Override
    public LoginViewModel create(Customer customer, LoginPresenterModel model) {
        LoginViewModel viewModel = new LoginViewModel();

        // Without a customer (a content refresh of the form) the form stays an email registration.
        Customer formCustomer = customer;
        // A null customer becomes a fresh one of type 1, so the type checks below always have a
        // value to read.
        if (formCustomer == null) {
            formCustomer = new Customer();
            formCustomer.setType(TYPE_EMAIL);
        }
        int type = formCustomer.getType();
        // Example: type 2 or 4 gives true; type 1 gives false, which keeps the password fields.
        boolean social = type == TYPE_FACEBOOK || type == TYPE_TWITTER;

        viewModel.setCustomerType(type);
        viewModel.setRegistrationWithSocial(social);
        viewModel.setEmail(formCustomer.getEmail());
        // An email received from the social network is the account's and can't be changed.
        viewModel.setEmailEditable(!social || !viewModel.canShowEmail());
        viewModel.setFirstName(formCustomer.getFirstName());
        viewModel.setNickName(formCustomer.getNickName());

        // Without content the widget stays null, so canShowFormWidget is false.
        if (model != null) {
            // Only the form widget view model is kept from the built user view model; the rest is
            // dropped.
            FormWidgetViewModel formWidgetViewModel = mUserViewModelFactory
                    .create(toUserPresenterModel(model, formCustomer), null, -1, false)
                    .getFormWidgetViewModel();
            // The terms of service are accepted when signing up.
            formWidgetViewModel.setShowTos(true);
            viewModel.setFormWidgetViewModel(formWidgetViewModel);
        }
        return viewModel;
    }

    @Override
    public LoginViewModel create(LoginPresenterModel model, DataValidator.Error lastError, String field) {
        LoginViewModel viewModel = new LoginViewModel();
        String messagePattern = mResourceManager.getString(R.string.form_invalidField);

        // Switching on a null enum throws NullPointerException, so lastError must not be null.
        switch (lastError) {
            case EMAIL:
                // The four literal names are what getErrorField reports; the field argument is
                // ignored in these branches.
                viewModel.setErrorField("Email");
                // The localized field label fills the placeholder of the invalid-field pattern.
                viewModel.setErrorMessage(String.format(messagePattern, mResourceManager.getString(R.string.form_email)));
                break;
            case PASSWORD:
                viewModel.setErrorField("Password");
                viewModel.setErrorMessage(String.format(messagePattern, mResourceManager.getString(R.string.form_password)));
                break;
            case PASSWORD_CONFIRMATION:
                viewModel.setErrorField("PasswordConfirm");
                viewModel.setErrorMessage(String.format(messagePattern,
                        mResourceManager.getString(R.string.form_passwordConfirmation)));
                break;
            case VALIDATION_CODE:
                viewModel.setErrorField("ValidationCode");
                viewModel.setErrorMessage(mResourceManager.getString(R.string.form_validation_codeUnknown));
                break;
            default:
                // The name and the form widget fields are named as on the profile form.
                UserViewModel userViewModel = mUserViewModelFactory.create(
                        model != null ? toUserPresenterModel(model, null) : null, lastError, field, false);
                viewModel.setErrorField(userViewModel.getErrorField());
                viewModel.setErrorMessage(userViewModel.getErrorMessage());
                break;
        }
        return viewModel;
    }

    /**
     * The registration form is the profile form without the user area's add-ons.
     */
    private static UserPresenterModel toUserPresenterModel(LoginPresenterModel model, Customer customer) {
        // The campaign flag, metadata mapping, sign-up fields and privacy item are passed through.
        // The three other booleans are always false, and the customer is null on the error path.
        return new UserPresenterModel(false, model.isAddOnCampaignEnabled(), false, false, customer,
                model.getMetadataMapping(), model.getSignUpFields(), model.getPrivacyPolicyItem());
    }
}
