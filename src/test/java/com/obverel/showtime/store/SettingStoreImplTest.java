/*
 * Feeds JSON settings to SettingStoreImpl through a MetaData stub backed by a map, then checks the
 * typed objects that the store builds with Jackson. A test puts a JSON string under a setting key
 * in mValues. The store reads it through getValue and maps it to a CustomerMetadataMapping or
 * CustomerSignUpFields.
 */
package com.obverel.showtime.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerSignUpFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingStoreImplTest {

    /**
     * Maps setting keys to values; a key that is absent reads as null.
     */
    private final Map<String, Object> mValues = new HashMap<>();

    /**
     * The initialize and update methods do nothing, so getValue is the only way settings reach the
     * store.
     */
    private final MetaData mMetaData = new MetaData() {
        @Override
        public void initializeFromConfiguration() {
        }

        @Override
        public void initializeFromDatabase() {
        }

        @Override
        public void updateFromDatabase() {
        }

        @Override
        public <T> T getValue(String key, Class<T> type) {
            // type.cast throws ClassCastException when the stored value is not of the requested
            // type; null casts to null.
            return type.cast(mValues.get(key));
        }
    };

    /**
     * Built once per test instance, so each test sees only the values it put into mValues.
     */
    private final SettingStore mSettingStore = new SettingStoreImpl(mMetaData, new ObjectMapper());

    @Test
    public void readsTheCampaignCustomerMetadataMappingSetting() {
        // Two entries: favouriteGenre is mandatory with two allowed values, and city is optional
        // with no values.
        mValues.put("com.obverel.juice.campaignCustomerMetadataMapping",
                "[{\"key\":\"favouriteGenre\",\"mandatory\":true,\"value\":[\"Opera\",\"Ballet\"]},"
                        + "{\"key\":\"city\",\"mandatory\":false}]");

        CustomerMetadataMapping mapping = mSettingStore.getCampaignCustomerMetadataMapping();

        assertTrue(mapping.hasItems());
        assertEquals(2, mapping.getItems().length);
        assertEquals("favouriteGenre", mapping.getItems()[0].getKey());
        assertArrayEquals(new String[]{"Opera", "Ballet"}, mapping.getItems()[0].getValue());
        assertFalse(mapping.getItems()[1].isMandatory());
        // getMandatoryKeys keeps only the entries marked mandatory, here favouriteGenre alone.
        assertArrayEquals(new String[]{"favouriteGenre"}, mapping.getMandatoryKeys());
        // Without the setting there is no mapping.
        assertNull(mSettingStore.getCustomerMetadataMapping());
    }

    @Test
    public void readsTheSignUpFieldsSetting() {
        // One mandatory and one optional field, given as key and mandatory pairs.
        mValues.put("com.obverel.juice.customerSignUpFields",
                "[{\"key\":\"lastName\",\"mandatory\":true},{\"key\":\"gender\",\"mandatory\":false}]");

        CustomerSignUpFields fields = mSettingStore.getCustomerSignUpFields();

        // getFields maps each key to its mandatory flag, lastName to TRUE and gender to FALSE.
        assertEquals(Boolean.TRUE, fields.getFields().get("lastName"));
        assertEquals(Boolean.FALSE, fields.getFields().get("gender"));
        // As with the mapping, only the mandatory key lastName is listed.
        assertArrayEquals(new String[]{"lastName"}, fields.getMandatoryKeys());
    }
}
