/*
 * Builds user-screen view models from a presenter model, using string resources for labels and
 * theme flags for letter case and drawables. The first create overload fills the whole screen:
 * title, add-on flags, tab choice, chat counter text, customer details, chat notification state
 * and a form model. The form model's visible fields and hints come from the sign-up field map, and
 * its extra fields come from the metadata mapping. The second overload fills only the error field
 * and message for a validation error and leaves every other value at its default. Both overloads
 * share the label helpers and the optional suffix that the constructor builds once.
 */
package com.obverel.showtime.vipercomponent.user.userviewmodelfactory;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obverel.juice.model.Customer;
import com.obverel.showtime.R;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;
import com.obverel.showtime.common.widget.form.model.FormWidgetViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.store.model.CustomerSignUpFields;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;
import com.obverel.showtime.vipercomponent.user.userpresenter.model.UserPresenterModel;
import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class UserViewModelFactoryImpl implements UserViewModelFactory {

    private ResourceManager mResourceManager;
    private ThemeManager mThemeManager;

    /**
     * Built once in the constructor as the optional resource text wrapped in parentheses. It is
     * added after a space to the label of every field that is not required.
     */
    private String mOptionalLabel;

    public UserViewModelFactoryImpl(ResourceManager resourceManager, ThemeManager themeManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
        mOptionalLabel = "(" + mResourceManager.getString(R.string.form_optional) + ")";
    }

    /**
     * Each boolean add-on flag is read from the model and copied over directly. The customer comes
     * from model.getCustomer() and is read without a null check, so callers must supply a model
     * that has one.
     */
    @Override
    public UserViewModel create(UserPresenterModel model, String chatDetailSocialId,
                                int selectedTabId, boolean allMandatory) {

        UserViewModel viewModel = new UserViewModel();

        String title = mResourceManager.getString(R.string.user_toolbar_title);
        viewModel.setToolbarTitle(mThemeManager.getBoolean("user_navigationBar_titleCaps")
                ? title.toUpperCase() : title);
        // The single header shows only when none of the season, beacon and chat add-ons is on. For
        // example, season on with the others off gives !(true) = false.
        viewModel.setShowSingleHeader(!(model.isAddOnSeasonEnabled() || model.isAddOnBeaconEnabled()
                || model.isAddOnChatEnabled()));
        viewModel.setShowSeason(model.isAddOnSeasonEnabled());
        viewModel.setShowInTheatre(model.isAddOnBeaconEnabled());
        viewModel.setShowChat(model.isAddOnChatEnabled());
        viewModel.setSelectedTabId(getSelectedTabId(model, selectedTabId));

        // With zero unread chats the plain chat label is used. Otherwise the count is turned into
        // text, so 3 becomes "3", and filled into the tab counter pattern.
        String chatText = model.getUnreadChats() == 0
                ? mResourceManager.getString(R.string.user_chat)
                : String.format(mResourceManager.getString(R.string.chat_tabCounter),
                "" + model.getUnreadChats());
        viewModel.setChatText(chatText);

        boolean isNameFullCaps = mThemeManager.getBoolean("user_profile_nameTextCaps");
        Customer customer = model.getCustomer();
        String fullName = customer.getFullName();

        viewModel.setCustomerType(customer.getType());
        viewModel.setEmail(customer.getEmail());
        viewModel.setFullName(isNameFullCaps ? fullName.toUpperCase() : fullName);
        viewModel.setFirstName(customer.getFirstName());
        viewModel.setCity(customer.getCity());
        viewModel.setPictureUrl(customer.getPictureUrl());
        viewModel.setFormWidgetViewModel(createFormWidgetViewModel(model, allMandatory));
        viewModel.setChatDetailSocialId(chatDetailSocialId);

        // The metadata stores a disabled flag, so the value is inverted. A missing key, which
        // comes back as null, counts as notifications enabled.
        Boolean notificationDisabled = customer.getMetadataValue(
                "chatPushMessageDisabled", Boolean.class);
        viewModel.setChatNotificationEnabled(notificationDisabled == null || !notificationDisabled);

        return viewModel;
    }

    /**
     * For example, a requested SEASON_LIST_TAB with the season add-on off fails both checks and
     * yields NO_TAB_SELECTION.
     */
    private int getSelectedTabId(UserPresenterModel model, int selectedTabId) {
        // A requested tab is kept only if its add-on is enabled. Otherwise no tab is selected.
        if (model.isAddOnBeaconEnabled() && selectedTabId == UserView.IN_THEATRE_LIST_TAB) {
            return selectedTabId;
        }
        if (model.isAddOnSeasonEnabled() && selectedTabId == UserView.SEASON_LIST_TAB) {
            return selectedTabId;
        }
        return UserView.NO_TAB_SELECTION;
    }

    /**
     * Terms of service are always hidden here, and the profile-push option follows the campaign
     * add-on. Each sign-up field whose key is in the map is shown. Its Boolean value decides
     * whether it is required, and allMandatory forces every field except country to required.
     */
    private FormWidgetViewModel createFormWidgetViewModel(UserPresenterModel model, boolean allMandatory) {
        FormWidgetViewModel formWidgetViewModel = new FormWidgetViewModel();
        formWidgetViewModel.setShowTos(false);
        formWidgetViewModel.setShowProfilePush(model.isAddOnCampaignEnabled());

        CustomerSignUpFields customerSignUpFields = model.getSignUpFields();

        if (customerSignUpFields != null) {
            Map<String, Boolean> fields = customerSignUpFields.getFields();

            // Whether the key is present decides visibility; the mapped Boolean only chooses
            // between a plain hint and one with the suffix. Example: lastName mapped to false with
            // allMandatory false gives the last-name label plus " (" + optional text + ")".
            if (fields.containsKey("lastName")) {
                formWidgetViewModel.setShowLastName(true);
                formWidgetViewModel.setLastNameHint(getFormFieldLabel("lastName",
                        allMandatory || fields.get("lastName")));
            }
            if (fields.containsKey("birthDate")) {
                formWidgetViewModel.setShowBirthDate(true);
                formWidgetViewModel.setBirthDateHint(getFormFieldLabel("birthDate",
                        allMandatory || fields.get("birthDate")));
            }
            if (fields.containsKey("gender")) {
                formWidgetViewModel.setShowGender(true);
                formWidgetViewModel.setGenderHint(getFormFieldLabel("gender",
                        allMandatory || fields.get("gender")));
            }
            if (fields.containsKey("city")) {
                formWidgetViewModel.setShowCity(true);
                formWidgetViewModel.setCityHint(getFormFieldLabel("city",
                        allMandatory || fields.get("city")));
            }
            if (fields.containsKey("phone")) {
                formWidgetViewModel.setShowPhone(true);
                formWidgetViewModel.setPhoneHint(getFormFieldLabel("phone",
                        allMandatory || fields.get("phone")));
            }
            if (fields.containsKey("address")) {
                formWidgetViewModel.setShowAddress(true);
                formWidgetViewModel.setAddressHint(getFormFieldLabel("address",
                        allMandatory || fields.get("address")));
            }
            if (fields.containsKey("zip")) {
                formWidgetViewModel.setShowZip(true);
                formWidgetViewModel.setZipCodeHint(getFormFieldLabel("zip",
                        allMandatory || fields.get("zip")));
            }
            if (fields.containsKey("province")) {
                formWidgetViewModel.setShowProvince(true);
                formWidgetViewModel.setProvinceHint(getFormFieldLabel("province",
                        allMandatory || fields.get("province")));
            }
            if (fields.containsKey("country")) {
                formWidgetViewModel.setShowCountry(true);
                // Country uses only its map value, so allMandatory does not remove its optional
                // suffix.
                formWidgetViewModel.setCountryHint(getFormFieldLabel("country",
                        fields.get("country")));
            }
        }

        // Customer values are copied into the form even for fields the sign-up map does not show.
        Customer customer = model.getCustomer();
        formWidgetViewModel.setLastName(customer.getLastName());
        formWidgetViewModel.setGender(customer.getGender());
        formWidgetViewModel.setCity(customer.getCity());
        formWidgetViewModel.setPhone(customer.getPhone());
        formWidgetViewModel.setAddress(customer.getAddress());
        formWidgetViewModel.setZipCode(customer.getZip());
        formWidgetViewModel.setProvince(customer.getProvince());
        formWidgetViewModel.setCountry(customer.getCountry());
        // A null accepted flag counts as not accepted, which avoids unboxing null.
        formWidgetViewModel.setProfilePushAccepted(customer.getProfilePushAccepted() != null
                && customer.getProfilePushAccepted());

        // The birth date is stored as epoch milliseconds and turned into a Date through Calendar
        // only when present. When it is absent, the form's birth date is left unset.
        Long birthDate = customer.getBirthDate();
        if (birthDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(birthDate);
            formWidgetViewModel.setBirthDate(cal.getTime());
        }

        // This may be null when there is no metadata mapping, because createFieldList returns null
        // in that case.
        formWidgetViewModel.setExtraFields(createFieldList(model.getCustomer(), model.getMapping()));

        return formWidgetViewModel;
    }

    /**
     * Chooses a localized label from the field key. An unknown key leaves the label empty, so a
     * non-required unknown field gives just a space and the optional suffix.
     */
    private String getFormFieldLabel(String field, boolean required) {
        String label = "";
        if ("lastName".equals(field)) {
            label = mResourceManager.getString(R.string.form_lastName);
        } else if ("birthDate".equals(field)) {
            label = mResourceManager.getString(R.string.form_birthDate);
        } else if ("gender".equals(field)) {
            label = mResourceManager.getString(R.string.form_gender);
        } else if ("city".equals(field)) {
            label = mResourceManager.getString(R.string.form_city);
        } else if ("phone".equals(field)) {
            label = mResourceManager.getString(R.string.form_phone);
        } else if ("address".equals(field)) {
            label = mResourceManager.getString(R.string.form_address);
        } else if ("zip".equals(field)) {
            label = mResourceManager.getString(R.string.form_zipCode);
        } else if ("province".equals(field)) {
            label = mResourceManager.getString(R.string.form_province);
        } else if ("country".equals(field)) {
            label = mResourceManager.getString(R.string.form_country);
        }
        if (!required) {
            // Append the optional indication to the label
            label += " " + mOptionalLabel;
        }
        return label;
    }

    /**
     * Returns null, not an empty list, when the mapping is missing or has no items. Otherwise it
     * makes one item per mapping entry, in mapping order, and all items share one themed clear
     * drawable.
     */
    private List<FieldListItemViewModel> createFieldList(Customer customer,
                                                         CustomerMetadataMapping mapping) {
        if (mapping == null || !mapping.hasItems()) {
            return null;
        }
        Map<String, Object> metadata = customer.getMetadata();
        Drawable clearDrawable = mThemeManager.getDrawable("login_formsField_clearButtonImage",
                "login_formsField_clearButtonImageColor");

        List<FieldListItemViewModel> list = new ArrayList<>();

        for (CustomerMetadataMappingItem item : mapping.getItems()) {
            FieldListItemViewModel model = new FieldListItemViewModel();
            String label = getFieldLabel(item.getKey());
            model.setId(item.getKey());
            // The required rule here comes from the mapping item itself, not from allMandatory.
            model.setLabel(item.isMandatory() ? label : label + " " + mOptionalLabel);
            model.setChoices(item.getValue());
            model.setClearDrawable(clearDrawable);
            model.setStyle(FieldListItemViewModel.StyleType.DEFAULT);
            // The value is filled from customer metadata under the same key and cast to String.
            // With no metadata map or no key, the item's value stays unset.
            if (metadata != null && metadata.containsKey(item.getKey())) {
                model.setValue((String) metadata.get(item.getKey()));
            }
            list.add(model);
        }
        return list;
    }

    /**
     * Looks up a resource named customer_metadata_ plus the key. When that lookup gives null or
     * empty text, the raw key is shown, so key shoeSize displays as shoeSize.
     */
    private String getFieldLabel(String field) {
        String label = mResourceManager.getString("customer_metadata_" + field);
        return !TextUtils.isEmpty(label) ? label : field;
    }

    /**
     * Builds a view model holding only the error. required starts as true and is taken from the
     * sign-up map only when the model, its field map and the key are all present; allMandatory
     * then forces it to true.
     */
    @Override
    public UserViewModel create(UserPresenterModel model,
                                DataValidator.Error lastError, String field, boolean allMandatory) {

        UserViewModel viewModel = new UserViewModel();

        boolean required = true;
        if (model != null && model.getSignUpFields() != null) {
            CustomerSignUpFields customerSignUpFields = model.getSignUpFields();
            Map<String, Boolean> fields = customerSignUpFields.getFields();
            if (fields.containsKey(field)) {
                required = fields.get(field);
            }
        }

        // Metadata errors point directly at the caller's field key. All other errors are mapped to
        // fixed form field names.
        viewModel.setErrorField(DataValidator.Error.CUSTOMER_METADATA.equals(lastError)
                ? field : getErrorField(lastError));
        viewModel.setErrorMessage(getErrorMessage(lastError, field, required || allMandatory));

        return viewModel;
    }

    /**
     * Both birth-date errors point at the same birth-date input, and a first-name error uses the
     * literal name "Name". Any other error, including CUSTOMER_METADATA, returns null.
     */
    private String getErrorField(DataValidator.Error error) {
        switch (error) {
            case FIRST_NAME:
                return "Name";
            case LAST_NAME:
                return FormWidgetViewModel.Type.LAST_NAME.getName();
            case BIRTH_DATE:
                return FormWidgetViewModel.Type.BIRTH_DATE.getName();
            case BIRTH_DATE_UNDERAGE:
                return FormWidgetViewModel.Type.BIRTH_DATE.getName();
            case GENDER:
                return FormWidgetViewModel.Type.GENDER.getName();
            case CITY:
                return FormWidgetViewModel.Type.CITY.getName();
            case PHONE:
                return FormWidgetViewModel.Type.PHONE.getName();
            case ADDRESS:
                return FormWidgetViewModel.Type.ADDRESS.getName();
            case ZIP_CODE:
                return FormWidgetViewModel.Type.ZIP_CODE.getName();
            case PROVINCE:
                return FormWidgetViewModel.Type.PROVINCE.getName();
            case COUNTRY:
                return FormWidgetViewModel.Type.COUNTRY.getName();
            default:
                return null;
        }
    }

    /**
     * Most cases fill the invalid-field pattern with a label chosen from the field key, not from
     * the error, so the label is only as right as the key passed in. First name uses its own
     * resource, and the underage error returns a message without the pattern. Metadata errors use
     * getFieldLabel, which adds no optional suffix, and unknown errors give null.
     */
    private String getErrorMessage(DataValidator.Error error, String field, boolean required) {
        String messagePattern = mResourceManager.getString(R.string.form_invalidField);

        switch (error) {
            case FIRST_NAME:
                return String.format(messagePattern, mResourceManager.getString(R.string.form_firstName));
            case LAST_NAME:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case BIRTH_DATE:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case GENDER:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case CITY:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case PHONE:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case ADDRESS:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case ZIP_CODE:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case PROVINCE:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case COUNTRY:
                return String.format(messagePattern, getFormFieldLabel(field, required));
            case BIRTH_DATE_UNDERAGE:
                return mResourceManager.getString(R.string.login_validation_malformedBirthDate);
            case CUSTOMER_METADATA:
                return String.format(messagePattern, getFieldLabel(field));
            default:
                return null;
        }
    }
}
