/*
 * Registers a device token with the server as background work, optionally linked to a customer.
 * startService puts the token and an optional customer key into an intent and queues it.
 * onHandleWork builds a registration request from the stored application, the device model and
 * those extras, then serializes it. registerCustomerDevice sends the request and turns the JSON
 * reply into a success flag or a server-side exception. The token is saved locally only after a
 * successful reply.
 */
package com.obverel.juice.service.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.app.Constants;
import com.obverel.juice.app.ContentApplicationComponent;
import com.obverel.juice.app.CustomerApplicationComponent;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.app.JuiceApplicationComponent;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.custom.Device;
import com.obverel.juice.service.ws.WebServiceException;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class DeviceRegistrationService extends JobIntentService {

    private static final String TAG = DeviceRegistrationService.class.getSimpleName();

    /**
     * Taken from a shared counter when the class loads, so this job id differs from any other id
     * drawn from the same generator.
     */
    static final int JOB_ID = Constants.SERVICE_ID_GENERATOR.incrementAndGet();

    private static final String EXTRA_DEVICE_TOKEN = "extraDeviceToken";
    private static final String EXTRA_CUSTOMER_PK = "extraCustomerPk";

    /**
     * Sent as the device type field of every registration made here.
     */
    private static final int ANDROID_DEVICE_TYPE = 4;

    /**
     * Reused to parse each reply; it is created once for each service instance.
     */
    private ObjectMapper mapper;

    /**
     * A null customerPk leaves the extra out, and onHandleWork then sends the registration without
     * a customer.
     */
    public static void startService(Context context, String deviceToken, Integer customerPk) {
        Intent intent = new Intent(context, DeviceRegistrationService.class);
        intent.putExtra(EXTRA_DEVICE_TOKEN, deviceToken);

        if(customerPk != null) {
            intent.putExtra(EXTRA_CUSTOMER_PK, customerPk);
        }

        // All calls use the same job id, so each registration is queued as work for this one job.
        enqueueWork(context, DeviceRegistrationService.class, JOB_ID, intent);
    }

    /**
     * The platform creates the service through this no-argument constructor.
     */
    public DeviceRegistrationService(){
        mapper = new ObjectMapper();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Log.d(TAG, "Sending registration ID to application server");

        // The single application component is cast to both component interfaces, so it must
        // implement both or a ClassCastException is thrown here.
        JuiceApplicationComponent juiceAppComponent = ((JuiceApplication) getApplication()).getComponent();
        ContentApplicationComponent contentAppComponent = (ContentApplicationComponent) juiceAppComponent;
        CustomerApplicationComponent customerAppComponent = (CustomerApplicationComponent) juiceAppComponent;

        ContentStore contentStore = contentAppComponent.getContentStore();
        CustomerStore customerStore = customerAppComponent.getCustomerStore();

        Application application = contentStore.loadApplication();

        // Extract the device token
        String deviceToken = intent.getStringExtra(EXTRA_DEVICE_TOKEN);

        // Extract the customer PK (if any)
        Integer customerPk = intent.getIntExtra(EXTRA_CUSTOMER_PK, -1);

        // getIntExtra returns -1 when the extra is absent, so a stored key of -1 is also treated
        // as having no customer.
        if(customerPk == -1) {
            customerPk = null;
        }

        // Construct the request object
        RegisterCustomerDeviceRequest request = new RegisterCustomerDeviceRequest();
        RegisterCustomerDeviceRequest.Device device = new RegisterCustomerDeviceRequest.Device();
        device.setToken(deviceToken);
        device.setName(Build.MODEL);
        device.setType(ANDROID_DEVICE_TYPE);
        device.setApplication(application);
        request.setDevice(device);
        // The same application object is set both on the device and on the request itself.
        request.setApplication(application);

        if (customerPk != null) {
            // The customer carries only the primary key from the intent; the store creates it with
            // a freshly loaded application.
            Customer customer = customerStore.create(contentStore.loadApplication());
            customer.setPk(customerPk);
            request.setCustomer(customer);
        }

        String payload = getPayload(request);

        // A request that fails to serialize is dropped without any call to the server.
        if (payload == null) {
            return;
        }

        // Send the token to the server
        try {
            boolean success = registerCustomerDevice(payload);

            // A false result from a null reply, bad JSON or an IO error leaves the saved token
            // unchanged.
            if (success) {
                Device.saveDeviceToken(this, deviceToken);
            }
        } catch (WebServiceException e) {
            // Server-side exceptions are only logged here, and the token is not saved.
            Log.e(TAG, "Server-side exception occurred on registerCustomerDevice action!");
            Log.e(TAG, e.getException().getMessage());
        }
    }

    /**
     * Returns true for any JSON reply without an "exception" field. It returns false for a null
     * reply or a malformed exception reply, and also when the JSON or the transport fails. It
     * throws the parsed exception when the reply carries one with an inner exception.
     */
    private boolean registerCustomerDevice(String payload) throws WebServiceException {
        CustomerApplicationComponent component = (CustomerApplicationComponent) ((JuiceApplication) getApplication()).getComponent();
        CustomerWebService webService = component.getCustomerWebService();

        String response = null;

        try {
            response = webService.registerCustomerDevice(payload);

            if (response == null) {
                return false;
            }

            JsonNode node = mapper.readTree(response);

            if (node.has("exception")) {
                WebServiceException exception = mapper.treeToValue(node, WebServiceException.class);

                // An "exception" field whose inner exception is missing or null is handled as an
                // unexpected reply rather than thrown.
                if (exception != null && exception.getException() != null) {
                    // A Web service exception occurred
                    throw exception;

                } else {
                    // Invalid exception
                    Log.d(TAG, "Unexpected registerCustomerDevice response: %s", response);
                    return false;
                }

            } else {
                Log.d(TAG, "registerCustomerDevice response: " + response);
                return true;
            }

        } catch (JsonParseException | JsonMappingException e) {
            // Bad JSON
            Log.e(TAG, e, "JSON error occurred while decoding response %s", response);
            // A reply that cannot be parsed counts as failure, even though the server answered
            // with 200.
            return false;

        } catch (IOException e) {
            Log.e(TAG, e, "An error occurred while registering device %s", payload);
            return false;

        } catch (GeneralSecurityException e) {
            Log.e(TAG, e, "A security error occurred while registering device %s", payload);
            return false;
        }
    }

    /**
     * Returns the request encoded as JSON, or null after logging if encoding fails.
     */
    private String getPayload(RegisterCustomerDeviceRequest request) {
        try {
            return new ObjectMapper().writeValueAsString(request);

        } catch (JsonProcessingException e) {
            Log.e(TAG, e, "An error occurred while encoding object: %s", request);
            return null;
        }
    }
}
