package com.obverel.showtime.vipercomponent.login;

import static org.junit.Assert.assertEquals;
import static com.obverel.showtime.app.Screens.openProfile;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.waitFor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.app.StandInBackend;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Customers of Facebook and Twitter sign in again after the app has sent an update of them: the
 * terms accepted in their pop-up, the profile saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAgainTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;
    private CustomerManager customers;

    @Test
    public void socialCustomersSignInAgainAfterAnUpdate() throws Exception {
        CustomerBench.registerFacebookCustomer(backend.server, false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        customers = activity.getComponent().getCustomerManager();
        waitFor(() -> shown(activity, "TosPopUpView") != null && shown(activity, "TosPopUpView").getView() != null);
        View terms = shown(activity, "TosPopUpView").getView();
        ((CheckBox) terms.findViewById(R.id.tos_checkbox)).setChecked(true);
        terms.findViewById(R.id.primary_cta_button).performClick();
        waitFor(() -> shown(activity, "TosPopUpView") == null && Boolean.TRUE.equals(customers.loadCustomer().getTosAccepted()));
        logOut();
        LoginManager.getInstance().setSignInAccount(
                new AccessToken("fb-token", "fb-1", new Date(System.currentTimeMillis() + 3600000)),
                new JSONObject().put("id", "fb-1").put("email", "ada@example.com").put("first_name", "Ada"));
        activity.getView(LoginView.TAG).getView().findViewById(R.id.facebook_login_button).performClick();
        waitFor(() -> customers.loadCustomer() != null && activity.getView(UserView.TAG) != null);
        assertEquals("ada@example.com", customers.loadCustomer().getEmail());
        logOut();

        TwitterCore.getInstance().setSignInAccount(new TwitterSession(7L, "peppino"),
                new User(7L, "peppino", "Peppino", "Napoli"));
        activity.getView(LoginView.TAG).getView().findViewById(R.id.twitter_login_button).performClick();
        View form = CustomerBench.registrationForm(activity);
        ((EditText) form.findViewById(R.id.email_text)).setText("tw@example.com");
        ((CheckBox) form.findViewById(R.id.form_tos_check)).setChecked(true);
        form.findViewById(R.id.signup_button).performClick();
        CustomerBench.validate(activity, backend.server, "tw@example.com");
        activity.getView(UserView.TAG).getView().findViewById(R.id.modify_button).performClick();
        waitFor(() -> activity.getView(UpdateProfileView.TAG) != null && activity.getView(UpdateProfileView.TAG).getView() != null);
        activity.getView(UpdateProfileView.TAG).getView().findViewById(R.id.modify_button).performClick();
        waitFor(() -> activity.getView(UpdateProfileView.TAG) == null);
        logOut();
        activity.getView(LoginView.TAG).getView().findViewById(R.id.twitter_login_button).performClick();
        waitFor(() -> customers.loadCustomer() != null && activity.getView(UserView.TAG) != null);
        assertEquals("tw@example.com", customers.loadCustomer().getEmail());
    }

    /** Logs out from the user area and opens the login again. */
    private void logOut() throws InterruptedException {
        openProfile(activity);
        waitFor(() -> activity.getView(UserView.TAG) != null && activity.getView(UserView.TAG).getView() != null);
        activity.getView(UserView.TAG).getView().findViewById(R.id.toolbar_logout_button).performClick();
        waitFor(() -> customers.loadCustomer() == null);
        openProfile(activity);
        waitFor(() -> activity.getView(LoginView.TAG) != null && activity.getView(LoginView.TAG).getView() != null);
    }
}
