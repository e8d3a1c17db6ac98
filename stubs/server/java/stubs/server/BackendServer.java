// Stands in for the app's backend (not the real service): a small HTTP server on localhost that
// answers the app's web service, remote content and news feed requests, for tests and local runs.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes, as the app's manifest meta-data point at them (http://localhost:18080):
 * <ul>
 * <li>POST /juicews/&lt;command&gt;: the web service. The body is the JSON the app's tasks write, the
 * answer is 200 with the JSON they read, or 200 with {"exception":{"message","status"}} when the
 * command is refused. Requests without basic authentication get 401.</li>
 * <li>GET /juicews/pay/&lt;order pk&gt;: the payment page of an order (paymentUrl).</li>
 * <li>GET /content/...: the remote content files (see {@link ContentFiles}).</li>
 * <li>GET /wordpress/wp-json/wp/v2/posts and .../media: the news feed.</li>
 * </ul>
 * Start alone: {@code BackendServer [port] [content folder]}; in tests: {@link #start(int)} and
 * {@link #stop()}. State is kept in memory for the life of the server.
 */
public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    static final String SERVICE_PATH = "/juicews/";

    private interface Command {
        JsonNode run(JsonNode request) throws Fault;
    }

    private interface Upload {
        JsonNode run(Map<String, String> fields, byte[] image) throws Fault;
    }

    private static final Pattern PAY_PAGE = Pattern.compile("pay/(\\d+)(/ok|/ko)?");

    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Customers customers;
    private final Bookings bookings;
    private final ContentFiles files;
    private HttpServer server;
    private ExecutorService executor;

    private BackendServer(Path contentDir, Path projectDir) throws IOException {
        Map<String, byte[]> pictures = new ConcurrentHashMap<>();
        customers = new Customers(pictures);
        bookings = new Bookings(customers);
        Season season = new Season(customers, bookings, readJson(contentDir, "season.json"));
        Locations locations = new Locations(readJson(contentDir, "regions.json"));
        Social social = new Social(pictures);
        Path manifest = projectDir.resolve("src/main/AndroidManifest.xml");
        Map<String, String> versions = new HashMap<>();
        versions.put("db", metaData(manifest, "com.obverel.juice.bundleDbVersion"));
        versions.put("conf", metaData(manifest, "com.obverel.juice.bundleConfVersion"));
        files = new ContentFiles(contentDir, projectDir.resolve("src/main/assets"), versions, pictures);

        command(customers::registerDevice, "registerCustomerDevice");
        command(customers::login, "loginCustomer");
        command(customers::register, "registerCustomer");
        command(customers::validate, "validateCustomer");
        command(request -> {
            customers.renewPassword(request);
            return null;
        }, "renewCustomerPassword");
        command(request -> {
            customers.updatePassword(request);
            return null;
        }, "updateCustomerPassword");
        command(customers::update, "updateCustomer");
        command(customers::insertFeedback, "insertFeedback");
        command(customers::updateFeedback, "updateFeedback");
        uploads.put("uploadCustomerPicture", customers::uploadPicture);

        command(bookings::insertBooking, "insertBooking");
        command(bookings::placeGroups, "getPlaceGroups");
        command(bookings::places, "getPlaces");
        command(request -> bookings.insertOrder(request, baseUrl() + SERVICE_PATH.substring(1)), "v2/insertOrder");
        command(bookings::updateOrder, "v2/updateOrder");

        command(season::orderByCustomer, "seasonOrderByCustomer");
        command(season::bookingsByCustomer, "seasonBookingsByCustomer");
        command(season::cardsByCustomer, "seasonCardsByCustomer");
        command(season::insertBooking, "seasonInsertBooking");
        command(season::deleteBookings, "seasonDeleteBookings");
        command(locations::checkIn, "checkIn");
        command(locations::regionMessage, "getRegionMessage");

        command(social::comments, "getComments");
        command(social::commentCounts, "getCommentCounts");
        command(social::insertComment, "insertComment");
        uploads.put("uploadSocialPicture", social::uploadPicture);
    }

    /** Starts on localhost:port; the content folder is stubs/server/content when it exists. */
    public static BackendServer start(int port) throws IOException {
        Path defaultContent = Paths.get("stubs", "server", "content");
        return start(port, Files.isDirectory(defaultContent) ? defaultContent : null);
    }

    /** Starts on localhost:port serving the remote content files of contentDir (may be null). */
    public static BackendServer start(int port, Path contentDir) throws IOException {
        BackendServer backend = new BackendServer(contentDir, Paths.get("").toAbsolutePath());
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext(SERVICE_PATH, backend::service);
        backend.server.createContext("/content/", backend::content);
        backend.server.createContext("/wordpress/", backend::wordPress);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code last mailed (validation or password renewal) to the address, or null. */
    public String lastCodeSentTo(String email) {
        return customers.lastCodeSentTo(email);
    }

    private String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    private void command(Command command, String name) {
        commands.put(name, command);
    }

    private void service(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(SERVICE_PATH.length());
            Matcher payPage = PAY_PAGE.matcher(name);
            if (payPage.matches()) {
                payPage(exchange, Integer.parseInt(payPage.group(1)), payPage.group(2));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "POST only");
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.startsWith("Basic ")) {
                send(exchange, 401, "text/plain", "Basic authentication required");
                return;
            }
            byte[] body = read(exchange.getRequestBody());
            JsonNode answer;
            try {
                Upload upload = uploads.get(name);
                Command command = commands.get(name);
                if (upload != null) {
                    Multipart multipart = new Multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    answer = upload.run(multipart.fields, multipart.image);
                } else if (command != null) {
                    JsonNode request;
                    try {
                        request = Json.parse(new String(body, StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        send(exchange, 400, "text/plain", "Malformed JSON: " + e.getMessage());
                        return;
                    }
                    answer = command.run(request);
                } else {
                    send(exchange, 404, "text/plain", "Unknown command " + name);
                    return;
                }
            } catch (Fault fault) {
                answer = Json.object();
                ((ObjectNode) answer).putObject("exception")
                        .put("message", fault.getMessage()).put("status", fault.status);
            }
            if (answer instanceof ArrayNode) {
                answer = Json.withUniqueObjectIds((ArrayNode) answer);
            }
            send(exchange, 200, "application/json", answer == null ? "" : Json.write(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void payPage(HttpExchange exchange, int orderPk, String outcome) throws IOException {
        JsonNode order = bookings.order(orderPk);
        if (order == null) {
            send(exchange, 404, "text/plain", "Unknown order " + orderPk);
            return;
        }
        String page = baseUrl() + SERVICE_PATH.substring(1) + "pay/" + orderPk;
        String html;
        if (outcome == null) {
            html = "<html><body><h1>Order " + orderPk + "</h1><p>Total: " + Json.text(order, "totalPrice")
                    + " cents</p><a href=\"" + page + "/ok\">Pay</a> <a href=\"" + page + "/ko\">Cancel</a></body></html>";
        } else {
            html = "<html><body><p>Payment " + (outcome.equals("/ok") ? "accepted" : "refused") + "</p></body></html>";
        }
        send(exchange, 200, "text/html; charset=utf-8", html);
    }

    private void content(HttpExchange exchange) throws IOException {
        try {
            ContentFiles.File file = files.content(exchange.getRequestURI().getPath().substring("/content/".length()));
            if (file == null) {
                send(exchange, 404, "text/plain", "No such file");
            } else {
                send(exchange, 200, file.type, file.bytes);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private void wordPress(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/wp/v2/posts")) {
                send(exchange, 200, "application/json", Json.write(files.posts(query)));
            } else if (path.endsWith("/wp/v2/media")) {
                send(exchange, 200, "application/json", Json.write(files.media(query)));
            } else {
                // The body carries only the code; WordPress's error body also carries a message
                // and data with the status.
                send(exchange, 404, "application/json", "{\"code\":\"rest_no_route\"}");
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "application/json", "{\"code\":\"rest_invalid_param\"}");
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // -1: no body at all, which an empty answer needs to reach the app as ""
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }

    private static JsonNode readJson(Path dir, String name) throws IOException {
        Path file = dir == null ? null : dir.resolve(name);
        return file != null && Files.isRegularFile(file) ? Json.MAPPER.readTree(file.toFile()) : null;
    }

    /** A meta-data value of the app's manifest, "1" when it can't be read. */
    private static String metaData(Path manifest, String name) throws IOException {
        if (Files.isRegularFile(manifest)) {
            Matcher value = Pattern.compile("android:name=\"" + Pattern.quote(name) + "\"\\s+android:value=\"([^\"]*)\"")
                    .matcher(Files.readString(manifest));
            if (value.find()) {
                return value.group(1);
            }
        }
        return "1";
    }

    /** Arguments: [port] [content folder]. Runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer backend = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("[backend] stand-in backend listening on " + backend.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        Thread.currentThread().join();
    }
}
