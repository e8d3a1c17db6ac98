/*
 * Checks DataValidator one ValidationType at a time. Each test builds a Bundle keyed as the
 * validator reads it and calls hasError. On rejection it reads back the Error and the field key
 * that the validator recorded. The validator keeps that outcome as state, and getError and
 * getErrorFieldKey report the last hasError call, so each check reads them right after that call.
 */
package com.obverel.showtime.common.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DataValidatorTest {

    /**
     * A new test instance, and so a new validator, is made for each test method, so an error
     * recorded in one test never reaches another.
     */
    private final DataValidator mValidator = new DataValidator();

    /**
     * Takes keys and values in turn, for example bundle("email", "x", "password", "y") puts two
     * strings; it expects an even count, since it reads i + 1 for every even i.
     */
    private static Bundle bundle(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /**
     * Asserts that the data fails and that the validator then reports the expected error and field
     * key; the getters must be read after hasError because they describe that call.
     */
    private void assertRejected(DataValidator.ValidationType type, Bundle data,
                                DataValidator.Error error, String fieldKey) {
        assertTrue(mValidator.hasError(type, data));
        assertEquals(error, mValidator.getError());
        assertEquals(fieldKey, mValidator.getErrorFieldKey());
    }

    @Test
    public void loginNeedsAWellFormedEmailAndAPassword() {
        assertFalse(mValidator.hasError(DataValidator.ValidationType.LOGIN,
                bundle("email", "anna@example.com", "password", "secret")));
        // A passing check leaves no recorded error.
        assertNull(mValidator.getError());

        // A missing @ makes the email malformed; the password is valid, so EMAIL is the error
        // reported, with the key email.
        assertRejected(DataValidator.ValidationType.LOGIN, bundle("email", "anna.example.com", "password", "secret"),
                DataValidator.Error.EMAIL, "email");
        // Only the empty password is wrong here, so PASSWORD is reported with the key password.
        assertRejected(DataValidator.ValidationType.LOGIN, bundle("email", "anna@example.com", "password", ""),
                DataValidator.Error.PASSWORD, "password");
    }

    @Test
    public void registrationNeedsTheSamePasswordTwiceAndAFirstName() {
        Bundle data = bundle("email", "anna@example.com", "password", "secret",
                "confirmPassword", "secret", "firstName", "Anna");
        assertFalse(mValidator.hasError(DataValidator.ValidationType.REGISTRATION, data));

        // secret and secreT differ only in the case of the last letter, and the pair is still
        // rejected, so the comparison is case sensitive.
        data.putString("confirmPassword", "secreT");
        assertRejected(DataValidator.ValidationType.REGISTRATION, data,
                DataValidator.Error.PASSWORD_CONFIRMATION, "confirmPassword");

        data.putString("confirmPassword", "secret");
        // A first name made only of spaces is rejected like a missing one.
        data.putString("firstName", "  ");
        assertRejected(DataValidator.ValidationType.REGISTRATION, data, DataValidator.Error.FIRST_NAME, "firstName");

        // a Facebook sign-up has no password fields
        Bundle facebook = bundle("email", "anna@example.com", "firstName", "Anna");
        // With the int 2 under type, the same REGISTRATION check passes without password or
        // confirmPassword.
        facebook.putInt("type", 2);
        assertFalse(mValidator.hasError(DataValidator.ValidationType.REGISTRATION, facebook));
    }

    @Test
    public void passwordChangeNeedsTheValidationCode() {
        Bundle data = bundle("password", "secret", "confirmPassword", "secret", "validationCode", "");
        assertRejected(DataValidator.ValidationType.PASSWORD_CHANGE, data,
                DataValidator.Error.VALIDATION_CODE, "validationCode");
    }

    @Test
    public void signUpFieldsNeedTheMandatoryOnesAndABirthDateInThePast() {
        HashMap<String, Boolean> mandatory = new HashMap<>();
        mandatory.put("city", true);
        Bundle data = bundle("lastName", "", "city", "Napoli");
        // The map under customerSignUpFieldKeys says which sign-up fields are mandatory; here only
        // city is.
        data.putSerializable("customerSignUpFieldKeys", mandatory);
        // An empty last name is fine: it is not mandatory.
        assertFalse(mValidator.hasError(DataValidator.ValidationType.SIGN_UP_FIELDS, data));

        data.putString("city", "");
        assertRejected(DataValidator.ValidationType.SIGN_UP_FIELDS, data, DataValidator.Error.CITY, "city");

        data.putString("city", "Napoli");
        // City is valid again, and the birth date is one day (24 * 60 * 60 * 1000 ms) after now,
        // so the only failure is BIRTH_DATE_UNDERAGE on birthDate.
        data.putLong("birthDate", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
        assertRejected(DataValidator.ValidationType.SIGN_UP_FIELDS, data,
                DataValidator.Error.BIRTH_DATE_UNDERAGE, "birthDate");
    }

    @Test
    public void aPurchaseProfileNeedsEveryFieldSentButTheCountry() {
        // Both names are set and address and country are empty; the error is reported on address,
        // so the empty country is not what fails the check.
        Bundle data = bundle("firstName", "Anna", "lastName", "Rossi", "address", "", "country", "");
        assertRejected(DataValidator.ValidationType.PROFILE_UPDATE_FOR_PURCHASE, data,
                DataValidator.Error.ADDRESS, "address");
        // The plain profile update only needs the first name.
        assertFalse(mValidator.hasError(DataValidator.ValidationType.PROFILE_UPDATE, data));
    }

    @Test
    public void customerMetadataNeedsEachListedKey() {
        Bundle data = bundle("favouriteGenre", "Opera", "seat", "");
        // The string array under customerMetadataMappingKeys names the keys to check;
        // favouriteGenre has a value, so the empty seat fails, and the key itself is reported as
        // the field key.
        data.putStringArray("customerMetadataMappingKeys", new String[]{"favouriteGenre", "seat"});
        assertRejected(DataValidator.ValidationType.CUSTOMER_METADATA, data,
                DataValidator.Error.CUSTOMER_METADATA, "seat");
    }
}
