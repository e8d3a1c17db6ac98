// Stands in for the app's backend (not the real service): customer accounts, devices and feedback.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Customer accounts as the app's customer commands use them. Types: 1 e-mail and password,
 * 2 Facebook (known by e-mail), 4 Twitter (known by nick name). Every type but 2 must confirm its
 * e-mail with the code the server "mails" (kept in the outbox, printed on the console) before it
 * can log in. A wrong password gives status 9, an unknown or unconfirmed customer 8, an e-mail
 * already taken 6.
 */
class Customers {

    /** How long a mailed code stays good. */
    static final long CODE_LIFETIME_MILLIS = 24L * 60 * 60 * 1000;

    private static final String[] PASSWORD_FIELDS = {"digestedPassword", "password"};
    private static final String[] SERVER_FIELDS = {"validationCode", "digestedPassword", "password"};
    private static final List<String> REGISTERED_FIELDS = Arrays.asList("pk", "type", "nickName");

    static final class Account {
        final int pk;
        final ObjectNode data;
        String password;
        boolean validated;
        String code;
        long codeTime;

        Account(int pk, ObjectNode data) {
            this.pk = pk;
            this.data = data;
        }

        String email() {
            return Json.text(data, "email");
        }

        int type() {
            Integer type = Json.integer(data, "type");
            return type == null ? 1 : type;
        }
    }

    /** A mail the server would have sent. */
    static final class Mail {
        final String to;
        final String code;

        Mail(String to, String code) {
            this.to = to;
            this.code = code;
        }
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> feedbacks = new LinkedHashMap<>();
    private final Map<String, ObjectNode> devices = new LinkedHashMap<>();
    private final Map<String, byte[]> pictures;
    private final List<Mail> outbox = new ArrayList<>();
    private final Random random = new Random();
    private int nextPk = 1;

    Customers(Map<String, byte[]> pictures) {
        this.pictures = pictures;
    }

    synchronized ObjectNode register(JsonNode request) throws Fault {
        ObjectNode data = request.deepCopy();
        String email = Json.text(data, "email");
        if (email != null && findByEmail(email) != null) {
            throw new Fault(Fault.USER_ALREADY_REGISTERED, "A customer with e-mail " + email + " is already registered");
        }
        Integer type = Json.integer(data, "type");
        String nickName = Json.text(data, "nickName");
        if (type != null && type == 4 && nickName != null && findByNickName(nickName) != null) {
            throw new Fault(Fault.USER_ALREADY_REGISTERED, "Nick name " + nickName + " is already registered");
        }
        if ((type == null || type == 1) && password(data) == null) {
            throw new Fault(Fault.WRONG_PASSWORD, "A password is required");
        }
        Account account = new Account(nextPk++, data);
        account.password = password(data);
        data.put("pk", account.pk);
        // Facebook has confirmed the e-mail already; the others confirm it with a mailed code
        if (account.type() == 2) {
            account.validated = true;
        } else {
            if (email == null) {
                throw new Fault(Fault.EMAIL_SEND_FAILED, "No e-mail to send the validation code to");
            }
            mailCode(account, "Your validation code");
        }
        accounts.put(account.pk, account);
        return view(account);
    }

    synchronized ObjectNode validate(JsonNode request) throws Fault {
        Account account = find(request);
        if (account == null) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown customer");
        }
        checkCode(account, Json.text(request, "validationCode"));
        account.validated = true;
        account.code = null;
        return view(account);
    }

    synchronized ObjectNode login(JsonNode request) throws Fault {
        Account account = find(request);
        if (account == null || !account.validated) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown or not validated customer");
        }
        // e-mail logins prove themselves with the password; social ones were checked by the
        // provider on the device and only reach accounts registered through that provider
        Integer type = Json.integer(request, "type");
        if (type == null || type == 1) {
            String given = password(request);
            if (account.password == null || given == null || !given.equals(account.password)) {
                throw new Fault(Fault.WRONG_PASSWORD, "Wrong password");
            }
        } else if (type != account.type()) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "No customer registered through this provider");
        }
        return view(account);
    }

    /** renewCustomerPassword: mails a code that updateCustomerPassword then asks for. */
    synchronized void renewPassword(JsonNode request) throws Fault {
        Account account = findByEmail(Json.text(request, "email"));
        if (account == null) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown customer");
        }
        mailCode(account, "Your password renewal code");
    }

    synchronized void updatePassword(JsonNode request) throws Fault {
        Account account = findByEmail(Json.text(request, "email"));
        if (account == null) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown customer");
        }
        checkCode(account, Json.text(request, "validationCode"));
        String password = password(request);
        if (password == null) {
            throw new Fault(Fault.WRONG_PASSWORD, "A password is required");
        }
        account.password = password;
        // the code came through the customer's own mailbox, so the e-mail is confirmed as well
        account.validated = true;
        account.code = null;
    }

    synchronized ObjectNode update(JsonNode request) throws Fault {
        Account account = requireValidated(request);
        String email = Json.text(request, "email");
        Account other = email == null ? null : findByEmail(email);
        if (other != null && other != account) {
            throw new Fault(Fault.USER_ALREADY_REGISTERED, "E-mail " + email + " belongs to another customer");
        }
        // pk, type and nick name stay as registered: logins through a provider find the account by them
        request.fields().forEachRemaining(field -> {
            if (!isServerField(field.getKey()) && !REGISTERED_FIELDS.contains(field.getKey())) {
                account.data.set(field.getKey(), field.getValue());
            }
        });
        return view(account);
    }

    synchronized ObjectNode uploadPicture(Map<String, String> fields, byte[] image) throws Fault {
        Account account = findByEmail(fields.get("customerEmail"));
        if (account == null || !account.validated) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown or not validated customer");
        }
        if (image == null || image.length == 0) {
            throw new Fault(0, "No image");
        }
        String pictureId = "customer-" + account.pk + "-" + System.currentTimeMillis() + ".png";
        pictures.put(pictureId, image);
        account.data.put("pictureId", pictureId);
        ObjectNode result = Json.object();
        result.put("pictureId", pictureId);
        return result;
    }

    synchronized ObjectNode registerDevice(JsonNode request) throws Fault {
        String token = Json.text(request, "device.token");
        if (token == null) {
            throw new Fault(0, "No device token");
        }
        Integer customerPk = Json.integer(request, "customer.pk");
        if (customerPk != null && !accounts.containsKey(customerPk)) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown customer");
        }
        ObjectNode device = Json.object();
        if (request.get("device") instanceof ObjectNode) {
            device.setAll((ObjectNode) request.get("device"));
        }
        device.put("token", token);
        if (customerPk != null) {
            device.put("customerPk", customerPk);
        }
        devices.put(token, device);
        return device;
    }

    synchronized ObjectNode insertFeedback(JsonNode request) {
        ObjectNode feedback = request.deepCopy();
        int pk = feedbacks.size() + 1;
        feedback.put("pk", pk);
        feedbacks.put(pk, feedback);
        return feedback;
    }

    synchronized ObjectNode updateFeedback(JsonNode request) throws Fault {
        Integer pk = Json.pk(request);
        if (pk == null || !feedbacks.containsKey(pk)) {
            throw new Fault(Fault.NOT_FOUND, "Unknown feedback " + pk);
        }
        ObjectNode feedback = request.deepCopy();
        feedbacks.put(pk, feedback);
        return feedback;
    }

    /** The customer named by pk, e-mail or (Twitter) nick name, whatever validated state. */
    synchronized Account find(JsonNode customer) {
        if (customer == null) {
            return null;
        }
        Integer pk = Json.pk(customer);
        if (pk != null && accounts.containsKey(pk)) {
            return accounts.get(pk);
        }
        Account account = findByEmail(Json.text(customer, "email"));
        if (account == null && Json.text(customer, "nickName") != null) {
            account = findByNickName(Json.text(customer, "nickName"));
        }
        return account;
    }

    /** For commands that need a confirmed customer: status 8 otherwise. */
    synchronized Account requireValidated(JsonNode customer) throws Fault {
        Account account = find(customer);
        if (account == null || !account.validated) {
            throw new Fault(Fault.USER_NOT_VALIDATED, "Unknown or not validated customer");
        }
        return account;
    }

    /** The code last mailed to the address (validation or password renewal), or null. */
    synchronized String lastCodeSentTo(String email) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(email)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    private void mailCode(Account account, String subject) {
        account.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        account.codeTime = System.currentTimeMillis();
        outbox.add(new Mail(account.email(), account.code));
        System.out.println("[backend] mail to " + account.email() + ": " + subject + " " + account.code);
    }

    private void checkCode(Account account, String code) throws Fault {
        if (account.code == null || code == null || !account.code.equals(code.trim())) {
            throw new Fault(Fault.WRONG_VALIDATION_CODE, "Wrong validation code");
        }
        if (System.currentTimeMillis() - account.codeTime > CODE_LIFETIME_MILLIS) {
            throw new Fault(Fault.VALIDATION_EXPIRED, "Validation code expired");
        }
    }

    private Account findByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accounts.values()) {
            if (email.equalsIgnoreCase(account.email())) {
                return account;
            }
        }
        return null;
    }

    private Account findByNickName(String nickName) {
        for (Account account : accounts.values()) {
            if (account.type() == 4 && nickName.equals(Json.text(account.data, "nickName"))) {
                return account;
            }
        }
        return null;
    }

    private static String password(JsonNode node) {
        return Json.text(node, PASSWORD_FIELDS);
    }

    private static boolean isServerField(String name) {
        for (String field : SERVER_FIELDS) {
            if (field.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** What the app gets back: the customer without password or code. */
    private static ObjectNode view(Account account) {
        ObjectNode view = account.data.deepCopy();
        for (String field : SERVER_FIELDS) {
            view.remove(field);
        }
        view.put("pk", account.pk);
        return view;
    }
}
