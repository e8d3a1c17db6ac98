// Stands in for the app's backend (not the real service): season tickets and their free bookings.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The season commands. The request is the customer (or the booking, or the bookings to delete);
 * only a known, confirmed customer may use them (status 8 otherwise). The bookable cards (items
 * and reruns a season ticket lets one book) come from season.json in the content folder:
 * {"itemPks":[..],"rerunPks":[..],"seasonItemPks":[..]}; cards already booked by the customer are
 * left out. The season ticket is a paid order of one of the seasonItemPks (the subscriptions).
 */
class Season {

    private final Customers customers;
    private final Bookings bookings;
    private final JsonNode cards;
    private final Map<Integer, ObjectNode> seasonBookings = new LinkedHashMap<>();
    private int nextPk = 1;

    Season(Customers customers, Bookings bookings, JsonNode cards) {
        this.customers = customers;
        this.bookings = bookings;
        this.cards = cards == null ? Json.object() : cards;
    }

    /** The customer's season order (the newest paid order of a season ticket item), or nothing. */
    synchronized ObjectNode orderByCustomer(JsonNode customer) throws Fault {
        Customers.Account account = customers.requireValidated(customer);
        Set<Integer> seasonItemPks = new HashSet<>();
        for (JsonNode pk : cards.path("seasonItemPks")) {
            seasonItemPks.add(pk.asInt());
        }
        return bookings.lastPaidOrderOf(account.pk, seasonItemPks);
    }

    synchronized ArrayNode bookingsByCustomer(JsonNode customer) throws Fault {
        Customers.Account account = customers.requireValidated(customer);
        ArrayNode result = Json.array();
        for (ObjectNode booking : seasonBookings.values()) {
            if (Integer.valueOf(account.pk).equals(Json.integer(booking, "customer.pk"))) {
                result.add(booking);
            }
        }
        return result;
    }

    synchronized ObjectNode cardsByCustomer(JsonNode customer) throws Fault {
        Customers.Account account = customers.requireValidated(customer);
        ObjectNode result = Json.object();
        result.set("itemPks", unbooked(account, "itemPks", "item.pk"));
        result.set("rerunPks", unbooked(account, "rerunPks", "rerun.pk"));
        return result;
    }

    synchronized ObjectNode insertBooking(JsonNode request) throws Fault {
        Customers.Account account = customers.requireValidated(request.get("customer"));
        Integer itemPk = Json.integer(request, "item.pk");
        Integer rerunPk = Json.integer(request, "rerun.pk");
        if (itemPk == null && rerunPk == null) {
            throw new Fault(Fault.SEASON_BOOKING_ITEM_AND_RERUN_MISSING, "The booking names neither show nor rerun");
        }
        if (Json.integer(request, "type") == null) {
            throw new Fault(Fault.SEASON_BOOKING_TYPE_INVALID, "The booking has no type");
        }
        for (ObjectNode booking : seasonBookings.values()) {
            if (!Integer.valueOf(account.pk).equals(Json.integer(booking, "customer.pk"))) {
                continue;
            }
            if (itemPk != null && itemPk.equals(Json.integer(booking, "item.pk"))) {
                throw new Fault(Fault.SEASON_DUPLICATED_BOOKING_FOR_ITEM, "This show is already booked");
            }
            if (rerunPk != null && rerunPk.equals(Json.integer(booking, "rerun.pk"))) {
                throw new Fault(Fault.SEASON_DUPLICATED_BOOKING_FOR_RERUN, "This performance is already booked");
            }
        }
        ObjectNode booking = request.deepCopy();
        int pk = nextPk++;
        booking.put("pk", pk);
        booking.with("customer").put("pk", account.pk);
        seasonBookings.put(pk, booking);
        return booking;
    }

    /** The bookings deleted, as the app matches them by pk. */
    synchronized ArrayNode deleteBookings(JsonNode request) throws Fault {
        ArrayNode deleted = Json.array();
        if (request.isArray()) {
            for (JsonNode booking : request) {
                ObjectNode removed = seasonBookings.remove(Json.pk(booking));
                if (removed == null) {
                    throw new Fault(Fault.NOT_FOUND, "Unknown season booking " + Json.pk(booking));
                }
                deleted.add(removed);
            }
        }
        return deleted;
    }

    private ArrayNode unbooked(Customers.Account account, String cardField, String bookingPath) {
        ArrayNode result = Json.array();
        JsonNode pks = cards.get(cardField);
        if (pks == null) {
            return result;
        }
        for (JsonNode pk : pks) {
            boolean booked = false;
            for (ObjectNode booking : seasonBookings.values()) {
                booked |= Integer.valueOf(account.pk).equals(Json.integer(booking, "customer.pk"))
                        && Integer.valueOf(pk.asInt()).equals(Json.integer(booking, bookingPath));
            }
            if (!booked) {
                result.add(pk.asInt());
            }
        }
        return result;
    }
}
