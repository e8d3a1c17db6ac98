/*
 * Checks that a customer saved through one CustomerStoreImpl is read back, field by field, by a
 * fresh instance built on the same Context, so the stored data outlives the store object. The test
 * first shows that loading before any save gives nothing. It then creates, fills and saves a
 * customer, and compares the loaded copy.
 */
package com.obverel.juice.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomerStoreImplTest {

    @Test
    public void savedCustomerIsLoadedAgainByTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        Application application = new Application();
        // Nothing has been saved yet in this test, so load must return null rather than an empty
        // customer.
        assertNull(new CustomerStoreImpl(context).load(application));

        CustomerStore store = new CustomerStoreImpl(context);
        // create links the new customer to this application, and the final assertion expects that
        // link back after loading.
        Customer customer = store.create(application);
        customer.setPk(42);
        customer.setEmail("anna.esposito@example.org");
        customer.setFirstName("Anna");
        customer.setLastName("Esposito");
        customer.setBirthDate(631152000000L);
        customer.setTosAccepted(true);
        customer.setMetadata(Collections.<String, Object>singletonMap("subscription", "prosa"));
        store.save(customer);

        // a new store, as after a restart, reads the same preferences
        Customer loaded = new CustomerStoreImpl(context).load(application);
        // getPk and getBirthDate return boxed values, so the expected values are boxed too and
        // compared with equals.
        assertEquals(Integer.valueOf(42), loaded.getPk());
        assertEquals("anna.esposito@example.org", loaded.getEmail());
        assertEquals("Esposito", loaded.getLastName());
        assertEquals(Long.valueOf(631152000000L), loaded.getBirthDate());
        assertTrue(loaded.getTosAccepted());
        // The metadata map must survive the round trip with its value still a String.
        assertEquals("prosa", loaded.getMetadata().get("subscription"));
        // The loaded customer must be linked to the application that was passed to load.
        assertEquals(application, loaded.getApplication());
    }
}
