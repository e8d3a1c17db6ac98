package com.obverel.showtime.vipercomponent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager.ResultCode;
import com.obverel.juice.store.LocationStoreImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.login.logininteractor.LoginInteractorImpl;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Registration, validation, login, password renewal and logout against the stand-in backend,
 * through the login interactor and the customer manager.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private CustomerBench bench;
    private LoginInteractor interactor;

    @Before
    public void setUp() throws Exception {
        bench = new CustomerBench();
        SettingStoreImpl settingStore = new SettingStoreImpl(ManagerFactory.getInstance().getMetaData(), new ObjectMapper());
        interactor = new LoginInteractorImpl(bench.contentStore, bench.customerStore,
                new LocationStoreImpl(bench.activity, ManagerFactory.getInstance().getMetaData()),
                settingStore, bench.customerManager);
    }

    @After
    public void tearDown() {
        bench.close();
    }

    @Test
    public void registeredCustomerValidatesLogsInAndOut() throws Exception {
        Customer validated = bench.registerAndValidate(interactor, "ada@example.com", "secret");
        assertEquals(ResultCode.OK, bench.result);
        assertEquals("ada@example.com", validated.getEmail());

        assertEquals(ResultCode.OK, bench.await(cb -> interactor.login("ada@example.com", "secret", cb)));
        assertEquals("Eduardo", bench.customerManager.loadCustomer().getFirstName());

        interactor.logout();
        assertNull(bench.customerManager.loadCustomer());
    }

    @Test
    public void wrongPasswordAndTakenEmailAreRefused() throws Exception {
        bench.registerAndValidate(interactor, "ada@example.com", "secret");

        assertEquals(ResultCode.WRONG_PASSWORD, bench.await(cb -> interactor.login("ada@example.com", "wrong", cb)));

        Customer again = interactor.createCustomer();
        again.setType(1);
        again.setEmail("ada@example.com");
        again.setDigestedPassword("other");
        assertEquals(ResultCode.USER_ALREADY_REGISTERED, bench.await(cb -> interactor.register(again, cb)));
    }

    @Test
    public void renewedPasswordReplacesTheOldOne() throws Exception {
        bench.registerAndValidate(interactor, "ada@example.com", "secret");

        assertEquals(ResultCode.OK, bench.await(cb -> interactor.confirmEmail("ada@example.com", cb)));
        String code = bench.backend.lastCodeSentTo("ada@example.com");
        // the presenter passes the new password and the mailed code
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.changePassword("ada@example.com", "newSecret", code, cb)));

        assertEquals(ResultCode.WRONG_PASSWORD, bench.await(cb -> interactor.login("ada@example.com", "secret", cb)));
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.login("ada@example.com", "newSecret", cb)));
    }

    @Test
    public void socialLoginsOfUnknownAccountsLeadToTheirRegistration() throws Exception {
        AccessToken token = new AccessToken("fb-token", "fb-1", new Date(System.currentTimeMillis() + 3600000));
        LoginManager.getInstance().setSignInAccount(token,
                new JSONObject().put("id", "fb-1").put("email", "fb@example.com").put("first_name", "Totò"));

        // an unknown Facebook account comes back with its profile, to complete the registration
        bench.await(cb -> interactor.loginFromFacebook(cb));
        Customer fromFacebook = bench.customer;
        assertEquals("fb@example.com", fromFacebook.getEmail());
        Customer registration = interactor.createCustomer();
        registration.setType(2);
        registration.setEmail(fromFacebook.getEmail());
        registration.setFirstName(fromFacebook.getFirstName());
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.register(registration, cb)));
        assertEquals(ResultCode.OK, bench.await(cb -> interactor.loginFromFacebook(cb)));
        assertEquals("Totò", bench.customerManager.loadCustomer().getFirstName());

        Twitter.initialize(new TwitterConfig.Builder(bench.activity)
                .twitterAuthConfig(new TwitterAuthConfig("key", "secret")).build());
        TwitterSession session = new TwitterSession(7L, "peppino");
        TwitterCore.getInstance().setSignInAccount(session, new User(7L, "peppino", "Peppino", "Napoli"));
        // an unknown Twitter account comes back with its user name, to complete the registration
        assertEquals("peppino", bench.await(cb -> interactor.loginFromTwitter(cb)));
    }
}
