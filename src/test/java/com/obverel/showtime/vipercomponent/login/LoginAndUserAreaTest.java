package com.obverel.showtime.vipercomponent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.openProfile;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.material.textfield.TextInputLayout;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.common.widget.CustomCropImageView;
import com.obverel.showtime.vipercomponent.login.loginview.EmailConfirmationView;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.userview.CropPictureView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.app.StandInBackend;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * The login module and the user area of the app, opened from the main activity, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndUserAreaTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own freshly
     * started activity.
     */
    private MainActivity activity;

    @Before
    public void openLogin() throws Exception {
        // startApp returns only once the main menu has entries, so openProfile can tap its profile
        // entry.
        activity = backend.startApp();
        openProfile(activity);
        waitFor(() -> activity.getView(LoginView.TAG) != null);
    }

    /**
     * Only the e-mail is filled, so the click exercises the form's own check of the empty
     * password, and no login reaches the backend.
     */
    @Test
    public void emptyPasswordIsRefusedOnTheForm() throws Exception {
        View login = activity.getView(LoginView.TAG).getView();
        ((EditText) login.findViewById(R.id.email_text)).setText("ada@example.com");
        login.findViewById(R.id.login_button).performClick();

        // The error is read from the TextInputLayout wrapping the field; String.valueOf would turn
        // a missing error into "null" and fail the comparison.
        TextInputLayout password = activity.getView(LoginView.TAG).getView().findViewById(R.id.password_text_layout);
        assertEquals("Password is not valid", String.valueOf(password.getError()));
    }

    @Test
    public void recoverPasswordFieldShowsItsClearButtonWhenFocused() throws Exception {
        activity.getView(LoginView.TAG).getView().findViewById(R.id.recover_password_button).performClick();
        waitFor(() -> activity.getView(EmailConfirmationView.TAG) != null && activity.getView(EmailConfirmationView.TAG).getView() != null);
        EditText email = activity.getView(EmailConfirmationView.TAG).getView().findViewById(R.id.email_text);
        // Clearing focus first makes requestFocus a real focus change, so the field's focus
        // handling runs even if it already held focus.
        email.clearFocus();
        email.requestFocus();
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the clear button is
        // expected.
        assertNotNull(email.getCompoundDrawables()[2]);
    }

    @Test
    public void userAreaUpdatesTheProfileAndThePictureThenLogsOut() throws Exception {
        registerThroughTheForms();
        // loadCustomer reads the stored customer, so the waits below see each change once the app
        // has saved it.
        CustomerManager customers = activity.getComponent().getCustomerManager();

        activity.getView(UserView.TAG).getView().findViewById(R.id.modify_button).performClick();
        waitFor(() -> activity.getView(UpdateProfileView.TAG) != null && activity.getView(UpdateProfileView.TAG).getView() != null);
        View profile = activity.getView(UpdateProfileView.TAG).getView();
        ((EditText) profile.findViewById(R.id.name_text)).setText("Adelaide");
        profile.findViewById(R.id.modify_button).performClick();
        // The stored name changes before the form closes, so both are awaited in turn.
        waitFor(() -> "Adelaide".equals(customers.loadCustomer().getFirstName()));
        // the last name left empty, the user area shows the first name alone
        waitFor(() -> activity.getView(UpdateProfileView.TAG) == null);
        assertEquals("Adelaide", text(activity.getView(UserView.TAG).getView(), R.id.user_name));

        choosePictureFromTheGalleryAndCropIt();
        // The picture id is only set after the cropped picture is uploaded, which can finish after
        // the crop view is gone.
        waitFor(() -> customers.loadCustomer().getPictureId() != null);
        assertTrue(customers.loadCustomer().getPictureId().startsWith("customer-"));
        // the user area loads the uploaded picture back from the backend and shows it round
        ImageView shown = activity.getView(UserView.TAG).getView().findViewById(R.id.user_image);
        // A RoundedBitmapDrawable appears only once the picture has been loaded back, replacing
        // whatever the view showed before.
        waitFor(() -> shown.getDrawable() instanceof RoundedBitmapDrawable);

        // with an empty wish list there is nothing to lose, so no confirmation is asked
        activity.getView(UserView.TAG).getView().findViewById(R.id.toolbar_logout_button).performClick();
        // A null customer shows that logout removed the stored customer.
        waitFor(() -> customers.loadCustomer() == null);
    }

    @Test
    public void facebookAndTwitterSignUpsCompleteTheRegistrationForm() throws Exception {
        CustomerManager customers = activity.getComponent().getCustomerManager();
        // The token expires 3600000 ms, one hour, after now, so the login treats it as valid.
        LoginManager.getInstance().setSignInAccount(
                new AccessToken("fb-token", "fb-1", new Date(System.currentTimeMillis() + 3600000)),
                new JSONObject().put("id", "fb-1").put("email", "fb@example.com").put("first_name", "Totò"));
        activity.getView(LoginView.TAG).getView().findViewById(R.id.facebook_login_button).performClick();
        // the unknown account comes back as a registration form filled from its profile, without passwords
        View form = signUpFormFilledWith("fb@example.com");
        // The social sign-up hides the password fields, so the form can be sent without them.
        assertEquals(View.GONE, form.findViewById(R.id.password_text_layout).getVisibility());
        form.findViewById(R.id.signup_button).performClick();
        waitFor(() -> activity.getView(UserView.TAG) != null);
        assertEquals("fb@example.com", customers.loadCustomer().getEmail());
        assertEquals("Totò", customers.loadCustomer().getFirstName());

        activity.getView(UserView.TAG).getView().findViewById(R.id.toolbar_logout_button).performClick();
        waitFor(() -> customers.loadCustomer() == null);
        // After logout the profile entry leads to the login view again, where the Twitter button
        // is found.
        openProfile(activity);
        waitFor(() -> activity.getView(LoginView.TAG) != null);
        // The Twitter user carries no e-mail, which is why the form below comes back with an empty
        // e-mail field.
        TwitterCore.getInstance().setSignInAccount(new TwitterSession(7L, "peppino"),
                new User(7L, "peppino", "Peppino", "Napoli"));
        activity.getView(LoginView.TAG).getView().findViewById(R.id.twitter_login_button).performClick();
        // Twitter gives no e-mail: the user types it, and validates it with the mailed code
        form = signUpFormFilledWith("");
        ((EditText) form.findViewById(R.id.email_text)).setText("tw@example.com");
        form.findViewById(R.id.signup_button).performClick();
        // Until the address is validated the customer is not fully registered, so the checks below
        // follow validate.
        CustomerBench.validate(activity, backend.server, "tw@example.com");
        assertEquals("tw@example.com", customers.loadCustomer().getEmail());
        assertEquals("Peppino", customers.loadCustomer().getFirstName());
    }

    /**
     * Waits for the registration form of a social sign-up and accepts its terms.
     */
    private View signUpFormFilledWith(String email) throws InterruptedException {
        // registrationForm returns the form once it is shown; the e-mail check then tells whether
        // the social profile filled it in.
        View form = CustomerBench.registrationForm(activity);
        assertEquals(email, ((EditText) form.findViewById(R.id.email_text)).getText().toString());
        CheckBox tos = form.findViewById(R.id.form_tos_check);
        // The terms box is checked here so that every caller can send the form straight away.
        tos.setChecked(true);
        return form;
    }

    private void choosePictureFromTheGalleryAndCropIt() throws Exception {
        activity.getView(UserView.TAG).getView().findViewById(R.id.user_modify_picture_button).performClick();
        waitFor(() -> activity.getView(ChoosePictureView.TAG) != null);
        View choice = activity.getView(ChoosePictureView.TAG).getView();
        // the themed container takes the click when the theme colours it, the icon when not
        if (!choice.findViewById(R.id.picture_gallery_icon_container).performClick()) {
            choice.findViewById(R.id.picture_gallery_icon).performClick();
        }
        // The started intent is taken from the shadow activity, so the result below can be
        // delivered for that same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 300 by 240 picture filled with red; cut to the centred square it should come out 240
        // by 240, still red at its corner.
        Bitmap bitmap = Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as on a device, the picked picture goes through a temporary file on the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // receiveResult hands the result to the activity as if the gallery returned the file's
        // URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> activity.getView(CropPictureView.TAG) != null);
        CustomCropImageView crop = activity.getView(CropPictureView.TAG).getView().findViewById(R.id.image);
        // the picked picture, cut to the centred square
        waitFor(() -> crop.getCroppedImage() != null && crop.getCroppedImage().getPixel(0, 0) == Color.RED);
        assertEquals(crop.getCroppedImage().getHeight(), crop.getCroppedImage().getWidth());

        // The caller waits for the uploaded picture id only after this close, so the crop view
        // must be closed first.
        activity.getView(CropPictureView.TAG).getView().findViewById(R.id.close_button).performClick();
        waitFor(() -> activity.getView(CropPictureView.TAG) == null);
    }

    /**
     * Leaves the app in the user area with a validated customer, which
     * userAreaUpdatesTheProfileAndThePictureThenLogsOut relies on.
     */
    private void registerThroughTheForms() throws InterruptedException {
        activity.getView(LoginView.TAG).getView().findViewById(R.id.register_button).performClick();
        View form = CustomerBench.registrationForm(activity);
        ((EditText) form.findViewById(R.id.email_text)).setText("ada@example.com");
        ((EditText) form.findViewById(R.id.password_text)).setText("secret");
        ((EditText) form.findViewById(R.id.confirm_password_text)).setText("secret");
        ((EditText) form.findViewById(R.id.name_text)).setText("Ada");
        ((CheckBox) form.findViewById(R.id.form_tos_check)).setChecked(true);
        form.findViewById(R.id.signup_button).performClick();
        // The e-mail given here must match the one typed, since validate uses it with the backend
        // to confirm that address.
        CustomerBench.validate(activity, backend.server, "ada@example.com");
    }
}
