/*
 * Helpers shared by the login tests. A static call registers a social customer on the backend over
 * plain HTTP and saves it locally. An instance builds the app's customer manager on a bare
 * activity and turns its callbacks into a blocking await. Static helpers wait on the registration
 * and validation forms of a running MainActivity. await clears the last result and customer,
 * starts the call with the one shared callback, and polls until a callback has stored a result, so
 * calls must run one at a time. registerAndValidate chains two awaits, passing the customer from
 * the first answer and the code the backend last mailed into the second.
 */
package com.obverel.showtime.vipercomponent.login;

import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerImpl;
import com.obverel.juice.service.customer.CustomerWebServiceImpl;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.juice.store.CustomerStoreImpl;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.vipercomponent.login.loginview.RegistrationView;
import com.obverel.showtime.vipercomponent.login.loginview.ValidationView;
import com.obverel.showtime.vipercomponent.user.UserView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import stubs.server.BackendServer;

/**
 * The customer manager of the app against the stand-in backend that the test starts, and a callback
 * that keeps the last answer.
 */
public class CustomerBench {

    /**
     * A customer logged in with Facebook (validated at once), registered on the backend and stored
     * as the app stores the logged-in customer, with the terms accepted or not.
     */
    public static Customer registerFacebookCustomer(BackendServer backend, boolean tosAccepted)
            throws Exception {
        // The URL is built from the port the backend actually listens on.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:"
                + backend.port() + "/juicews/registerCustomer").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "Basic dGVzdDp0ZXN0");
        // doOutput must be set before getOutputStream, or the request body cannot be written.
        connection.setDoOutput(true);
        // Type 2 here matches setType(2) on the customer built below.
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"type\":2,\"email\":\"ada@example.com\",\"firstName\":\"Ada\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        Customer customer = new Customer();
        // Reading the input stream sends the request and waits for the reply. A reply without pk
        // makes get return null, and asInt then throws.
        customer.setPk(new ObjectMapper().readTree(connection.getInputStream()).get("pk").asInt());
        customer.setType(2);
        customer.setEmail("ada@example.com");
        customer.setFirstName("Ada");
        customer.setTosAccepted(tosAccepted);
        // Both consent flags are set explicitly, so the saved customer carries no unset values.
        customer.setProfilePushAccepted(false);
        // The customer is saved through a store on the application context, so the app finds it as
        // the logged-in customer.
        new CustomerStoreImpl(RuntimeEnvironment.getApplication()).save(customer);
        return customer;
    }

    public final BackendServer backend;
    public final Activity activity;
    /**
     * Field initializers run before the constructor body, so the store already exists when it is
     * passed below.
     */
    public final ContentStoreImpl contentStore = new ContentStoreImpl();
    public final CustomerStoreImpl customerStore;
    public final CustomerManager customerManager;

    /** The last answer: its result code and its customer, if any. */
    private Object result;
    /**
     * The customer from the last answer; it stays null for answers that carry none.
     */
    private Customer customer;

    /**
     * All five callbacks go through answer; the e-mail confirmation and password change callbacks
     * report no customer.
     */
    public final SimpleCustomerManagerCallback callback = new SimpleCustomerManagerCallback() {
        @Override
        public void onLoginFinished(Customer c, CustomerManager.ResultCode code, String message) {
            answer(code, c);
        }

        @Override
        public void onRegistrationFinished(Customer c, CustomerManager.ResultCode code, String message) {
            answer(code, c);
        }

        @Override
        public void onValidationFinished(Customer c, CustomerManager.ResultCode code, String message) {
            answer(code, c);
        }

        @Override
        public void onEmailConfirmationFinished(String email, CustomerManager.ResultCode code, String message) {
            answer(code, null);
        }

        @Override
        public void onPasswordChangeFinished(CustomerManager.ResultCode code, String message) {
            answer(code, null);
        }

    };

    public CustomerBench(BackendServer backend) throws Exception {
        this.backend = backend;
        // A bare Activity is enough here: the customer manager needs a context, not the app's
        // screens.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with the same contentStore before the customer manager, which is given that store
        // as well.
        new ContentManagerImpl(RuntimeEnvironment.getApplication(), contentStore,
                ManagerFactory.getInstance().getMetaData());
        customerStore = new CustomerStoreImpl(activity);
        // The web service and the manager share one customer store and one content store, so what
        // one saves the other reads.
        customerManager = new CustomerManagerImpl(activity,
                new CustomerWebServiceImpl(contentStore, customerStore), customerStore, contentStore);
    }

    /** Starts the call and waits for its answer on the main thread; returns the result. */
    public Object await(Consumer<SimpleCustomerManagerCallback> call) throws InterruptedException {
        // Both are cleared first, so an answer left over from an earlier call cannot end this
        // wait.
        result = null;
        customer = null;
        call.accept(callback);
        // Returns only after some callback has set result; answer never leaves it null.
        waitFor(() -> result != null);
        return result;
    }

    /** Registers an e-mail customer and validates it with the mailed code. */
    public Customer registerAndValidate(LoginInteractor interactor, String email, String password)
            throws InterruptedException {
        Customer newCustomer = interactor.createCustomer();
        // Type 1 is an e-mail customer, unlike the type 2 used for the social customer above.
        newCustomer.setType(1);
        newCustomer.setEmail(email);
        // The plain password is passed to setDigestedPassword exactly as given.
        newCustomer.setDigestedPassword(password);
        newCustomer.setFirstName("Eduardo");
        await(cb -> interactor.register(newCustomer, cb));
        // This is the customer from the registration answer. If that answer carried none, the next
        // line throws.
        Customer registered = customer;
        // The validation code is the one the backend last mailed to this address.
        registered.setValidationCode(backend.lastCodeSentTo(email));
        await(cb -> interactor.validate(registered, cb));
        // The customer returned is the one from the validation answer, not the registered one.
        return customer;
    }

    /** The registration form of the app, once its content is fetched and it is rendered. */
    public static View registrationForm(MainActivity activity) throws InterruptedException {
        // The view being present is not enough: the wait lasts until the form widget is visible,
        // which it becomes once the content is fetched.
        waitFor(() -> {
            Fragment registration = activity.getView(RegistrationView.TAG);
            return registration != null && registration.getView() != null
                    && registration.getView().findViewById(R.id.form_widget).getVisibility() == View.VISIBLE;
        });
        return activity.getView(RegistrationView.TAG).getView();
    }

    /** Types the code the backend mailed to the address in the validation form and sends it. */
    public static void validate(MainActivity activity, BackendServer backend, String email) throws InterruptedException {
        waitFor(() -> activity.getView(ValidationView.TAG) != null && activity.getView(ValidationView.TAG).getView() != null);
        View validation = activity.getView(ValidationView.TAG).getView();
        ((EditText) validation.findViewById(R.id.code_text)).setText(backend.lastCodeSentTo(email));
        validation.findViewById(R.id.send_button).performClick();
        // Validation ends with the user area opening, so its registration marks success.
        waitFor(() -> activity.getView(UserView.TAG) != null);
    }

    private void answer(Object answer, Customer c) {
        customer = c;
        // A null code is stored as the empty string so that await's non-null check still ends.
        result = answer != null ? answer : "";
    }
}
