// Stands in for the app's backend (not the real service): a refusal that the web service sends
// back as its exception body.
package stubs.server;

/**
 * A request the backend refuses. It is answered with HTTP 200 and the body
 * {"exception":{"message":...,"status":...}}, which is what the app's web-service code reads; the
 * status values are the ones the app maps (WebServiceResultCode).
 */
class Fault extends Exception {

    private static final long serialVersionUID = 1L;

    static final int EMAIL_SEND_FAILED = 5;
    static final int USER_ALREADY_REGISTERED = 6;
    static final int USER_NOT_VALIDATED = 8;
    static final int WRONG_PASSWORD = 9;
    static final int WRONG_VALIDATION_CODE = 12;
    static final int VALIDATION_EXPIRED = 21;
    static final int BOOKING_SOLD_OUT = 36;
    static final int NOT_FOUND = 404;
    static final int PROVIDER_PLACES_NOT_AVAILABLE = 1004;
    static final int SEASON_DUPLICATED_BOOKING_FOR_ITEM = 3001;
    static final int SEASON_DUPLICATED_BOOKING_FOR_RERUN = 3002;
    static final int SEASON_BOOKING_ITEM_AND_RERUN_MISSING = 3003;
    static final int SEASON_BOOKING_TYPE_INVALID = 3004;

    final int status;

    Fault(int status, String message) {
        super(message);
        this.status = status;
    }
}
