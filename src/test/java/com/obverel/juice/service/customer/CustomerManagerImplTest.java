/*
 * Robolectric test of CustomerManagerImpl over the application's own component: a freshly
 * registered customer registers with OK, but logging in gives USER_NOT_VALIDATED. Callback codes
 * are collected in order, and each call waits for its answer before the next one starts, so the
 * list index tells which call answered.
 */
package com.obverel.juice.service.customer;

import static org.junit.Assert.assertEquals;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;

import com.obverel.juice.app.ContentApplicationComponent;
import com.obverel.juice.app.CustomerApplicationComponent;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.model.Customer;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
// the app's own Application builds the graph the web service and stores come from
public class CustomerManagerImplTest {

    private static final String EMAIL = "anna.esposito@example.org";
    private static final String PASSWORD = "Vesuvio-1944";

    /**
     * The StandInBackend rule wraps each test.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * A new list for each test, since JUnit builds a new instance for each test method.
     */
    private final List<CustomerManager.ResultCode> results = new ArrayList<>();

    @Test
    public void registeredCustomerIsRefusedUntilTheMailedCodeIsConfirmed() throws Exception {
        // The component must implement both component interfaces; the cast to
        // ContentApplicationComponent gives the content store.
        CustomerApplicationComponent component = (CustomerApplicationComponent)
                ((JuiceApplication) RuntimeEnvironment.getApplication()).getComponent();
        ContentStore contentStore = ((ContentApplicationComponent) component).getContentStore();
        CustomerStore customerStore = component.getCustomerStore();
        // A real Activity, driven through setup, is passed to the manager as its first argument.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerManager manager = new CustomerManagerImpl(activity, component.getCustomerWebService(),
                customerStore, contentStore);
        // Only the registration and login callbacks are overridden, and both record just the code.
        CustomerManagerCallback callback = new SimpleCustomerManagerCallback() {
            @Override
            public void onRegistrationFinished(Customer customer, CustomerManager.ResultCode code, String message) {
                results.add(code);
            }

            @Override
            public void onLoginFinished(Customer customer, CustomerManager.ResultCode code, String message) {
                results.add(code);
            }
        };

        // The customer is created through the store from the stored application, then filled with
        // the test's credentials.
        Customer customer = customerStore.create(contentStore.loadApplication());
        customer.setType(1);
        customer.setEmail(EMAIL);
        customer.setDigestedPassword(PASSWORD);
        customer.setFirstName("Anna");
        manager.register(customer, callback);
        // the tasks run on the AsyncTask pool and answer on the main looper
        waitFor(() -> results.size() == 1);
        // Login starts only after registration has answered, so it sees the registered account.
        manager.login(EMAIL, PASSWORD, callback);
        waitFor(() -> results.size() == 2);

        assertEquals(CustomerManager.ResultCode.OK, results.get(0));
        assertEquals(CustomerManager.ResultCode.USER_NOT_VALIDATED, results.get(1));
    }
}
