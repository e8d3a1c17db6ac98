/*
 * Holds the state of a customer form for the view that renders it: for each field, a flag for
 * whether it is shown, a hint and a current value, plus two consent flags and the extra metadata
 * fields. @Getter and @Setter give every field a getter and a setter, so the class is a mutable
 * holder with no checks, and callers may fill and read it in any order.
 */
package com.obverel.showtime.common.widget.form.model;

import com.obverel.showtime.common.widget.fieldlist.model.FieldListItemViewModel;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The customer form fields to show (each optional), their hints and their current values, and the
 * extra fields of the customer metadata.
 */
@Getter
@Setter
public class FormWidgetViewModel {

    /**
     * The fields of the form; the name identifies a field in error (see FormWidgetView
     * renderInvalidField).
     */
    public enum Type {
        /**
         * Each constant carries a fixed name string that getName() returns; the two consent flags
         * have no constant.
         */
        LAST_NAME("LastName"),
        BIRTH_DATE("BirthDate"),
        GENDER("Gender"),
        CITY("City"),
        PHONE("Phone"),
        ADDRESS("Address"),
        ZIP_CODE("ZipCode"),
        PROVINCE("Province"),
        COUNTRY("Country");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Every flag starts false, so each field stays hidden until its flag is set.
     */
    private boolean showLastName;
    private boolean showBirthDate;
    private boolean showGender;
    private boolean showCity;
    private boolean showPhone;
    private boolean showAddress;
    private boolean showZip;
    private boolean showProvince;
    private boolean showCountry;
    private boolean showTos;
    private boolean showProfilePush;

    /**
     * Hints and values start null; of the show flags, only showTos and showProfilePush have no
     * matching hint.
     */
    private String lastNameHint;
    private String birthDateHint;
    private String genderHint;
    private String cityHint;
    private String phoneHint;
    private String addressHint;
    private String zipCodeHint;
    private String provinceHint;
    private String countryHint;

    private String lastName;
    private Date birthDate;
    /**
     * One of the gender symbols (R.array.gender_symbols).
     */
    private String gender;
    private String city;
    private String phone;
    private String address;
    private String zipCode;
    private String province;
    private String country;
    private boolean tosAccepted;
    private boolean profilePushAccepted;

    /**
     * Fields of the customer metadata; null when there are none.
     */
    private List<FieldListItemViewModel> extraFields;
}
