// Stands in for the app's backend (not the real service): JSON helpers shared by its commands.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.IntNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the app's request bodies by property name only, so the server keeps working whatever
 * extra properties the app's model classes write. A dotted path ("item.pk") walks into objects.
 */
final class Json {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** Fields that hold an item or a rerun, so a bare number in them is an object id reference. */
    private static final List<String> REFERENCE_FIELDS = Arrays.asList("item", "parentItem", "rerun", "items", "reruns");

    private Json() {
    }

    static JsonNode parse(String text) throws IOException {
        return text == null || text.trim().isEmpty() ? MAPPER.createObjectNode() : MAPPER.readTree(text);
    }

    static ObjectNode object() {
        return MAPPER.createObjectNode();
    }

    static ArrayNode array() {
        return MAPPER.createArrayNode();
    }

    static String write(JsonNode node) {
        try {
            return MAPPER.writeValueAsString(node);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The node at the first of the paths that holds a non-null value, or null. */
    static JsonNode at(JsonNode node, String... paths) {
        for (String path : paths) {
            JsonNode current = node;
            for (String name : path.split("\\.")) {
                if (current != null && current.isArray() && name.matches("\\d+")) {
                    current = current.get(Integer.parseInt(name));
                } else {
                    current = current == null ? null : current.get(name);
                }
            }
            if (current != null && !current.isNull()) {
                return current;
            }
        }
        return null;
    }

    static String text(JsonNode node, String... paths) {
        JsonNode value = at(node, paths);
        if (value == null || value.isContainerNode()) {
            return null;
        }
        String text = value.asText();
        return text.isEmpty() ? null : text;
    }

    static Integer integer(JsonNode node, String... paths) {
        String text = text(node, paths);
        if (text == null) {
            return null;
        }
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer pk(JsonNode node) {
        return integer(node, "pk");
    }

    /** A JSON object held either as an object or as a string of JSON (the app's metadata maps). */
    static JsonNode objectOrText(JsonNode node) {
        if (node != null && node.isTextual()) {
            try {
                return MAPPER.readTree(node.asText());
            } catch (IOException e) {
                return null;
            }
        }
        return node;
    }

    /**
     * The app's items and reruns carry Jackson object ids ("@id", numbered anew in each document
     * the app writes). The elements of an answer array come from different requests, so their ids
     * are numbered again to be unique in the answer, and the references within each element (the
     * bare id in an item or rerun field) follow.
     */
    static ArrayNode withUniqueObjectIds(ArrayNode array) {
        ArrayNode copy = array.deepCopy();
        int[] next = {1};
        for (JsonNode element : copy) {
            Map<Integer, Integer> ids = new HashMap<>();
            renumber(element, ids, next);
            remapReferences(element, ids, false);
        }
        return copy;
    }

    private static void renumber(JsonNode node, Map<Integer, Integer> ids, int[] next) {
        if (node.isObject() && node.get("@id") != null && node.get("@id").isInt()) {
            ids.put(node.get("@id").asInt(), next[0]);
            ((ObjectNode) node).put("@id", next[0]++);
        }
        for (JsonNode child : node) {
            renumber(child, ids, next);
        }
    }

    private static void remapReferences(JsonNode node, Map<Integer, Integer> ids, boolean referenceField) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                boolean reference = REFERENCE_FIELDS.contains(field.getKey());
                if (reference && field.getValue().isInt() && ids.containsKey(field.getValue().asInt())) {
                    field.setValue(IntNode.valueOf(ids.get(field.getValue().asInt())));
                } else {
                    remapReferences(field.getValue(), ids, reference);
                }
            }
        } else if (node.isArray()) {
            ArrayNode array = (ArrayNode) node;
            for (int i = 0; i < array.size(); i++) {
                JsonNode element = array.get(i);
                if (referenceField && element.isInt() && ids.containsKey(element.asInt())) {
                    array.set(i, IntNode.valueOf(ids.get(element.asInt())));
                } else {
                    remapReferences(element, ids, false);
                }
            }
        }
    }
}
