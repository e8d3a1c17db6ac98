// Stands in for the app's backend (not the real service): seat plans, bookings and orders.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each show (an item at a date) gets the same seat plan the first time it is asked for: a
 * numbered stalls area (type 0, drawn as a map) and a gallery without numbers (type 1). Places
 * have pks of their own, so a booking names the places it takes (booking metadata "places");
 * places taken are sold (status 3) in later getPlaces answers and can't be booked again
 * (status 1004, or 36 when the area has no free place left). Orders wrap a booking and carry a
 * payment page on this server; an order updated as failed (status 101) frees its places.
 */
class Bookings {

    /** Seat.Status ordinals the app's seat map uses. */
    static final int PLACE_AVAILABLE = 1;
    static final int PLACE_SOLD = 3;
    /** Order statuses the app's purchase flow sets. */
    static final int ORDER_PAID = 10;
    static final int ORDER_FAILED = 101;

    private static final String[][] AREAS = {
            // title, type, rows, places per row, price in cents
            {"Platea", "0", "8", "12", "2500"},
            {"Galleria", "1", "1", "40", "1500"},
    };

    private static final class Group {
        final ObjectNode data;
        final List<ObjectNode> places = new ArrayList<>();

        Group(ObjectNode data) {
            this.data = data;
        }
    }

    private final Customers customers;
    private final Map<String, List<Group>> groupsByShow = new HashMap<>();
    private final Map<Integer, Group> groups = new HashMap<>();
    private final Map<Integer, Group> groupOfPlace = new HashMap<>();
    private final Set<Integer> soldPlaces = new HashSet<>();
    private final Map<Integer, ObjectNode> bookings = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> placesOfBooking = new HashMap<>();
    private final Map<Integer, ObjectNode> orders = new LinkedHashMap<>();
    private final Map<Integer, Integer> customerOfOrder = new HashMap<>();
    private int nextPk = 1;

    Bookings(Customers customers) {
        this.customers = customers;
    }

    /** getPlaceGroups: the areas of the show named by item and date. */
    synchronized ArrayNode placeGroups(JsonNode request) throws Fault {
        Integer itemPk = Json.integer(request, "itemPk");
        if (itemPk == null) {
            throw new Fault(Fault.NOT_FOUND, "No item given");
        }
        JsonNode date = Json.at(request, "date");
        ArrayNode result = Json.array();
        for (Group group : show(itemPk, date)) {
            ObjectNode data = group.data.deepCopy();
            data.put("availablePlaces", free(group));
            result.add(data);
        }
        return result;
    }

    /**
     * getPlaces: the places of one area with their state now. An area without numbers (type 1)
     * lists its free tickets only: the app sells the first ones of the list.
     */
    synchronized ArrayNode places(JsonNode request) throws Fault {
        Integer groupPk = Json.integer(request, "placeGroupPk");
        Group group = groupPk == null ? null : groups.get(groupPk);
        if (group == null) {
            throw new Fault(Fault.NOT_FOUND, "Unknown place group " + groupPk);
        }
        boolean freeOnly = Integer.valueOf(1).equals(Json.integer(group.data, "type"));
        ArrayNode result = Json.array();
        for (ObjectNode place : group.places) {
            if (!freeOnly || !soldPlaces.contains(Json.pk(place))) {
                result.add(placeView(place));
            }
        }
        return result;
    }

    synchronized ObjectNode insertBooking(JsonNode request) throws Fault {
        ObjectNode booking = request.deepCopy();
        Set<Integer> wanted = placePks(booking);
        take(wanted);
        int pk = nextPk++;
        booking.put("pk", pk);
        booking.put("totalPrice", price(wanted));
        bookings.put(pk, booking);
        placesOfBooking.put(pk, wanted);
        return booking;
    }

    synchronized ObjectNode deleteBooking(JsonNode request) throws Fault {
        Integer pk = Json.pk(request);
        ObjectNode booking = pk == null ? null : bookings.remove(pk);
        if (booking == null) {
            throw new Fault(Fault.NOT_FOUND, "Unknown booking " + pk);
        }
        soldPlaces.removeAll(placesOfBooking.remove(pk));
        return booking;
    }

    /** v2/insertOrder: the request holds the order and the customer. */
    synchronized ObjectNode insertOrder(JsonNode request, String baseUrl) throws Fault {
        ObjectNode order = request.get("order").deepCopy();
        JsonNode bookingNode = order.get("booking");
        if (bookingNode == null || !bookingNode.isObject()) {
            throw new Fault(Fault.NOT_FOUND, "The order has no booking");
        }
        JsonNode customer = Json.at(request, "customer");
        Customers.Account account = customer == null ? null : customers.requireValidated(customer);
        Integer bookingPk = Json.pk(bookingNode);
        if (bookingPk != null && !bookings.containsKey(bookingPk)) {
            throw new Fault(Fault.NOT_FOUND, "Unknown booking " + bookingPk);
        }
        // the booking as this request wrote it, so that its object ids hold within the order
        ObjectNode booking = bookingPk == null ? insertBooking(bookingNode) : (ObjectNode) bookingNode;
        int pk = nextPk++;
        if (account != null) {
            customerOfOrder.put(pk, account.pk);
        }
        order.put("pk", pk);
        order.put("status", 0);
        order.set("booking", booking);
        JsonNode item = booking.get("item");
        if ((order.get("item") == null || order.get("item").isNull()) && item != null && !item.isNull()) {
            // the booking's item: a reference to it where it carries an object id
            order.set("item", item.has("@id") ? item.get("@id") : item);
        }
        order.put("totalPrice", price(placesOfBooking.get(Json.pk(booking))));
        String page = baseUrl + "pay/" + pk;
        order.put("paymentUrl", page + "?POK=" + encode(page + "/ok") + "&PKO=" + encode(page + "/ko"));
        orders.put(pk, order);
        return order;
    }

    /** v2/updateOrder: the app reports the payment outcome (10 paid, 101 failed). */
    synchronized ObjectNode updateOrder(JsonNode request) throws Fault {
        JsonNode given = request.get("order");
        Integer pk = Json.pk(given);
        ObjectNode order = pk == null ? null : orders.get(pk);
        if (order == null) {
            throw new Fault(Fault.NOT_FOUND, "Unknown order " + pk);
        }
        Integer status = Json.integer(given, "status");
        if (status != null) {
            order.put("status", status);
            if (status == ORDER_FAILED) {
                Integer bookingPk = Json.integer(order, "booking.pk");
                if (bookingPk != null && bookings.containsKey(bookingPk)) {
                    deleteBooking(order.get("booking"));
                }
            }
        }
        return order;
    }

    synchronized ObjectNode order(int pk) {
        return orders.get(pk);
    }

    /** The newest paid order of the customer for one of the items, or null. */
    synchronized ObjectNode lastPaidOrderOf(int customerPk, Set<Integer> itemPks) {
        ObjectNode last = null;
        for (ObjectNode order : orders.values()) {
            Integer owner = customerOfOrder.get(Json.pk(order));
            Integer status = Json.integer(order, "status");
            if (owner != null && owner == customerPk && status != null && status == ORDER_PAID
                    && itemPks.contains(Json.integer(order, "booking.item.pk"))) {
                last = order;
            }
        }
        return last;
    }

    private List<Group> show(int itemPk, JsonNode date) {
        String key = itemPk + "@" + (date == null ? null : date.asText());
        List<Group> show = groupsByShow.get(key);
        if (show == null) {
            show = new ArrayList<>();
            for (String[] area : AREAS) {
                show.add(newGroup(itemPk, date, area));
            }
            groupsByShow.put(key, show);
        }
        return show;
    }

    private Group newGroup(int itemPk, JsonNode date, String[] area) {
        int rows = Integer.parseInt(area[2]);
        int perRow = Integer.parseInt(area[3]);
        int price = Integer.parseInt(area[4]);
        ObjectNode data = Json.object();
        int pk = nextPk++;
        data.put("pk", pk);
        data.put("title", area[0]);
        data.put("type", Integer.parseInt(area[1]));
        // the area is no item of the content database: the app shows its title
        data.put("itemPk", 0);
        data.put("showItemPk", itemPk);
        data.set("date", date);
        data.put("width", perRow * 30);
        data.put("height", rows * 30 + 60);
        data.put("stagePosition", 0);
        data.put("totalPlaces", rows * perRow);
        Group group = new Group(data);
        for (int row = 0; row < rows; row++) {
            for (int number = 1; number <= perRow; number++) {
                ObjectNode place = Json.object();
                int placePk = nextPk++;
                place.put("pk", placePk);
                place.put("placeGroupPk", pk);
                place.put("name", rows > 1 ? (char) ('A' + row) + String.valueOf(number) : String.valueOf(number));
                place.put("row", rows > 1 ? String.valueOf((char) ('A' + row)) : "");
                place.put("number", number);
                place.put("x", (number - 1) * 30);
                place.put("y", 60 + row * 30);
                ObjectNode fare = place.putObject("fare");
                fare.put("pk", pk);
                fare.put("name", area[0]);
                fare.put("price", price);
                fare.put("totalPrice", price);
                group.places.add(place);
                groupOfPlace.put(placePk, group);
            }
        }
        groups.put(pk, group);
        return group;
    }

    private ObjectNode placeView(ObjectNode place) {
        ObjectNode view = place.deepCopy();
        boolean sold = soldPlaces.contains(Json.pk(place));
        view.put("status", sold ? PLACE_SOLD : PLACE_AVAILABLE);
        view.put("available", !sold);
        return view;
    }

    private int free(Group group) {
        int free = 0;
        for (ObjectNode place : group.places) {
            if (!soldPlaces.contains(Json.pk(place))) {
                free++;
            }
        }
        return free;
    }

    private void take(Set<Integer> wanted) throws Fault {
        for (Integer placePk : wanted) {
            Group group = groupOfPlace.get(placePk);
            if (group == null) {
                throw new Fault(Fault.PROVIDER_PLACES_NOT_AVAILABLE, "Unknown place " + placePk);
            }
            if (soldPlaces.contains(placePk)) {
                if (free(group) == 0) {
                    throw new Fault(Fault.BOOKING_SOLD_OUT, Json.text(group.data, "title") + " is sold out");
                }
                throw new Fault(Fault.PROVIDER_PLACES_NOT_AVAILABLE, "Place " + placePk + " is already booked");
            }
        }
        soldPlaces.addAll(wanted);
    }

    private int price(Set<Integer> placePks) {
        int total = 0;
        for (Integer placePk : placePks) {
            for (ObjectNode place : groupOfPlace.get(placePk).places) {
                if (placePk.equals(Json.pk(place))) {
                    total += Json.integer(place, "fare.totalPrice");
                }
            }
        }
        return total;
    }

    /** The places a booking names in its metadata (a map, or a JSON text of one). */
    private static Set<Integer> placePks(JsonNode booking) {
        Set<Integer> pks = new HashSet<>();
        JsonNode metadata = Json.objectOrText(booking.get("metadata"));
        JsonNode places = metadata == null ? null : Json.objectOrText(metadata.get("places"));
        if (places != null) {
            for (JsonNode place : places) {
                Integer pk = Json.pk(place);
                if (pk != null) {
                    pks.add(pk);
                }
            }
        }
        return pks;
    }

    private static String encode(String url) {
        return URLEncoder.encode(url, StandardCharsets.UTF_8);
    }
}
