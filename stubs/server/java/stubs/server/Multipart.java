// Stands in for the app's backend (not the real service): reads the multipart/form-data bodies of
// the picture uploads.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parts of a multipart/form-data body: the file part named "image" as bytes, every other part
 * as a text field. Parts are framed by "--boundary" lines and end with "--boundary--".
 */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    final Map<String, String> fields = new LinkedHashMap<>();
    byte[] image;

    Multipart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        byte[] delimiter = ("--" + contentType.substring(at + "boundary=".length()).trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            part(body, partStart, next - 2); // the CRLF before the next delimiter ends the part
            start = next;
        }
    }

    private void part(byte[] body, int from, int to) {
        int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        if (headersEnd < 0 || headersEnd > to) {
            return;
        }
        String headers = new String(body, from, headersEnd - from, StandardCharsets.ISO_8859_1);
        Matcher name = NAME.matcher(headers);
        if (!name.find()) {
            return;
        }
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(body, headersEnd + 4, Math.max(0, to - headersEnd - 4));
        if (headers.contains("filename=")) {
            image = content.toByteArray();
        } else {
            fields.put(name.group(1), new String(content.toByteArray(), StandardCharsets.ISO_8859_1));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
