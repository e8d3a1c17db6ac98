// Stands in for the app's backend (not the real service): comments and pictures that customers
// attach to a content element (its social id).
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Comments are kept per application pk and social id and come back in later calls.
 */
class Social {

    private final Map<String, byte[]> pictures;
    private final Map<Integer, ObjectNode> comments = new LinkedHashMap<>();
    private int nextPk = 1;

    Social(Map<String, byte[]> pictures) {
        this.pictures = pictures;
    }

    synchronized ArrayNode comments(JsonNode request) {
        return of(comments, request);
    }

    synchronized ArrayNode commentCounts(JsonNode application) {
        return counts(comments, application);
    }

    synchronized ObjectNode insertComment(JsonNode request) {
        return keep(comments, request);
    }

    synchronized ObjectNode uploadPicture(Map<String, String> fields, byte[] image) throws Fault {
        if (image == null || image.length == 0) {
            throw new Fault(0, "No image");
        }
        String pictureId = "social-" + (nextPk++) + "-" + System.currentTimeMillis() + ".png";
        pictures.put(pictureId, image);
        ObjectNode result = Json.object();
        result.put("pictureId", pictureId);
        return result;
    }

    private ObjectNode keep(Map<Integer, ObjectNode> kind, JsonNode request) {
        ObjectNode kept = request.deepCopy();
        int pk = nextPk++;
        kept.put("pk", pk);
        if (!kept.has("date")) {
            kept.put("date", System.currentTimeMillis());
        }
        kind.put(pk, kept);
        return kept;
    }

    /** The entries of the social id named by a SocialRequest {socialId, applicationPk}. */
    private static ArrayNode of(Map<Integer, ObjectNode> kind, JsonNode request) {
        ArrayNode result = Json.array();
        for (ObjectNode kept : kind.values()) {
            if (sameTarget(kept, request)) {
                result.add(kept);
            }
        }
        return result;
    }

    /** {socialId, applicationPk, count} for each social id of the application (the request). */
    private static ArrayNode counts(Map<Integer, ObjectNode> kind, JsonNode application) {
        Integer applicationPk = Json.pk(application);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (ObjectNode kept : kind.values()) {
            if (Objects.equals(applicationPk, Json.integer(kept, "applicationPk"))) {
                counts.merge(String.valueOf(Json.text(kept, "socialId")), 1, Integer::sum);
            }
        }
        ArrayNode result = Json.array();
        counts.forEach((socialId, count) -> {
            ObjectNode entry = result.addObject();
            entry.put("socialId", socialId);
            entry.put("applicationPk", applicationPk);
            entry.put("count", count);
        });
        return result;
    }

    private static boolean sameTarget(JsonNode kept, JsonNode request) {
        return Objects.equals(Json.text(kept, "socialId"), Json.text(request, "socialId"))
                && Objects.equals(Json.integer(kept, "applicationPk"), Json.integer(request, "applicationPk"));
    }
}
