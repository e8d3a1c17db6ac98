/*
 * JSON bean of the signed-in customer, sent to and received from the customer web services.
 * setDigestedPassword stores only the SHA-256 hex digest of a clear password, and
 * getBasicAuthCredentials combines that digest with the email for HTTP basic authentication.
 * Computed or local-only accessors carry @JsonIgnore, so Jackson neither writes nor reads them.
 * Profile answers live in the metadata map.
 */
package com.obverel.juice.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's user as the customer web services know it. Type tells how the customer signs in:
 * 1 email and password, 2 Facebook, 4 Twitter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Customer {

    private Integer pk;
    /**
     * Primitive, so a new Customer has type 0, none of the sign-in kinds, until setType is called.
     */
    private int type;
    private String email;
    private String password;
    private String validationCode;
    private String nickName;
    private String firstName;
    private String lastName;
    private Long birthDate;
    private String gender;
    private String address;
    private String city;
    private String province;
    private String zip;
    private String phone;
    private String country;
    /**
     * Both consent flags start false rather than null, so they are sent as false unless set.
     */
    private Boolean tosAccepted = false;
    private Boolean profilePushAccepted = false;
    private String pictureId;
    private String pictureUrl;
    /**
     * Null until setMetadata or setMetadataValue sets it.
     */
    private Map<String, Object> metadata;
    private Rating[] ratings;
    private Application application;

    public Integer getPk() {
        return pk;
    }

    public void setPk(Integer pk) {
        this.pk = pk;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the SHA-256 digest of the password, hex encoded, as the web services take it
     */
    public String getPassword() {
        return password;
    }

    /**
     * Stores the value as given, without hashing; setDigestedPassword is the one that hashes.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Keeps the digest of the given clear password, never the password itself.
     */
    @JsonIgnore
    public void setDigestedPassword(String clearPassword) {
        // A null clear password clears the stored digest instead of hashing.
        this.password = clearPassword != null ? digest(clearPassword) : null;
    }

    /**
     * @return the email and the password digest in the form of HTTP basic authentication,
     *         Base64("email:digest")
     */
    @JsonIgnore
    public String getBasicAuthCredentials() {
        // String concatenation writes a null email or password as the text "null".
        String credentials = email + ":" + password;
        // Example: email e and digest d give the Base64 of "e:d"; NO_WRAP keeps the result on one
        // line, as an Authorization header needs.
        return Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return first and last name joined by a space, leaving out the missing or empty ones
     */
    @JsonIgnore
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        // Example: "Ann" and null give "Ann", "" and "Lee" give "Lee", both give "Ann Lee", and
        // neither gives "".
        if (firstName != null && !firstName.isEmpty()) {
            fullName.append(firstName);
        }
        if (lastName != null && !lastName.isEmpty()) {
            // The space is added only after a first name, so there is never a leading space.
            if (fullName.length() > 0) {
                fullName.append(' ');
            }
            fullName.append(lastName);
        }
        return fullName.toString();
    }

    /**
     * @return the birth date in milliseconds since the epoch
     */
    public Long getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Long birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Boolean getTosAccepted() {
        return tosAccepted;
    }

    public void setTosAccepted(Boolean tosAccepted) {
        this.tosAccepted = tosAccepted;
    }

    public Boolean getProfilePushAccepted() {
        return profilePushAccepted;
    }

    public void setProfilePushAccepted(Boolean profilePushAccepted) {
        this.profilePushAccepted = profilePushAccepted;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    /**
     * The URL is worked out on the device from the picture id, so it is not sent.
     */
    @JsonIgnore
    public String getPictureUrl() {
        // Both accessors are ignored by Jackson, so pictureUrl stays null after deserialization
        // until setPictureUrl runs.
        return pictureUrl;
    }

    @JsonIgnore
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * @return the customer's answers to the app's own profile fields, by field key
     */
    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    /**
     * @return the metadata value of the key, or null when missing or not of the given type
     */
    public <T> T getMetadataValue(String key, Class<T> type) {
        // Returns null without creating the map, unlike setMetadataValue.
        if (metadata == null) {
            return null;
        }
        Object value = metadata.get(key);
        // isInstance is false for null, so a missing key also gives null. No conversion is done,
        // so an Integer value read with Long.class gives null.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public void setMetadataValue(String key, Object value) {
        if (metadata == null) {
            // The map is created on first use, so this works on a Customer received without
            // metadata.
            metadata = new HashMap<>();
        }
        metadata.put(key, value);
    }

    /**
     * @return the ratings the customer gave, as the web services return them with the customer
     */
    public Rating[] getRatings() {
        // The array as deserialized; null when the response carries none.
        return ratings;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    private static String digest(String clearPassword) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Hashes the UTF-8 bytes, so non-ASCII passwords give the same digest on every device.
            byte[] hash = messageDigest.digest(clearPassword.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x pads to two digits and prints a negative byte unsigned, for example 10 as
                // "0a" and -1 as "ff"; 32 bytes give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Wrapped in an unchecked exception, so setDigestedPassword declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
