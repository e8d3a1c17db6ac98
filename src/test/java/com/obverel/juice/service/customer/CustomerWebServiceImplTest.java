package com.obverel.juice.service.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.ws.WebServiceResultCode;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import stubs.server.BackendServer;

/**
 * The customer web service at the manifest's endpoint (the stand-in backend on localhost): a
 * customer who registered and confirmed the mailed code logs in with that password and no other.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerWebServiceImplTest {

    private static final String EMAIL = "ada@example.com";

    private final ObjectMapper mapper = new ObjectMapper();
    private BackendServer backend;
    private CustomerWebService webService;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        // configure() only reads the application from the content store
        ContentStore contentStore = (ContentStore) Proxy.newProxyInstance(ContentStore.class.getClassLoader(),
                new Class<?>[]{ContentStore.class},
                (proxy, method, args) -> method.getName().equals("loadApplication") ? new Application() : null);
        webService = new CustomerWebServiceImpl(contentStore, new CustomerStoreImpl(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void registeredCustomerLogsInWithItsPasswordOnly() throws Exception {
        webService.register(mapper.writeValueAsString(customer("secret")));
        Customer confirmation = customer(null);
        confirmation.setValidationCode(backend.lastCodeSentTo(EMAIL));
        webService.validate(mapper.writeValueAsString(confirmation));

        assertEquals(WebServiceResultCode.RESULT_OK, login("secret"));
        assertEquals(WebServiceResultCode.WRONG_PASSWORD, login("Secret"));
    }

    private Customer customer(String password) {
        Customer customer = new Customer();
        customer.setType(1);
        customer.setEmail(EMAIL);
        customer.setDigestedPassword(password);
        return customer;
    }

    /** The code the app's login task reports: RESULT_OK or the server's status. */
    private int login(String password) throws Exception {
        final int[] code = new int[1];
        new LoginTask(webService, new LoginTask.LoginCallback() {
            @Override
            public void onLoginSuccessful(Customer customer) {
                code[0] = EMAIL.equals(customer.getEmail()) ? WebServiceResultCode.RESULT_OK : WebServiceResultCode.GENERIC_ERROR;
            }

            @Override
            public void onLoginFailed(Customer customer, int errorCode, String errorMessage) {
                code[0] = errorCode;
            }
        }).execute(customer(password)).get();
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }
}
