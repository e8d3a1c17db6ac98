/*
 * Reads application settings from MetaData, either by raw key or by SettingStore.Key, whose
 * getName supplies the prefixed lookup key. Customer metadata mappings and sign-up fields are
 * stored as JSON array strings. mapSettingTo parses them into item arrays, and the fetch helpers
 * fold those arrays into model objects that carry a separate list of mandatory keys. A missing,
 * empty or unparsable setting produces null rather than an exception.
 */
package com.obverel.showtime.store;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.util.Log;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.store.model.CustomerSignUpFieldItem;
import com.obverel.showtime.store.model.CustomerSignUpFields;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SettingStoreImpl implements SettingStore {

    private static final String TAG = SettingStoreImpl.class.getSimpleName();

    private MetaData mMetaData;
    private ObjectMapper mObjectMapper;

    public SettingStoreImpl(MetaData metaData, ObjectMapper objectMapper) {
        mMetaData = metaData;
        mObjectMapper = objectMapper;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T getValue(String key, Class<T> classType) {
        return mMetaData.getValue(key, classType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T getValue(Key key, Class<T> classType) {
        // Delegates with the prefixed name, so Key.GOOGLE_PLAY_ID is looked up as
        // com.obverel.juice.googlePlayId.
        return getValue(key.getName(), classType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CustomerMetadataMapping getCustomerMetadataMapping() {
        String settingName = Key.CUSTOMER_METADATA_MAPPING.getName();
        CustomerMetadataMappingItem[] items = mapSettingTo(settingName, CustomerMetadataMappingItem[].class);
        return fetchCustomerMetadataMapping(items);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CustomerMetadataMapping getCampaignCustomerMetadataMapping() {
        String settingName = Key.CAMPAIGN_CUSTOMER_METADATA_MAPPING.getName();
        CustomerMetadataMappingItem[] items = mapSettingTo(settingName, CustomerMetadataMappingItem[].class);
        return fetchCustomerMetadataMapping(items);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CustomerSignUpFields getCustomerSignUpFields() {
        String settingName = Key.CUSTOMER_SIGNUP_FIELDS.getName();
        CustomerSignUpFieldItem items[] = mapSettingTo(settingName, CustomerSignUpFieldItem[].class);
        return fetchCustomerSettingFields(items);
    }

    /**
     * For items email (mandatory) and phone (optional), this gives fields {email=true,
     * phone=false} and mandatory keys [email]. A repeated key keeps its last flag in fields but
     * stays in the mandatory keys if any occurrence was mandatory, and the LinkedHashSet keeps
     * first-seen order without duplicates. A null or empty array gives null.
     */
    private CustomerSignUpFields fetchCustomerSettingFields(CustomerSignUpFieldItem[] items) {
        if (items != null && items.length > 0) {
            Set<String> mandatoryKeysSet = new LinkedHashSet<>();
            Map<String, Boolean> fields = new HashMap<>();

            for (CustomerSignUpFieldItem signUpField : items) {
                String key = signUpField.getKey();
                boolean mandatoryField = signUpField.isMandatory();
                fields.put(key, mandatoryField);
                if (mandatoryField) {
                    mandatoryKeysSet.add(key);
                }
            }

            CustomerSignUpFields signUpFields = new CustomerSignUpFields();
            signUpFields.setMandatoryKeys(mandatoryKeysSet.toArray(new String[mandatoryKeysSet.size()]));
            signUpFields.setFields(fields);

            return signUpFields;
        }

        return null;
    }

    private CustomerMetadataMapping fetchCustomerMetadataMapping(
            CustomerMetadataMappingItem[] items) {
        // Unlike the sign-up fields, the items are kept whole, optional ones included, and only
        // the mandatory keys are extracted.
        if (items != null && items.length > 0) {
            Set<String> mandatoryKeysSet = new LinkedHashSet<>();
            for (CustomerMetadataMappingItem mappingItem : items) {
                if (mappingItem.isMandatory()) {
                    mandatoryKeysSet.add(mappingItem.getKey());
                }
            }

            CustomerMetadataMapping customerMetadataMapping = new CustomerMetadataMapping();
            customerMetadataMapping.setMandatoryKeys(mandatoryKeysSet.toArray(new String[mandatoryKeysSet.size()]));
            customerMetadataMapping.setItems(items);
            return customerMetadataMapping;
        }
        return null;
    }

    private <E> E mapSettingTo(String settingName, Class<E> classRef) {
        try {
            // Building a JavaType from the array class lets Jackson read a top-level JSON array
            // into that element type.
            JavaType javaType = mObjectMapper.getTypeFactory().constructType(classRef);
            String json = mMetaData.getValue(settingName, String.class);
            // A missing or empty setting skips parsing and falls through to null.
            if (!TextUtils.isEmpty(json)) {
                return mObjectMapper.readValue(json, javaType);
            }
        } catch (IllegalStateException | IOException e) {
            Log.e(TAG, e, "Error occurred while reading " + settingName + " setting");
        }

        return null;
    }
}
