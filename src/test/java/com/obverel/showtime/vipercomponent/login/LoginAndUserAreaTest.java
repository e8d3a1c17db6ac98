package com.obverel.showtime.vipercomponent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * The login module and the user area of the app, opened from the main activity, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndUserAreaTest {

    private BackendServer backend;
    private MainActivity activity;
    private LoginPresenter presenter;

    @Before
    public void openLogin() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showLogin();
        idleUntil(() -> activity.getView(LoginView.TAG) != null);
        presenter = (LoginPresenter) activity.getPresenter(LoginPresenter.TAG);
    }

    @After
    public void stopBackend() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void emptyPasswordIsRefusedOnTheForm() throws Exception {
        presenter.login("ada@example.com", "");

        TextInputLayout password = activity.getView(LoginView.TAG).getView().findViewById(R.id.password_text_layout);
        assertEquals("Password is not valid", String.valueOf(password.getError()));
    }

    @Test
    public void userAreaUpdatesTheProfileAndThePictureThenLogsOut() throws Exception {
        registerThroughTheForms();
        UserPresenter user = (UserPresenter) activity.getPresenter(UserPresenter.TAG);
        assertNotNull(user);
        CustomerManager customers = activity.getComponent().getCustomerManager();

        user.showUpdateProfile();
        idleUntil(() -> activity.getView(UpdateProfileView.TAG) != null);
        Bundle profile = new Bundle();
        profile.putInt("type", 1);
        profile.putString("email", "ada@example.com");
        profile.putString("firstName", "Adelaide");
        user.updateProfile(profile);
        idleUntil(() -> "Adelaide".equals(customers.loadCustomer().getFirstName()));
        assertEquals("Adelaide", customers.loadCustomer().getFirstName());

        Bundle picture = new Bundle();
        picture.putByteArray("imageData", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        user.updatePicture(picture);
        idleUntil(() -> customers.loadCustomer().getPictureId() != null);
        assertTrue(customers.loadCustomer().getPictureId().startsWith("customer-"));

        // with an empty wish list there is nothing to lose, so no confirmation is asked
        user.showLogout();
        idleUntil(() -> customers.loadCustomer() == null);
        assertNull(customers.loadCustomer());
    }

    private void registerThroughTheForms() throws InterruptedException {
        presenter.showRegistrationForm();
        Bundle form = new Bundle();
        form.putInt("type", 1);
        form.putString("email", "ada@example.com");
        form.putString("password", "secret");
        form.putString("confirmPassword", "secret");
        form.putString("firstName", "Ada");
        form.putBoolean("tosAccepted", true);
        // the form is rendered once its content is fetched
        idleUntil(() -> {
            Fragment registration = activity.getView(RegistrationView.TAG);
            return registration != null && registration.getView() != null
                    && registration.getView().findViewById(R.id.form_widget).getVisibility() == View.VISIBLE;
        });
        presenter.register(form);
        idleUntil(() -> activity.getView(ValidationView.TAG) != null);

        presenter.validate(backend.lastCodeSentTo("ada@example.com"));
        idleUntil(() -> activity.getView(UserView.TAG) != null);
    }

    private void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
