// Stands in for the app's backend (not the real service): region check-ins and region messages.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * checkIn keeps a track log entry per check-in and answers with it (the app reads its region);
 * getRegionMessage answers with the region carrying its notification message: the one set for
 * the region's pk in regions.json of the content folder ({"<pk>": "message"}), else the message
 * the region already has.
 */
class Locations {

    private final JsonNode messages;
    private final ArrayNode trackLog = Json.array();

    Locations(JsonNode messages) {
        this.messages = messages == null ? Json.object() : messages;
    }

    synchronized ObjectNode checkIn(JsonNode request) throws Fault {
        JsonNode region = request.get("region");
        if (region == null || Json.pk(region) == null) {
            throw new Fault(Fault.NOT_FOUND, "No region given");
        }
        ObjectNode entry = Json.object();
        entry.put("pk", trackLog.size() + 1);
        entry.set("region", region);
        if (request.has("customer")) {
            entry.set("customer", request.get("customer"));
        }
        if (request.has("device")) {
            entry.set("device", request.get("device"));
        }
        entry.put("date", System.currentTimeMillis());
        trackLog.add(entry);
        return entry;
    }

    synchronized ObjectNode regionMessage(JsonNode region) throws Fault {
        Integer pk = Json.pk(region);
        if (pk == null) {
            throw new Fault(Fault.NOT_FOUND, "No region given");
        }
        ObjectNode answer = region.deepCopy();
        String message = Json.text(messages, String.valueOf(pk));
        if (message != null) {
            answer.put("notificationMessage", message);
        }
        return answer;
    }
}
