/*
 * Validates a form bundle by running a chain of checks, joined with short-circuit ||, chosen by
 * the ValidationType. The first failing check calls fail, which records the Error and the field
 * key and returns true, ending the chain. hasError clears the previous result first, so the
 * getters always describe the latest call. The sign up and purchase checks walk FORM_FIELDS in
 * insertion order and also test that the birth date is in the past. Customer metadata is checked
 * against a key list carried in the bundle itself.
 */
package com.obverel.showtime.common.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Checks the data of the customer forms (login, registration, email confirmation, password change,
 * profile update, sign up fields, customer metadata) before they are sent. After
 * {@link #hasError(ValidationType, Bundle)} returned true, {@link #getError()} tells what is wrong
 * and {@link #getErrorFieldKey()} the data key of the field at fault.
 */
public class DataValidator {

    /**
     * Selects which chain of checks hasError runs.
     */
    public enum ValidationType {
        LOGIN,
        REGISTRATION,
        EMAIL_CONFIRMATION,
        PASSWORD_CHANGE,
        PROFILE_UPDATE,
        /**
         * A profile completed before a purchase: every form field sent is required.
         */
        PROFILE_UPDATE_FOR_PURCHASE,
        /**
         * The fields listed as mandatory in "customerSignUpFieldKeys" are required.
         */
        SIGN_UP_FIELDS,
        /**
         * The metadata keys listed in "customerMetadataMappingKeys" are required.
         */
        CUSTOMER_METADATA
    }

    /**
     * The value reported by getError; only the first failing check is reported.
     */
    public enum Error {
        EMAIL,
        PASSWORD,
        PASSWORD_CONFIRMATION,
        VALIDATION_CODE,
        FIRST_NAME,
        LAST_NAME,
        BIRTH_DATE,
        /**
         * A birth date that is not in the past.
         */
        BIRTH_DATE_UNDERAGE,
        GENDER,
        CITY,
        PHONE,
        ADDRESS,
        ZIP_CODE,
        PROVINCE,
        COUNTRY,
        CUSTOMER_METADATA
    }

    /**
     * Bundle keys of the form values.
     */
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String CONFIRM_PASSWORD = "confirmPassword";
    private static final String VALIDATION_CODE = "validationCode";
    private static final String FIRST_NAME = "firstName";
    private static final String BIRTH_DATE = "birthDate";
    private static final String COUNTRY = "country";
    /**
     * Bundle keys whose values list which fields or metadata the form requires, not form values
     * themselves.
     */
    private static final String SIGN_UP_FIELD_KEYS = "customerSignUpFieldKeys";
    private static final String METADATA_KEYS = "customerMetadataMappingKeys";

    /**
     * The sign up form fields, in form order, with the error each one gives.
     */
    private static final Map<String, Error> FORM_FIELDS = new LinkedHashMap<>();

    static {
        // LinkedHashMap iterates in insertion order, so this order decides which of several faulty
        // fields is reported; email and first name are checked separately and are not listed here.
        FORM_FIELDS.put("lastName", Error.LAST_NAME);
        FORM_FIELDS.put(BIRTH_DATE, Error.BIRTH_DATE);
        FORM_FIELDS.put("gender", Error.GENDER);
        FORM_FIELDS.put("city", Error.CITY);
        FORM_FIELDS.put("phone", Error.PHONE);
        FORM_FIELDS.put("address", Error.ADDRESS);
        FORM_FIELDS.put("zip", Error.ZIP_CODE);
        FORM_FIELDS.put("province", Error.PROVINCE);
        FORM_FIELDS.put(COUNTRY, Error.COUNTRY);
    }

    /**
     * Result of the last hasError call only; concurrent calls on one instance would overwrite each
     * other's result.
     */
    private Error mError;
    private String mErrorFieldKey;

    /**
     * Checks the data for the given form; the first field at fault, in form order, is kept.
     *
     * @return true when the data is not valid
     */
    public boolean hasError(ValidationType type, Bundle data) {
        // Cleared first so that data that passes leaves both getters returning null.
        mError = null;
        mErrorFieldKey = null;
        switch (type) {
            case LOGIN:
                // The || stops at the first failure; a login with a bad email and no password
                // reports EMAIL only.
                return checkEmail(data) || checkRequired(data, PASSWORD, Error.PASSWORD);
            case EMAIL_CONFIRMATION:
                return checkEmail(data);
            case REGISTRATION:
                // A Facebook (2) or Twitter (4) sign-up has no password of its own.
                boolean social = data.getInt("type", 1) == 2 || data.getInt("type", 1) == 4;
                // A bundle without "type" counts as 1, which is not social, so the password and
                // its confirmation are required; the first name is required for every type.
                return checkEmail(data)
                        || (!social && checkRequired(data, PASSWORD, Error.PASSWORD))
                        || (!social && checkPasswordConfirmation(data))
                        || checkRequired(data, FIRST_NAME, Error.FIRST_NAME);
            case PASSWORD_CHANGE:
                // Checked in this order: password, then the confirmation match, then the code.
                return checkRequired(data, PASSWORD, Error.PASSWORD)
                        || checkPasswordConfirmation(data)
                        || checkRequired(data, VALIDATION_CODE, Error.VALIDATION_CODE);
            case PROFILE_UPDATE:
                return checkRequired(data, FIRST_NAME, Error.FIRST_NAME);
            case PROFILE_UPDATE_FOR_PURCHASE:
                // The first name is checked before any of the FORM_FIELDS.
                return checkRequired(data, FIRST_NAME, Error.FIRST_NAME) || checkFormFieldsForPurchase(data);
            case SIGN_UP_FIELDS:
                return checkSignUpFields(data);
            case CUSTOMER_METADATA:
                return checkMetadata(data);
            default:
                return false;
        }
    }

    /**
     * @return what was wrong in the last data checked, null when it was valid
     */
    public Error getError() {
        return mError;
    }

    /**
     * @return the data key of the field at fault in the last data checked (e.g. "lastName" or a
     * metadata key), null when it was valid
     */
    public String getErrorFieldKey() {
        return mErrorFieldKey;
    }

    /**
     * Always returns true, so a check can end with return fail(...) and still fit the || chains.
     */
    private boolean fail(Error error, String key) {
        mError = error;
        mErrorFieldKey = key;
        return true;
    }

    private boolean checkEmail(Bundle data) {
        String email = data.getString(EMAIL);
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            return fail(Error.EMAIL, EMAIL);
        }
        return false;
    }

    private boolean checkRequired(Bundle data, String key, Error error) {
        if (isBlank(data, key)) {
            return fail(error, key);
        }
        return false;
    }

    private boolean checkPasswordConfirmation(Bundle data) {
        String password = data.getString(PASSWORD);
        // A null password always fails, even when the confirmation is also null; the comparison is
        // case sensitive.
        if (password == null || !password.equals(data.getString(CONFIRM_PASSWORD))) {
            return fail(Error.PASSWORD_CONFIRMATION, CONFIRM_PASSWORD);
        }
        return false;
    }

    /**
     * A birth date is sent as epoch milliseconds; one that is not in the past is refused.
     */
    private boolean checkBirthDate(Bundle data) {
        // An absent birth date passes here, because presence is isBlank's job; a value equal to
        // the current time already fails.
        if (data.containsKey(BIRTH_DATE) && data.getLong(BIRTH_DATE) >= System.currentTimeMillis()) {
            return fail(Error.BIRTH_DATE_UNDERAGE, BIRTH_DATE);
        }
        return false;
    }

    private boolean checkSignUpFields(Bundle data) {
        // Anything other than a Map, including nothing, means no field is mandatory, but the birth
        // date still gets its past check.
        Serializable keys = data.getSerializable(SIGN_UP_FIELD_KEYS);
        Map<?, ?> mandatoryKeys = keys instanceof Map ? (Map<?, ?>) keys : null;
        for (Map.Entry<String, Error> field : FORM_FIELDS.entrySet()) {
            String key = field.getKey();
            // Only Boolean.TRUE makes a field mandatory; a key mapped to false, or to the string
            // "true", does not.
            if (mandatoryKeys != null && Boolean.TRUE.equals(mandatoryKeys.get(key)) && isBlank(data, key)) {
                return fail(field.getValue(), key);
            }
            // The past check runs when the loop reaches the birth date, so with a future birth
            // date and a mandatory empty city, BIRTH_DATE_UNDERAGE is reported.
            if (BIRTH_DATE.equals(key) && checkBirthDate(data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every form field sent must be filled, but the country, which is never forced (its label
     * keeps the optional mark on the purchase form).
     */
    private boolean checkFormFieldsForPurchase(Bundle data) {
        for (Map.Entry<String, Error> field : FORM_FIELDS.entrySet()) {
            String key = field.getKey();
            // A field absent from the bundle is skipped; only one sent blank fails, and a blank
            // country never fails.
            if (!COUNTRY.equals(key) && data.containsKey(key) && isBlank(data, key)) {
                return fail(field.getValue(), key);
            }
        }
        // Unlike checkSignUpFields, the past check runs only after every sent field is filled.
        return checkBirthDate(data);
    }

    private boolean checkMetadata(Bundle data) {
        // A null array means no metadata is required; keys are checked in array order and the
        // first blank one is reported.
        String[] keys = data.getStringArray(METADATA_KEYS);
        if (keys != null) {
            for (String key : keys) {
                if (isBlank(data, key)) {
                    return fail(Error.CUSTOMER_METADATA, key);
                }
            }
        }
        return false;
    }

    /**
     * A birth date is filled when present; any other field when its text is not blank.
     */
    private static boolean isBlank(Bundle data, String key) {
        // The birth date is stored as a long, so its presence alone counts as filled.
        if (BIRTH_DATE.equals(key)) {
            return !data.containsKey(key);
        }
        Object value = data.get(key);
        // Other values are compared by their trimmed text, so the number 0 counts as filled while
        // "  " counts as blank.
        return value == null || TextUtils.isEmpty(value.toString().trim());
    }
}
