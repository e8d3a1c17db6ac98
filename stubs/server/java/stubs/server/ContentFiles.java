// Stands in for the app's backend (not the real service): the remote content files (database and
// configuration updates, images, audio) and the WordPress REST routes of the news feed.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

/**
 * Files are looked up in the content folder first, with the paths the app asks for:
 * db/&lt;appCode&gt;/version.txt and content.zip, conf/&lt;appCode&gt;/version.txt and conf.zip,
 * images/[&lt;appCode&gt;/]&lt;name&gt;, audio/[&lt;appCode&gt;/]&lt;name&gt; (the test/ variants read the same files). What the folder lacks
 * is made: the database archive from the app's bundled database (src/main/assets content.zip, or
 * content.sqlite zipped), the configuration archive from assets conf/conf.zip, version files
 * holding the bundled version as properties, "version=1" (so the app finds itself up to date), a
 * picture for any image name (or the picture a customer uploaded) and a second of silence for any
 * audio name. The news feed serves the posts and media of wordpress/posts.json and media.json in
 * the folder (arrays of WordPress REST objects) and no others.
 */
class ContentFiles {

    static final class File {
        final String type;
        final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Path contentDir;
    private final Path assetsDir;
    private final Map<String, String> bundledVersions;
    private final Map<String, byte[]> pictures;
    private final Map<Integer, JsonNode> posts = new LinkedHashMap<>();
    private final Map<Integer, JsonNode> media = new LinkedHashMap<>();

    /** bundledVersions: the app's bundled version of "db" and of "conf". */
    ContentFiles(Path contentDir, Path assetsDir, Map<String, String> bundledVersions, Map<String, byte[]> pictures)
            throws IOException {
        this.contentDir = contentDir;
        this.assetsDir = assetsDir;
        this.bundledVersions = bundledVersions;
        this.pictures = pictures;
        readWordPress("posts.json", posts);
        readWordPress("media.json", media);
    }

    /** The objects of wordpress/&lt;name&gt; in the content folder, by id. */
    private void readWordPress(String name, Map<Integer, JsonNode> byId) throws IOException {
        Path file = contentDir == null ? null : contentDir.resolve("wordpress").resolve(name);
        if (file != null && Files.isRegularFile(file)) {
            for (JsonNode object : Json.MAPPER.readTree(file.toFile())) {
                byId.put(object.path("id").asInt(), object);
            }
        }
    }

    /** The file at a path under /content/, or null when there is none. */
    File content(String path) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        if (path.startsWith("test/")) {
            path = path.substring("test/".length());
        }
        if (contentDir != null && Files.isRegularFile(contentDir.resolve(path))) {
            return new File(typeOf(path), Files.readAllBytes(contentDir.resolve(path)));
        }
        String[] parts = path.split("/");
        String name = parts[parts.length - 1];
        if ((parts.length == 2 || parts.length == 3) && parts[0].equals("images")) {
            byte[] uploaded = pictures.get(name);
            return new File(typeOf(name), uploaded != null ? uploaded : picture(name));
        }
        if ((parts.length == 2 || parts.length == 3) && parts[0].equals("audio")) {
            return new File("audio/wav", silence());
        }
        if (parts.length == 3 && name.equals("version.txt") && (parts[0].equals("db") || parts[0].equals("conf"))) {
            return new File("text/plain", ("version=" + bundledVersions.get(parts[0]) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        if (parts.length == 3 && parts[0].equals("db") && name.endsWith(".zip")) {
            if (Files.isRegularFile(assetsDir.resolve(name))) {
                return new File("application/zip", Files.readAllBytes(assetsDir.resolve(name)));
            }
            Path database = assetsDir.resolve(name.substring(0, name.length() - ".zip".length()) + ".sqlite");
            return Files.isRegularFile(database) ? new File("application/zip", zip(database)) : null;
        }
        if (parts.length == 3 && parts[0].equals("conf") && name.endsWith(".zip")) {
            Path archive = assetsDir.resolve("conf").resolve(name);
            return Files.isRegularFile(archive) ? new File("application/zip", Files.readAllBytes(archive)) : null;
        }
        return null;
    }

    /**
     * GET .../wp/v2/posts or media?include=1,2: those of the content folder's wordpress/ files;
     * unknown ids are left out.
     */
    ArrayNode posts(Map<String, String> query) {
        return published(posts, query);
    }

    ArrayNode media(Map<String, String> query) {
        return published(media, query);
    }

    /**
     * All the objects of the file are returned in one answer, in file order or in the order of
     * include, with no paging or date sort; the WordPress REST API gives 10 objects per page
     * unless per_page asks for more, and sorts by date, newest first, by default.
     */
    private static ArrayNode published(Map<Integer, JsonNode> byId, Map<String, String> query) {
        ArrayNode result = Json.array();
        for (int id : ids(query, byId.keySet().stream().mapToInt(Integer::intValue).toArray())) {
            if (byId.containsKey(id)) {
                result.add(byId.get(id));
            }
        }
        return result;
    }

    private static int[] ids(Map<String, String> query, int[] all) {
        String include = query.get("include");
        if (include == null || include.isEmpty()) {
            return all;
        }
        String[] parts = include.split(",");
        int[] ids = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Integer.parseInt(parts[i].trim());
        }
        return ids;
    }

    private static byte[] zip(Path file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(file.getFileName().toString()));
            Files.copy(file, zip);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A 64x64 picture coloured after the name, in the format its extension asks for. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(name.hashCode() & 0xffffff));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        String format = typeOf(name).equals("image/jpeg") ? "jpg" : "png";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return bytes.toByteArray();
    }

    /** One second of silence: 8 kHz, 8-bit mono PCM in a WAV container. */
    private static byte[] silence() {
        int samples = 8000;
        byte[] wav = new byte[44 + samples];
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }

    static String typeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".zip")) {
            return "application/zip";
        } else if (lower.endsWith(".txt")) {
            return "text/plain";
        } else if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (lower.endsWith(".json")) {
            return "application/json";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }
}
