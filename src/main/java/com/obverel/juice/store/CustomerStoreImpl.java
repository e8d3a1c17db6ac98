/*
 * Keeps one customer profile in a private SharedPreferences file, with one key per field; a stored
 * primary key that is 0 or missing means no customer. save writes every field and drops any
 * pending registration data. saveRegistrationData stores the whole customer as one JSON string
 * under its own key, until save or deleteRegistrationData removes it. delete clears the profile
 * keys but leaves the registration data, and create touches no storage at all.
 */
package com.obverel.juice.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Rating;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.util.Map;

/**
 * Shared preference based Customer store implementation.
 */
public class CustomerStoreImpl implements CustomerStore {

	/**
	 * Name of the preferences file that holds every key below.
	 */
	private static final String	PREFS							= "customer.prefs";
	
	private static final String PREF_CUSTOMER_PK				= "customerPk";
	
	private static final String PREF_CUSTOMER_EMAIL 			= "customerEmail";
	
	private static final String PREF_CUSTOMER_FIRST_NAME 		= "customerFirstName";
	
	private static final String PREF_CUSTOMER_LAST_NAME 		= "customerLastName";
	
	private static final String PREF_CUSTOMER_BIRTH_DATE 		= "customerBirthDate";
	
	private static final String PREF_CUSTOMER_GENDER 			= "customerGender";
	
	private static final String PREF_CUSTOMER_ADDRESS 			= "customerAddress";
	
	private static final String PREF_CUSTOMER_CITY 				= "customerCity";
	
	private static final String PREF_CUSTOMER_PROVINCE 			= "customerProvince";
	
	private static final String PREF_CUSTOMER_ZIP 				= "customerZip";
	
	private static final String PREF_CUSTOMER_PHONE 			= "customerPhone";
	
	private static final String PREF_CUSTOMER_COUNTRY 			= "customerCountry";
	
	private static final String PREF_CUSTOMER_TOS_ACCEPTED		= "customerTosAccepted";
	
	private static final String PREF_CUSTOMER_PROFILE_PUSH_ACCEPTED	= "customerProfilePushAccepted";
	
	private static final String PREF_CUSTOMER_PICTURE_ID		= "customerPictureId";
	
	/**
	 * Holds the metadata map as a JSON string.
	 */
	private static final String PREF_CUSTOMER_METADATA			= "customerMetadata";
	
	/**
	 * Holds a whole serialized Customer, kept apart from the per-field keys.
	 */
	private static final String	PREF_REGISTRATION_DATA			= "registrationData";
	
	private Context	mContext;
	/**
	 * Shared by load and save for the metadata JSON.
	 */
	private ObjectMapper	mMapper;
	
	public CustomerStoreImpl(final Context context) {
		mContext = context;
		mMapper = new ObjectMapper();
	}

	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#create(com.obverel.juice.model.Application)
	 */
	@Override
	public Customer create(final Application application) {
		// Nothing is read from or written to preferences here.
		final Customer customer = new Customer();
		customer.setApplication(application);
		return customer;
	}
	
	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#load(com.obverel.juice.model.Application)
	 */
	@Override
	public Customer load(final Application application) {
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		final int customerPk = prefs.getInt(PREF_CUSTOMER_PK, 0);
		// A missing or zero pk means nothing was saved, or delete has run since.
		if (customerPk == 0) {
			return null;
		}
		final Customer customer = create(application);
		customer.setPk(customerPk);
		customer.setEmail(prefs.getString(PREF_CUSTOMER_EMAIL, null));
		customer.setFirstName(prefs.getString(PREF_CUSTOMER_FIRST_NAME, null));
		customer.setLastName(prefs.getString(PREF_CUSTOMER_LAST_NAME, null));
		// Checked first because the default 0 from getLong would otherwise be set as a real birth
		// date.
		if (prefs.contains(PREF_CUSTOMER_BIRTH_DATE)) {
			customer.setBirthDate(prefs.getLong(PREF_CUSTOMER_BIRTH_DATE, 0));
		}
		customer.setGender(prefs.getString(PREF_CUSTOMER_GENDER, null));
		customer.setAddress(prefs.getString(PREF_CUSTOMER_ADDRESS, null));
		customer.setCity(prefs.getString(PREF_CUSTOMER_CITY, null));
		customer.setProvince(prefs.getString(PREF_CUSTOMER_PROVINCE, null));
		customer.setZip(prefs.getString(PREF_CUSTOMER_ZIP, null));
		customer.setPhone(prefs.getString(PREF_CUSTOMER_PHONE, null));
		customer.setCountry(prefs.getString(PREF_CUSTOMER_COUNTRY, null));
		customer.setTosAccepted(prefs.getBoolean(PREF_CUSTOMER_TOS_ACCEPTED, false));
		customer.setProfilePushAccepted(prefs.getBoolean(PREF_CUSTOMER_PROFILE_PUSH_ACCEPTED, false));
		customer.setPictureId(prefs.getString(PREF_CUSTOMER_PICTURE_ID, null));
		final String metadataString = prefs.getString(PREF_CUSTOMER_METADATA, null);
		// Null or empty text leaves metadata unset. Unreadable JSON is logged and also leaves it
		// unset rather than failing the load.
		if (!TextUtils.isEmpty(metadataString)) {
			try {
				customer.setMetadata(mMapper.readValue(metadataString, Map.class));
			} catch (IOException e) {
				Log.w(getClass().getSimpleName(), "Unable to read metadata value", e);
			}
		}
		return customer;
	}

	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#save(com.obverel.juice.model.Customer)
	 */
	@Override
	public void save(final Customer customer) {
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		// Removes pending registration data in the same edit. putString with a null value removes
		// that key, so null fields are cleared rather than stored.
		editor.remove(PREF_REGISTRATION_DATA)
			  .putInt(PREF_CUSTOMER_PK, customer.getPk())
			  .putString(PREF_CUSTOMER_EMAIL, customer.getEmail())
			  .putString(PREF_CUSTOMER_FIRST_NAME, customer.getFirstName())
			  .putString(PREF_CUSTOMER_LAST_NAME, customer.getLastName())
			  .putString(PREF_CUSTOMER_GENDER, customer.getGender())
			  .putString(PREF_CUSTOMER_ADDRESS, customer.getAddress())
			  .putString(PREF_CUSTOMER_CITY, customer.getCity())
			  .putString(PREF_CUSTOMER_PROVINCE, customer.getProvince())
			  .putString(PREF_CUSTOMER_ZIP, customer.getZip())
			  .putString(PREF_CUSTOMER_PHONE, customer.getPhone())
			  .putString(PREF_CUSTOMER_COUNTRY, customer.getCountry())
			  .putBoolean(PREF_CUSTOMER_TOS_ACCEPTED, customer.getTosAccepted())
			  .putBoolean(PREF_CUSTOMER_PROFILE_PUSH_ACCEPTED, customer.getProfilePushAccepted())
			  .putString(PREF_CUSTOMER_PICTURE_ID, customer.getPictureId());
		final Long birthDate = customer.getBirthDate();
		// A null birth date or null metadata writes nothing, so a value stored earlier under that
		// key stays and load returns it.
		if (birthDate != null) {
			editor.putLong(PREF_CUSTOMER_BIRTH_DATE, birthDate);
		}
		final Map<String, Object> metadata = customer.getMetadata();
		if (metadata != null) {
			try {
				editor.putString(PREF_CUSTOMER_METADATA, mMapper.writeValueAsString(metadata));
			} catch (JsonProcessingException e) {
				// The rest of the profile is still applied below, just without new metadata.
				Log.w(getClass().getSimpleName(), "Unable to write metadata value", e);
			}
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a load right after this sees the new values.
		editor.apply();

		// Set customer ratings (if any)
		final Rating[] ratingList = customer.getRatings();
		if (ratingList != null) {
			for (final Rating rating : ratingList) {
				com.obverel.juice.model.custom.Rating.rate(rating.getSocialId(), rating.getValue());
			}
		}
	}
		
	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#delete()
	 */
	@Override
	public void delete() {
		// Removes every profile key, including birth date and metadata, but not
		// PREF_REGISTRATION_DATA.
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		prefs.edit()
				.remove(PREF_CUSTOMER_PK)
				.remove(PREF_CUSTOMER_EMAIL)
				.remove(PREF_CUSTOMER_FIRST_NAME)
				.remove(PREF_CUSTOMER_LAST_NAME)
				.remove(PREF_CUSTOMER_BIRTH_DATE)
				.remove(PREF_CUSTOMER_GENDER)
				.remove(PREF_CUSTOMER_ADDRESS)
				.remove(PREF_CUSTOMER_CITY)
				.remove(PREF_CUSTOMER_PROVINCE)
				.remove(PREF_CUSTOMER_ZIP)
				.remove(PREF_CUSTOMER_PHONE)
				.remove(PREF_CUSTOMER_COUNTRY)
				.remove(PREF_CUSTOMER_TOS_ACCEPTED)
				.remove(PREF_CUSTOMER_PROFILE_PUSH_ACCEPTED)
				.remove(PREF_CUSTOMER_PICTURE_ID)
				.remove(PREF_CUSTOMER_METADATA)
				.apply();

		// Stored user ratings are cleared only when Rating reports that the user is not anonymous.
		if (!com.obverel.juice.model.custom.Rating.isAnonymous()) {
			com.obverel.juice.model.custom.Rating.clearUserRatings();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#loadRegistrationData()
	 */
	@Override
	public String loadRegistrationData() {
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Null when nothing is pending, including after save has removed it.
		return prefs.getString(PREF_REGISTRATION_DATA, null);
	}	
	
	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#saveRegistrationData(com.obverel.juice.model.Customer)
	 */
	@Override
	public String saveRegistrationData(Customer customer) {
        // Returns the JSON text that was stored, or null when serialization fails, and in that
        // case preferences stay unchanged.
        String serializedCustomerData = null;
        ObjectMapper mapper = new ObjectMapper();
        try {
            serializedCustomerData = mapper.writeValueAsString(customer);
			final SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			prefs.edit()
					.putString(PREF_REGISTRATION_DATA, serializedCustomerData)
					.commit();
        } catch (final JsonProcessingException e) {
            Log.e(Customer.class.getSimpleName(), e, "Unable to save registration data for customer");
        }
        return serializedCustomerData;
    }

	/* (non-Javadoc)
	 * @see com.obverel.juice.store.CustomerStore#deleteRegistrationData()
	 */
    @Override
    public void deleteRegistrationData() {
		final SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Also committed synchronously, unlike save and delete, which use apply.
		prefs.edit()
				.remove(PREF_REGISTRATION_DATA)
				.commit();
    }
}
