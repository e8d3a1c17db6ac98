// Stands in for the app's backend (not the real service): ratings, reviews, comments and pictures
// that customers attach to a content element (its social id).
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Everything is kept per application pk and social id and comes back in later calls. A customer
 * (by e-mail) has one rating per social id: rating again replaces it. The rate and getRatingList
 * commands answer with the summary of a social id: "rating" is the sum of the likes when the app
 * rates by likes, else the rounded mean, with "average" and "count" beside it.
 */
class Social {

    private final Map<String, byte[]> pictures;
    private final Map<Integer, ObjectNode> ratings = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> reviews = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> comments = new LinkedHashMap<>();
    private int nextPk = 1;

    Social(Map<String, byte[]> pictures) {
        this.pictures = pictures;
    }

    /** rate: {applicationPk, socialId, rating, isLike, customerEmail?}. */
    synchronized ObjectNode rate(JsonNode request) throws Fault {
        Integer value = Json.integer(request, "rating");
        String socialId = Json.text(request, "socialId");
        if (value == null || socialId == null) {
            throw new Fault(Fault.NOT_FOUND, "A social id and a rating are required");
        }
        String email = Json.text(request, "customerEmail");
        ObjectNode rating = null;
        for (ObjectNode kept : ratings.values()) {
            if (email != null && sameTarget(kept, request) && email.equalsIgnoreCase(Json.text(kept, "customerEmail"))) {
                rating = kept;
            }
        }
        if (rating == null) {
            rating = keep(ratings, request);
        } else {
            rating.put("rating", value);
        }
        return summary(application(request), socialId, request.path("isLike").asBoolean());
    }

    /** getRatingList: {applicationPk, isLike}: the summary of every rated social id. */
    synchronized ArrayNode ratingList(JsonNode request) {
        Integer applicationPk = application(request);
        List<String> socialIds = new ArrayList<>();
        for (ObjectNode rating : ratings.values()) {
            String socialId = Json.text(rating, "socialId");
            if (Objects.equals(applicationPk, application(rating)) && !socialIds.contains(socialId)) {
                socialIds.add(socialId);
            }
        }
        ArrayNode result = Json.array();
        for (String socialId : socialIds) {
            result.add(summary(applicationPk, socialId, request.path("isLike").asBoolean()));
        }
        return result;
    }

    synchronized ArrayNode ratings(JsonNode request) {
        return of(ratings, request);
    }

    synchronized ObjectNode insertRating(JsonNode request) {
        return keep(ratings, request);
    }

    synchronized ObjectNode updateRating(JsonNode request) throws Fault {
        return replace(ratings, request);
    }

    synchronized ArrayNode reviews(JsonNode request) {
        return of(reviews, request);
    }

    synchronized ArrayNode reviewCounts(JsonNode application) {
        return counts(reviews, application);
    }

    synchronized ObjectNode insertReview(JsonNode request) {
        return keep(reviews, request);
    }

    synchronized ObjectNode updateReview(JsonNode request) throws Fault {
        return replace(reviews, request);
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

    private static ObjectNode replace(Map<Integer, ObjectNode> kind, JsonNode request) throws Fault {
        Integer pk = Json.pk(request);
        if (pk == null || !kind.containsKey(pk)) {
            throw new Fault(Fault.NOT_FOUND, "Unknown pk " + pk);
        }
        ObjectNode kept = request.deepCopy();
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

    /** {socialId, applicationPk, count} for each social id of the application. */
    private static ArrayNode counts(Map<Integer, ObjectNode> kind, JsonNode application) {
        Integer applicationPk = application(application);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (ObjectNode kept : kind.values()) {
            if (Objects.equals(applicationPk, application(kept))) {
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

    private ObjectNode summary(Integer applicationPk, String socialId, boolean isLike) {
        int count = 0;
        int sum = 0;
        for (ObjectNode rating : ratings.values()) {
            if (Objects.equals(applicationPk, application(rating)) && socialId.equals(Json.text(rating, "socialId"))) {
                Integer value = Json.integer(rating, "rating", "value");
                count++;
                sum += value == null ? 0 : value;
            }
        }
        double average = count == 0 ? 0 : (double) sum / count;
        ObjectNode summary = Json.object();
        summary.put("applicationPk", applicationPk);
        summary.put("socialId", socialId);
        summary.put("rating", isLike ? sum : (int) Math.round(average));
        summary.put("average", average);
        summary.put("count", count);
        summary.put("isLike", isLike);
        return summary;
    }

    private static boolean sameTarget(JsonNode kept, JsonNode request) {
        return Objects.equals(Json.text(kept, "socialId"), Json.text(request, "socialId"))
                && Objects.equals(application(kept), application(request));
    }

    /** The application pk of a request or entry; an Application itself has it as its pk. */
    private static Integer application(JsonNode node) {
        Integer pk = Json.integer(node, "applicationPk", "application.pk");
        if (pk == null && !node.has("socialId")) {
            pk = Json.pk(node);
        }
        return pk;
    }
}
