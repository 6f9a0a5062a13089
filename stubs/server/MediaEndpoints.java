// Stands in for the app's server: the endpoints of one part of the app, served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The photo and video uploads of the posting forms (paths as constants/ApiUrls builds them), multipart posts:
 * <ul>
 * <li>{@code /media/upload} - a listing's photo ("propId", "tag", "isCoverPhoto", the photo as "file"): an unknown
 * listing is answered 404, a post without a file 400; else the photo is stored in {@code StubData.PHOTOS} under the
 * tag's category (so the property page shows it) and answered with its media id and variant urls ("media"). A photo
 * without "propId" (a new listing's) is held without a listing until the listing's post names its url
 * ({@link #claim});</li>
 * <li>{@code /media/upload/chunk} and {@code /99api/v26/uploadvideo/<session>/} - a video in chunks ("checksum" or
 * "identifier", "chunkIndex", "totalChunks", the chunk as "file"): each chunk is kept; once all have come, the
 * video is stored in {@code StubData.VIDEOS} and answered with its media id and "finalChunkReceived".</li>
 * </ul>
 * The app sends no user with these uploads, so the owner of the listing is not checked here.
 */
final class MediaEndpoints {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Chunk indexes received and bytes so far, by the upload's checksum or identifier. */
    private static final Map<String, Set<String>> CHUNKS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> SIZES = new ConcurrentHashMap<>();

    private MediaEndpoints() {
    }

    static void register(StubServer server) {
        server.route("/media/upload", MediaEndpoints::photo);
        server.route("/media/upload/chunk", MediaEndpoints::videoChunk);
        server.route("/99api/v26/uploadvideo/", MediaEndpoints::videoChunk);
    }

    private static void photo(StubServer.Request request) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, String> files = multipart(request, fields);
        String propId = fields.get("propId");
        if (propId != null && StubData.properties().stream().noneMatch(row -> row[0].equals(propId))) {
            request.error(404, "No listing " + propId);
            return;
        }
        if (!files.containsKey("file") || files.get("file").isEmpty()) {
            request.error(400, "Please choose a photo to upload");
            return;
        }
        String tag = fields.get("tag") == null || fields.get("tag").isEmpty() ? "OTHERS" : fields.get("tag");
        String label = tag.substring(0, 1).toUpperCase(Locale.ENGLISH)
                + tag.substring(1).toLowerCase(Locale.ENGLISH).replace('_', ' ');
        long mediaId;
        String fileName;
        synchronized (StubData.PHOTOS) {
            mediaId = StubData.PHOTOS.size() + 1;
            fileName = (propId == null ? "new" : propId.toLowerCase(Locale.ENGLISH)) + "-" + mediaId + "-" + files.get("file");
            StubData.PHOTOS.add(new String[]{propId == null ? "" : propId, tag, label, fileName});
        }
        JsonArray variants = new JsonArray();
        for (String size : new String[]{"SMALL", "MEDIUM", "LARGE", "ORIGINAL"}) {
            JsonObject variant = new JsonObject();
            variant.addProperty("variant", size);
            variant.addProperty("url", "/photos/" + size.toLowerCase(Locale.ENGLISH) + "/" + fileName);
            variants.add(variant);
        }
        request.json(200, media(mediaId, variants));
    }

    /** The photos a new listing's post names by url ("path"), uploaded without a listing: they become listing {@code id}'s. */
    static void claim(String id, JsonObject media) {
        JsonArray photos = media.has("photos") && media.get("photos").isJsonArray() ? media.getAsJsonArray("photos") : new JsonArray();
        for (JsonElement photo : photos) {
            JsonElement path = photo.isJsonObject() ? photo.getAsJsonObject().get("path") : null;
            for (String[] row : StubData.PHOTOS) {
                if (row[0].isEmpty() && path != null && path.isJsonPrimitive() && path.getAsString().endsWith("/" + row[3])) {
                    row[0] = id;
                }
            }
        }
    }

    private static void videoChunk(StubServer.Request request) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, String> files = multipart(request, fields);
        String upload = fields.get("checksum") != null ? fields.get("checksum") : fields.get("identifier");
        int index;
        int total;
        try {
            index = Integer.parseInt(fields.get("chunkIndex"));
            total = Integer.parseInt(fields.get("totalChunks"));
        } catch (NumberFormatException e) {
            request.error(400, "chunkIndex and totalChunks are required");
            return;
        }
        if (upload == null || upload.isEmpty() || !files.containsKey("file") || index < 0 || index >= total) {
            request.error(400, "An upload id and the chunk's file are required");
            return;
        }
        Set<String> received = CHUNKS.computeIfAbsent(upload, key -> ConcurrentHashMap.newKeySet());
        received.add(String.valueOf(index));
        int size = SIZES.merge(upload, fields.get("file#size") == null ? 0 : Integer.parseInt(fields.get("file#size")), Integer::sum);
        JsonObject body;
        if (received.size() == total) {
            CHUNKS.remove(upload);
            SIZES.remove(upload);
            long mediaId;
            synchronized (StubData.VIDEOS) {
                mediaId = 7000 + StubData.VIDEOS.size() + 1;
                StubData.VIDEOS.add(new String[]{String.valueOf(mediaId), upload, String.valueOf(size)});
            }
            body = media(mediaId, null);
            body.addProperty("finalChunkReceived", true);
        } else {
            body = new JsonObject();
            body.add("media", new JsonArray());
            body.addProperty("finalChunkReceived", false);
        }
        request.json(200, body);
    }

    private static JsonObject media(long mediaId, JsonArray variants) {
        JsonObject media = new JsonObject();
        media.addProperty("mediaId", mediaId);
        if (variants != null) {
            media.add("variants", variants);
        }
        JsonArray list = new JsonArray();
        list.add(media);
        JsonObject body = new JsonObject();
        body.add("media", list);
        return body;
    }

    /**
     * The parts of a multipart/form-data body: the text fields into {@code fields} (a file's size as
     * "name#size"), and the files' names by field name.
     */
    private static Map<String, String> multipart(StubServer.Request request, Map<String, String> fields) {
        Map<String, String> files = new HashMap<>();
        String type = request.exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return files;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
        for (String part : request.body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            Matcher fileName = FILE_NAME.matcher(headers);
            if (fileName.find()) {
                if (!content.isEmpty()) {
                    files.put(name.group(1), fileName.group(1));
                    fields.put(name.group(1) + "#size", String.valueOf(content.length()));
                }
            } else {
                fields.put(name.group(1), content.trim());
            }
        }
        return files;
    }
}
