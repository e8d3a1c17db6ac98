package com.obverel.showtime.vipercomponent.login;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager.ResultCode;
import com.obverel.juice.store.LocationStoreImpl;
import com.obverel.showtime.app.StandInBackend;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.login.logininteractor.LoginInteractorImpl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A taken e-mail and the password renewal against the stand-in backend, through the login
 * interactor and the customer manager.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private CustomerBench bench;
    private LoginInteractor interactor;

    @Before
    public void setUp() throws Exception {
        // The bench must be built before the interactor, because the interactor takes its content
        // store, customer store, activity and customer manager.
        bench = new CustomerBench(backend.server);
        SettingStoreImpl settingStore = new SettingStoreImpl(ManagerFactory.getInstance().getMetaData(), new ObjectMapper());
        // The interactor shares the bench's customer manager and stores, so every call in the
        // tests goes through the same manager the bench uses.
        interactor = new LoginInteractorImpl(bench.contentStore, bench.customerStore,
                new LocationStoreImpl(bench.activity, ManagerFactory.getInstance().getMetaData()),
                settingStore, bench.customerManager);
    }

    @Test
    public void takenEmailIsRefused() throws Exception {
        bench.registerAndValidate(interactor, "ada@example.com", "secret");

        // Only the type, e-mail and digested password are set, and only the password differs from
        // the registered customer, so the e-mail alone can cause the refusal.
        Customer again = interactor.createCustomer();
        again.setType(1);
        again.setEmail("ada@example.com");
        again.setDigestedPassword("other");
        // await hands a callback to the lambda and returns the ResultCode that callback receives.
        assertEquals(ResultCode.USER_ALREADY_REGISTERED, bench.await(cb -> interactor.register(again, cb)));
    }

    @Test
    public void renewedPasswordReplacesTheOldOne() throws Exception {
        bench.registerAndValidate(interactor, "ada@example.com", "secret");

        // The confirmation request must come first, since lastCodeSentTo reads the code the server
        // recorded for this address.
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.confirmEmail("ada@example.com", cb)));
        String code = backend.server.lastCodeSentTo("ada@example.com");
        // the presenter passes the new password and the mailed code
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.changePassword("ada@example.com", "newSecret", code, cb)));

        // After the change the old password must give WRONG_PASSWORD, and only the new one gives
        // OK.
        assertEquals(ResultCode.WRONG_PASSWORD, bench.await(cb -> interactor.login("ada@example.com", "secret", cb)));
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.login("ada@example.com", "newSecret", cb)));
    }
}
