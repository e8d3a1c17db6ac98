/*
 * Drives the login, sign-up, validation-code, email-confirmation and password-change screens. Each
 * user action follows the same order: validate the input with the injected validator, check
 * connectivity, then call the interactor with a new LoginCustomerManagerCallback while a progress
 * dialog is shown. The callback hands each asynchronous outcome to the matching on...Finished
 * method, which hides the progress dialog and turns the result code into an alert, a router
 * navigation step or a rendered view model. Three pieces of state carry over between steps: the
 * fetched presenter model, the registered customer awaiting its code, and the confirmed email
 * awaiting a new password. Screens are found by tag on the hosting MainActivity, and nothing works
 * until onActivityCreated has injected the dependencies.
 */
package com.obverel.showtime.vipercomponent.login.loginpresenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.di.DaggerLoginComponent;
import com.obverel.showtime.di.LoginModule;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.store.model.CustomerSignUpFields;
import com.obverel.showtime.vipercomponent.login.LoginInteractor;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.login.LoginRouter;
import com.obverel.showtime.vipercomponent.login.LoginView;
import com.obverel.showtime.vipercomponent.login.LoginViewModelFactory;
import com.obverel.showtime.vipercomponent.login.SimpleLoginInteractorCallback;
import com.obverel.showtime.vipercomponent.login.loginpresenter.model.LoginPresenterModel;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView;
import com.obverel.showtime.vipercomponent.login.loginview.PasswordChangeView;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Implementation of the login presenter
 */
public class LoginPresenterImpl extends Fragment implements LoginPresenter {

    /**
     * Runs every customer operation and content fetch; each asynchronous call made here receives a
     * LoginCustomerManagerCallback that routes the result back to this presenter.
     */
    @Inject
    LoginInteractor mInteractor;
    /**
     * Builds view models either from the presenter model plus the validator's error and error
     * field key, or from a customer alone.
     */
    @Inject
    LoginViewModelFactory mViewModelFactory;
    /**
     * Used as a two-step pair: hasError is called first, and getError and getErrorFieldKey are
     * read right after it returns true, so they describe the check that just failed.
     */
    @Inject
    DataValidator mValidator;
    @Inject
    ThemeManager mThemeManager;
    /**
     * Every navigation, alert, progress dialog and permission request goes through this router;
     * the presenter never touches views directly, except for rendering view models found by tag.
     */
    @Inject
    LoginRouter mRouter;
    /**
     * Receives LOGIN and SIGN_UP events from trackSuccessfulSignUp.
     */
    @Inject
    AnalyticsManager mAnalyticsManager;

    /**
     * Filled only by a successful fetch in updateRegistrationFormContent and set to null by
     * closeRegistrationForm, so it is null from the moment the form closes until the next fetch
     * completes.
     */
    private LoginPresenterModel mPresenterModel;
    /**
     * The registered customer waiting for the validation code.
     */
    private Customer mCustomerToValidate;
    /**
     * The confirmed email whose password is going to be changed.
     */
    private String mEmailToChangePassword;


    /**
     * Callers should create the presenter through this factory so that it is always a retained
     * fragment.
     */
    public static LoginPresenterImpl newInstance() {
        LoginPresenterImpl fragment = new LoginPresenterImpl();
        // A retained instance is not destroyed when the activity is recreated, so the customer
        // awaiting validation and the email awaiting a password change survive configuration
        // changes.
        fragment.setRetainInstance(true);
        return fragment;
    }


    // --------------------------------------------------------------------------
    // LIFE CYCLE
    // --------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection has to wait until here because the component depends on the hosting
        // MainActivity's component. Because the fragment is retained, this runs again after each
        // recreation and injects against the new activity's component.
        DaggerLoginComponent.builder()
            .loginModule(new LoginModule())
            .mainActivityComponent(((MainActivity) getActivity()).getComponent())
            .build()
            .inject(this);

        // Content is loaded only after injection, because loadContent reaches the interactor.
        loadContent();
    }


    // --------------------------------------------------------------------------
    // LoginPresenter IMPLEMENTATION
    // --------------------------------------------------------------------------

    @Override
    public void loadContent() {
        // Loading and refreshing share one path.
        updateContent();
    }

    @Override
    public void updateContent() {
        // Fetches only while the registration screen is present; with no such screen, nothing
        // happens.
        if (getLoginView(RegistrationView.TAG) != null) {
            // A null customer renders the form without prefilled customer data.
            updateRegistrationFormContent(null);
        }
    }

    @Override
    public void login(String email, String password) {
        // The view is fetched before validation so that a validation error can be rendered on the
        // login screen.
        LoginView loginView = getLoginView(LoginView.TAG);

        Bundle data = new Bundle();
        data.putString("email", email);
        data.putString("password", password);
        // Validation runs before the connectivity check, so invalid input is reported even when
        // offline, and the network alert appears only for input that passes.
        if (mValidator.hasError(DataValidator.ValidationType.LOGIN, data)) {
            loginView.renderViewModel(
                mViewModelFactory.create(mPresenterModel, mValidator.getError(),
                    mValidator.getErrorFieldKey()));
        } else {
            if (!Connectivity.isConnectivityAvailable(getActivity())) {
                renderMessage(getString(R.string.common_networkUnavailable));
            } else {
                mInteractor.login(email, password, new LoginCustomerManagerCallback());
                // Progress is shown after the call starts; onLoginFinished dismisses it when the
                // callback fires.
                renderProgress(true);
            }
        }
    }

    @Override
    public void loginFromFacebook() {
        if (!Connectivity.isConnectivityAvailable(getActivity())) {
            renderMessage(getString(R.string.common_networkUnavailable));
        } else {
            // Closing the form also discards mPresenterModel. A successful social login then
            // reopens it with prefilled data through onLoginFromFacebookFinished, which fetches
            // fresh content.
            if (getLoginView(RegistrationView.TAG) != null) {
                closeRegistrationForm();
            }
            mInteractor.loginFromFacebook(new LoginCustomerManagerCallback());
            renderProgress(true);
        }
    }

    @Override
    public void loginFromTwitter() {
        if (!Connectivity.isConnectivityAvailable(getActivity())) {
            renderMessage(getString(R.string.common_networkUnavailable));
        } else {
            if (getLoginView(RegistrationView.TAG) != null) {
                closeRegistrationForm();
            }
            // The result arrives in onLoginFromTwitterFinished, which needs a non-empty user name
            // to continue the registration.
            mInteractor.loginFromTwitter(new LoginCustomerManagerCallback());
            renderProgress(true);
        }
    }

    @Override
    public void logout() {
        // Nothing is rendered or navigated here; any screen change is up to the interactor or the
        // caller.
        mInteractor.logout();
    }

    @Override
    public void showRegistrationForm() {
        // The blank customer only prefills the form; register builds a new customer from the
        // submitted bundle.
        Customer customer = mInteractor.createCustomer();
        // 1 = email registration
        customer.setType(1);
        // The route opens before the asynchronous fetch, so the form is on screen when the fetch
        // result looks it up by RegistrationView.TAG.
        mRouter.showRegistrationForm();
        updateRegistrationFormContent(customer);
    }

    @Override
    public void register(Bundle data) {
        // This is never null because the method always returns a copy, so in practice only the
        // metadata bundle can make its branch below skip validation.
        Bundle signUpFieldsValidationData = getCustomerSignUpFieldsValidationData(data, mPresenterModel.getSignUpFields());
        Bundle metadataValidationData = getCustomerMetadataValidationData(data, mPresenterModel.getMetadataMapping());

        LoginViewModel viewModel = null;
        // Checks run in order: general registration rules, then sign-up fields, then metadata, and
        // the first failure short-circuits the rest. Example: a valid email and password but an
        // empty mandatory sign-up field make the first hasError return false and the second true,
        // so the view model carries that field's error and key.
        if (mValidator.hasError(DataValidator.ValidationType.REGISTRATION, data)) {
            viewModel = mViewModelFactory.create(mPresenterModel, mValidator.getError(),
                mValidator.getErrorFieldKey());
        } else if ((signUpFieldsValidationData != null
            && mValidator.hasError(DataValidator.ValidationType.SIGN_UP_FIELDS, signUpFieldsValidationData))
            || (metadataValidationData != null && mValidator.hasError(
            DataValidator.ValidationType.CUSTOMER_METADATA, metadataValidationData))) {
            viewModel = mViewModelFactory.create(mPresenterModel, mValidator.getError(),
                mValidator.getErrorFieldKey());
        }

        // A non-null view model means one of the checks failed and nothing is sent.
        if (viewModel != null) {
            LoginView registrationView = getLoginView(RegistrationView.TAG);
            registrationView.renderViewModel(viewModel);
        } else {
            if (!Connectivity.isConnectivityAvailable(getActivity())) {
                renderMessage(getString(R.string.common_networkUnavailable));
            } else {
                Customer customer = mInteractor.createCustomer();
                // The type comes from the form bundle, so a form prefilled as type 2 or 4 stays
                // that kind of registration.
                customer.setType(data.getInt("type"));
                customer.setEmail(data.getString("email"));
                customer.setDigestedPassword(data.getString("password"));
                customer.setFirstName(data.getString("firstName"));
                customer.setLastName(data.getString("lastName"));
                // A Bundle returns 0 for a missing long key, so without this guard a form with no
                // birth date would store 0; gender is guarded the same way.
                if (data.containsKey("birthDate")) {
                    customer.setBirthDate(data.getLong("birthDate"));
                }
                if (data.containsKey("gender")) {
                    customer.setGender(data.getString("gender"));
                }
                customer.setCity(data.getString("city"));
                customer.setPhone(data.getString("phone"));
                customer.setAddress(data.getString("address"));
                customer.setZip(data.getString("zip"));
                customer.setProvince(data.getString("province"));
                customer.setCountry(data.getString("country"));

                // A missing key reads as false, so an absent terms or push choice is stored as not
                // accepted.
                customer.setTosAccepted(data.getBoolean("tosAccepted"));
                customer.setProfilePushAccepted(data.getBoolean("profilePushAccepted"));
                customer.setNickName(data.getString("nickname"));

                // Each listed key is also the bundle key of its value; for example, keys ["team"]
                // copy data.getString("team") into metadata "team".
                if (data.containsKey("customerMetadataMappingKeys")) {
                    String[] keys = data.getStringArray("customerMetadataMappingKeys");
                    if (keys != null) {
                        for (String key : keys) {
                            customer.setMetadataValue(key, data.getString(key));
                        }
                    }
                }

                mInteractor.register(customer, new LoginCustomerManagerCallback());
                renderProgress(true);
            }
        }
    }

    /**
     * Gets the validation data for customer sign up fields.
     *
     * @param data         - The data to validate.
     * @param signUpFields - The sign up fields to use.
     * @return A copy of the data, with the mandatory sign up field keys when sign up fields are given.
     */
    public Bundle getCustomerSignUpFieldsValidationData(Bundle data, CustomerSignUpFields signUpFields) {
        // The data is copied so that adding the mandatory-key map leaves the caller's bundle
        // untouched.
        Bundle result = new Bundle();
        result.putAll(data);

        // Without sign-up fields the copy holds only the caller's data. Otherwise mandatory keys
        // such as ["phone", "city"] become {"phone": true, "city": true} stored under
        // "customerSignUpFieldKeys".
        if (signUpFields != null) {
            HashMap<String, Boolean> mandatoryFields = new HashMap<>();
            String[] keys = signUpFields.getMandatoryKeys();
            for (String key : keys) {
                mandatoryFields.put(key, true);
            }
            result.putSerializable("customerSignUpFieldKeys", mandatoryFields);
        }
        return result;
    }

    /**
     * Gets the validation data for the customer metadata mappings.
     *
     * @param data            - The data to validate.
     * @param metadataMapping - The metadata mapping to use.
     * @return The validation data, null if the data has no metadata mapping keys.
     */
    public Bundle getCustomerMetadataValidationData(Bundle data, CustomerMetadataMapping metadataMapping) {
        // Returning null here makes register skip metadata validation for forms that sent no
        // metadata keys.
        if (!data.containsKey("customerMetadataMappingKeys")) {
            return null;
        }

        // With a null mapping the bundle stays empty but non-null, so register still runs metadata
        // validation on it.
        Bundle result = new Bundle();
        if (metadataMapping != null) {
            // Only mandatory items are copied, and the key list is replaced by the mapping's
            // mandatory keys. Example: a mandatory "team" and an optional "club" yield {"team":
            // value} plus the mapping's mandatory key list.
            for (CustomerMetadataMappingItem item : metadataMapping.getItems()) {
                if (item.isMandatory()) {
                    String key = item.getKey();
                    result.putString(key, data.getString(key));
                }
            }
            result.putStringArray("customerMetadataMappingKeys", metadataMapping.getMandatoryKeys());
        }
        return result;
    }

    @Override
    public void validate(String code) {
        LoginView loginView = getLoginView(ValidationView.TAG);
        // An empty or null code is rejected directly with the VALIDATION_CODE error, without going
        // through the validator, so the error field key is null.
        if (TextUtils.isEmpty(code)) {
            loginView.renderViewModel(
                mViewModelFactory.create(mPresenterModel, DataValidator.Error.VALIDATION_CODE,
                    null));
        } else {
            if (!Connectivity.isConnectivityAvailable(getActivity())) {
                renderMessage(getString(R.string.common_networkUnavailable));
            } else {
                // The code is attached to the customer stored by onRegistrationFinished after a
                // non-Facebook registration succeeded; this screen expects that step to have
                // happened first.
                mCustomerToValidate.setValidationCode(code);
                mInteractor.validate(mCustomerToValidate, new LoginCustomerManagerCallback());
                renderProgress(true);
            }
        }
    }

    @Override
    public void showEmailConfirmationForm() {
        // Opens the first step of the password reset; a successful confirmation leads to the
        // change-password form.
        mRouter.showEmailConfirmationForm();
    }

    @Override
    public void confirmEmail(String email) {
        LoginView loginView = getLoginView(EmailConfirmationView.TAG);

        Bundle data = new Bundle();
        data.putString("email", email);
        // Only the "email" key is set, which is what the EMAIL_CONFIRMATION rules receive.
        if (mValidator.hasError(DataValidator.ValidationType.EMAIL_CONFIRMATION, data)) {
            loginView.renderViewModel(
                mViewModelFactory.create(mPresenterModel, mValidator.getError(),
                    mValidator.getErrorFieldKey()));
        } else {
            if (!Connectivity.isConnectivityAvailable(getActivity())) {
                renderMessage(getString(R.string.common_networkUnavailable));
            } else {
                mInteractor.confirmEmail(email, new LoginCustomerManagerCallback());
                renderProgress(true);
            }
        }
    }

    @Override
    public void changePassword(Bundle data) {
        LoginView loginView = getLoginView(PasswordChangeView.TAG);

        if (mValidator.hasError(DataValidator.ValidationType.PASSWORD_CHANGE, data)) {
            loginView.renderViewModel(
                mViewModelFactory.create(mPresenterModel, mValidator.getError(),
                    mValidator.getErrorFieldKey()));
        } else {
            if (!Connectivity.isConnectivityAvailable(getActivity())) {
                renderMessage(getString(R.string.common_networkUnavailable));
            } else {
                // The email does not come from this bundle but from mEmailToChangePassword, set
                // when confirmation succeeded; the bundle supplies only "validationCode" and
                // "password".
                String validationCode = data.getString("validationCode");
                String newPassword = data.getString("password");
                mInteractor.changePassword(mEmailToChangePassword, newPassword,
                    validationCode, new LoginCustomerManagerCallback());
                renderProgress(true);
            }
        }
    }

    @Override
    public void showPrivacyPolicy() {
        // A missing privacy policy item renders the template with an empty body rather than
        // skipping the screen.
        Item privacyPolicy = mPresenterModel.getPrivacyPolicyItem();

        String policy = WebViewTemplates.renderTemplate(
            WebViewTemplates.loadPrivacyPolicyTemplate(getContext(), mThemeManager),
            privacyPolicy != null
                ? privacyPolicy.getTranslatedHtml()
                : "");
        mRouter.showPrivacyPolicy(policy);
    }

    @Override
    public void closeEmailConfirmationForm() {
        mRouter.closeEmailConfirmationForm();
    }

    @Override
    public void closePasswordChange() {
        mRouter.closePasswordChange();
    }

    @Override
    public void closeRegistrationForm() {
        // Dropping the model forces the next registration form to fetch fresh content before it
        // can render.
        mPresenterModel = null;
        mRouter.closeRegistrationForm();
    }

    @Override
    public void closeValidationForm() {
        mRouter.closeValidationForm();
    }

    @Override
    public void showLogin() {
        // Only logs; no navigation happens.
        Log.i(TAG, "showLogin method called");
    }

    @Override
    public void showUserArea(boolean animate) {

        // The permission request is made before navigating; both location permissions go in one
        // request under LocationManager's request code, so the activity can match the result.
        if (mInteractor.canRequestPermissions()) {
            mRouter.askPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION"},
                    LocationManager.ACCESS_FINE_LOCATION_REQUEST_CODE);
        }

        mRouter.showUserArea(animate);
    }


    // --------------------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------------------

    public void onLoginFinished(Customer customer, CustomerManager.ResultCode resultCode,
                                String errorMessage) {
        // Every finished handler dismisses the progress dialog first, whatever the outcome, to
        // balance the renderProgress(true) made when the request started.
        renderProgress(false);

        // Result codes not listed here fall to default and leave the screen unchanged, with no
        // message shown.
        switch (resultCode) {
            case OK:
                // Tracked before rendering; trackSuccessfulSignUp reads the customer's type, so
                // this customer must be non-null on OK.
                trackSuccessfulSignUp(Analytics.Event.LOGIN, customer);
                renderViewModel(customer);
                break;

            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;

            case USER_NOT_VALIDATED:
                renderMessage(getString(R.string.customer_unknown));
                break;

            case WRONG_PASSWORD:
                renderMessage(getString(R.string.login_invalidPassword));
                break;

            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;

            case DEFAULT_ERROR:
                renderMessage(
                    getString(R.string.common_genericErrorWithMessage, errorMessage));
                break;

            default:
                // Unknown result
                break;
        }
    }

    public void onLoginFromFacebookFinished(Customer customer, String errorMessage) {
        renderProgress(false);

        // A non-null customer means the Facebook data arrived. Only the email, names, birth date,
        // gender and city carry over into the new type-2 customer, so the user completes the rest,
        // including the password field, in the registration form.
        if (customer != null) {
            // NOTE: Complete the registration based on the data received by facebook
            Customer newCustomer = mInteractor.createCustomer();
            // 2 = facebook registration
            newCustomer.setType(2);
            newCustomer.setEmail(customer.getEmail());
            newCustomer.setFirstName(customer.getFirstName());
            newCustomer.setLastName(customer.getLastName());
            newCustomer.setBirthDate(customer.getBirthDate());
            newCustomer.setGender(customer.getGender());
            newCustomer.setCity(customer.getCity());

            mRouter.showRegistrationForm();
            updateRegistrationFormContent(newCustomer);
        } else if (errorMessage != null && !errorMessage.isEmpty()) {
            // When an error text is present it goes below the standard failure message after a
            // blank line.
            renderMessage(getString(R.string.facebook_login_failed) + "\n\n" + errorMessage);
        } else {
            renderMessage(getString(R.string.facebook_login_failed));
        }
    }

    public void onLoginFromTwitterFinished(String userName, String nickName, String location) {
        renderProgress(false);

        // The fields are remapped: the Twitter user name becomes the nickname, the Twitter
        // nickname the first name, and the location the city.
        if (!TextUtils.isEmpty(userName)) {
            // NOTE: Complete the registration based on the data received by twitter
            Customer newCustomer = mInteractor.createCustomer();
            // 4 = twitter registration
            newCustomer.setType(4);
            newCustomer.setNickName(userName);
            newCustomer.setFirstName(nickName);

            newCustomer.setCity(location);

            mRouter.showRegistrationForm();
            updateRegistrationFormContent(newCustomer);
        } else {
            renderMessage(getString(R.string.login_twitterFailed));
        }
    }

    public void onRegistrationFinished(Customer customer, CustomerManager.ResultCode resultCode,
                                       String errorMessage) {
        renderProgress(false);

        switch (resultCode) {
            case OK:
                // Closing the form also clears mPresenterModel.
                closeRegistrationForm();

                // Facebook registrations (type 2) are rendered as logged in at once; any other
                // type is held for the validation code step.
                if (customer.getType() == 2) {
                    renderViewModel(customer);
                } else {
                    // Keep the customer until the validation code is entered.
                    mCustomerToValidate = customer;

                    mRouter.showValidationForm();
                }
                break;

            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;

            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;

            case DEFAULT_ERROR:
                renderMessage(
                    getString(R.string.common_genericErrorWithMessage, errorMessage));
                break;

            case EMAIL_SEND_FAILED:
                renderMessage(getString(R.string.common_emailConfirmationFailure));
                break;

            case USER_ALREADY_REGISTERED:
                renderMessage(getString(R.string.customer_alreadyRegistered));
                break;

            default:
                // Unknown result
                break;
        }
    }

    public void onValidationFinished(Customer customer, CustomerManager.ResultCode resultCode,
                                     String errorMessage) {
        renderProgress(false);

        switch (resultCode) {
            case OK:
                // mCustomerToValidate is cleared only on success, so after a wrong or expired code
                // the same customer stays in place for another attempt.
                closeValidationForm();

                // The SIGN_UP event is tracked here, not in onRegistrationFinished, so email
                // sign-ups count only once validated; type-2 sign-ups take the direct path above
                // and are not tracked as SIGN_UP.
                trackSuccessfulSignUp(Analytics.Event.SIGN_UP, customer);
                renderViewModel(customer);

                mCustomerToValidate = null;
                break;

            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;

            case DEFAULT_ERROR:
                renderMessage(
                    getString(R.string.common_genericErrorWithMessage, errorMessage));
                break;

            case VALIDATION_EXPIRED:
                renderMessage(getString(R.string.form_validation_codeExpired));
                break;

            case WRONG_VALIDATION_CODE:
                renderMessage(getString(R.string.form_validation_codeUnknown));
                break;

            default:
                // Unknown result
                break;
        }
    }

    public void onEmailConfirmationFinished(String email, CustomerManager.ResultCode resultCode,
                                            String errorMessage) {
        renderProgress(false);

        switch (resultCode) {
            case OK:
                closeEmailConfirmationForm();

                // The email must be stored before the change-password form opens, because
                // changePassword reads it from this field.
                mEmailToChangePassword = email;
                mRouter.showChangePasswordForm();
                break;

            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;

            case USER_NOT_VALIDATED:
                renderMessage(getString(R.string.customer_unknown));
                break;

            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;

            case DEFAULT_ERROR:
                renderMessage(
                    getString(R.string.common_genericErrorWithMessage, errorMessage));
                break;

            default:
                // Unknown result
                break;
        }
    }

    public void onPasswordChangeFinished(CustomerManager.ResultCode resultCode,
                                         String errorMessage) {
        renderProgress(false);

        switch (resultCode) {
            case OK:
                closePasswordChange();
                renderMessage(getString(R.string.form_passwordChanged));

                // The email is cleared only on success, so after a wrong validation code the user
                // can retry with the same stored email.
                mEmailToChangePassword = null;
                break;

            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;

            case USER_NOT_VALIDATED:
                renderMessage(getString(R.string.customer_unknown));
                break;

            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;

            case DEFAULT_ERROR:
                renderMessage(
                    getString(R.string.common_genericErrorWithMessage, errorMessage));
                break;

            case WRONG_VALIDATION_CODE:
                renderMessage(getString(R.string.form_validation_codeUnknown));
                break;

            default:
                // Unknown result
                break;
        }
    }


    // --------------------------------------------------------------------------
    // PRIVATE METHODS
    // --------------------------------------------------------------------------

    private void updateRegistrationFormContent(final Customer customer) {
        // The fetch is asynchronous; the customer is captured in the final parameter so that it
        // can prefill the form when the content arrives.
        mInteractor.fetchContent(new SimpleLoginInteractorCallback() {
            @Override
            public void onFetchContentFinished(FetchContentResult<LoginPresenterModel> result) {
                if (!result.hasError()) {
                    mPresenterModel = result.getContent();

                    LoginView loginView = getLoginView(RegistrationView.TAG);
                    // The registration screen may be gone by the time the fetch returns, so
                    // rendering is skipped when the tag lookup finds nothing; the model is still
                    // stored.
                    if (loginView != null) {
                        loginView
                            .renderViewModel(
                                mViewModelFactory.create(customer, mPresenterModel));
                    }
                } else {
                    // On error only a warning is logged; mPresenterModel keeps its previous value
                    // and the form is not re-rendered.
                    Log.w(TAG, "An error occurred during fetch content", result.getError());
                }
            }
        });
    }

    /**
     * All user-facing messages, errors and confirmations alike, are shown as router alert dialogs.
     */
    private void renderMessage(String message) {
        mRouter.showAlertDialog(message);
    }

    private void renderProgress(boolean visible) {
        if (visible) {
            // The immediate variant is used so that the dialog is visible as soon as the request
            // starts.
            mRouter.showProgressDialogImmediate();
        } else {
            mRouter.dismissProgressDialog();
        }
    }

    private void renderViewModel(Customer customer) {
        // Successful results always render on the main login view, whichever form started the
        // flow.
        LoginView loginView = getLoginView(LoginView.TAG);
        loginView.renderViewModel(mViewModelFactory.create(customer));
    }

    private void trackSuccessfulSignUp(Analytics.Event event, Customer customer) {
        // Example: type 2 gives "Facebook" and type 4 gives "Twitter"; type 1 and any other value
        // give "Email".
        String signUpMethod = customer.getType() == 2
            ? "Facebook"
            : customer.getType() == 4
            ? "Twitter"
            : "Email";

        Bundle bundle = new Bundle();
        bundle.putString("sign_up_method", signUpMethod);
        mAnalyticsManager.trackEvent(event, bundle);
    }

    private LoginView getLoginView(String tag) {
        // Requires the fragment to be attached to a MainActivity; getView looks the screen up by
        // tag, and the result is cast to LoginView.
        return (LoginView) ((MainActivity) getActivity()).getView(tag);
    }


    // --------------------------------------------------------------------------
    // PRIVATE CLASSES
    // --------------------------------------------------------------------------


    private class LoginCustomerManagerCallback extends SimpleCustomerManagerCallback {

        /**
         * Each override forwards to the outer presenter method with the same name and arguments. A
         * new instance is made per request, but it holds no state of its own, so all results land
         * on the same presenter.
         */
        @Override
        public void onLoginFinished(Customer customer,
                                    CustomerManager.ResultCode resultCode,
                                    String errorMessage) {
            LoginPresenterImpl.this.onLoginFinished(
                customer, resultCode, errorMessage);
        }

        @Override
        public void onLoginFromFacebookFinished(Customer customer, String errorMessage) {
            LoginPresenterImpl.this.onLoginFromFacebookFinished(customer, errorMessage);
        }

        @Override
        public void onLoginFromTwitterFinished(String username, String nickname, String location) {
            LoginPresenterImpl.this.onLoginFromTwitterFinished(username, nickname, location);
        }

        @Override
        public void onRegistrationFinished(Customer customer,
                                           CustomerManager.ResultCode resultCode,
                                           String errorMessage) {
            LoginPresenterImpl.this.onRegistrationFinished(
                customer, resultCode, errorMessage);
        }

        @Override
        public void onValidationFinished(Customer customer,
                                         CustomerManager.ResultCode resultCode,
                                         String errorMessage) {
            LoginPresenterImpl.this.onValidationFinished(
                customer, resultCode, errorMessage);
        }

        @Override
        public void onEmailConfirmationFinished(String email,
                                                CustomerManager.ResultCode resultCode,
                                                String errorMessage) {
            LoginPresenterImpl.this
                .onEmailConfirmationFinished(email, resultCode, errorMessage);
        }

        @Override
        public void onPasswordChangeFinished(CustomerManager.ResultCode resultCode,
                                             String errorMessage) {
            LoginPresenterImpl.this
                .onPasswordChangeFinished(resultCode, errorMessage);
        }
    }
}
