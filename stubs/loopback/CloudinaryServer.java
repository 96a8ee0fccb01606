// Loopback stand-in for Cloudinary's upload API: takes unsigned multipart uploads and destroy calls, keeps each file in memory (and beside the Firestore data file, when sangfy.firestore.file is set) and serves it back at the secure_url it answered with, also with delivery transformations in the URL (as stored).
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudinaryServer {

    /** A stored file: its bytes and content type. */
    private static final class Asset {
        final byte[] bytes;
        final String contentType;

        Asset(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** Keyed by resource type + "/" + public id. */
    private final Map<String, Asset> assets = new ConcurrentHashMap<>();
    private final HttpServer server;

    private CloudinaryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
    }

    /** Listens on 127.0.0.1:port (0: any free port) and returns the port; the app finds it through -Dsangfy.cloudinary.url=http://127.0.0.1:PORT/. */
    public static int start(int port) throws IOException {
        CloudinaryServer cloudinary = new CloudinaryServer(port);
        cloudinary.server.start();
        return cloudinary.server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // POST /v1_1/{cloud}/{resource_type}/upload|destroy; GET /{cloud}/{resource_type}/upload/[{transformations}/]v{version}/{public_id}.{format}
            String[] path = exchange.getRequestURI().getPath().substring(1).replaceFirst("/upload/(?:[^/]+/)*?(v\\d+/)", "/upload/$1").split("/", 5);
            // The path rewrite above drops every segment between upload/ and the version, so
            // requested transformations change nothing and the stored bytes come back; Cloudinary
            // would render the transformed asset.
            if ("POST".equals(exchange.getRequestMethod()) && path.length == 4 && "v1_1".equals(path[0])) {
                byte[] body = readAll(exchange.getRequestBody());
                String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                Map<String, Object> fields = contentType != null && contentType.startsWith("multipart/form-data")
                        ? multipart(body, contentType) : form(new String(body, StandardCharsets.UTF_8));
                if ("upload".equals(path[3])) {
                    upload(exchange, path[1], path[2], fields);
                    return;
                }
                if ("destroy".equals(path[3])) {
                    Object publicId = fields.get("public_id");
                    File stored = disk(path[2] + "/" + publicId);
                    // Destroy takes no api_key, timestamp or signature here, while Cloudinary's
                    // destroy endpoint rejects calls that are not signed.
                    boolean removed = publicId != null && (assets.remove(path[2] + "/" + publicId) != null | stored != null && stored.delete());
                    reply(exchange, 200, "{\"result\":\"" + (removed ? "ok" : "not found") + "\"}");
                    return;
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && path.length == 5 && "upload".equals(path[2])) {
                String file = path[4];
                int dot = file.lastIndexOf('.');
                // The extension is cut off before lookup, so any format returns the stored bytes
                // and type, where Cloudinary converts to the requested format.
                String key = path[1] + "/" + (dot > 0 ? file.substring(0, dot) : file);
                Asset asset = assets.get(key);
                File stored = disk(key);
                if (asset == null && stored != null && stored.isFile()) {
                    String type = URLConnection.guessContentTypeFromName(file);
                    asset = new Asset(Files.readAllBytes(stored.toPath()), type != null ? type : "application/octet-stream");
                }
                if (asset != null) {
                    exchange.getResponseHeaders().set("Content-Type", asset.contentType);
                    exchange.sendResponseHeaders(200, asset.bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(asset.bytes);
                    }
                    return;
                }
            }
            reply(exchange, 404, "{\"error\":{\"message\":\"Resource not found\"}}");
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"error\":{\"message\":\"" + json(String.valueOf(e.getMessage())) + "\"}}");
        }
    }

    private void upload(HttpExchange exchange, String cloud, String resourceType, Map<String, Object> fields) throws IOException {
        Object file = fields.get("file");
        if (!(file instanceof Part)) {
            reply(exchange, 400, "{\"error\":{\"message\":\"Missing required parameter - file\"}}");
            return;
        }
        // Only the preset's presence is checked; its name and settings are ignored, whereas
        // Cloudinary rejects unknown presets and applies the preset's options.
        if (fields.get("upload_preset") == null) {
            reply(exchange, 400, "{\"error\":{\"message\":\"Upload preset must be specified when using unsigned upload\"}}");
            return;
        }
        Part part = (Part) file;
        String type = part.contentType != null ? part.contentType : "application/octet-stream";
        if ("auto".equals(resourceType)) {
            resourceType = type.startsWith("image/") ? "image" : type.startsWith("video/") || type.startsWith("audio/") ? "video" : "raw";
        }
        String name = part.fileName != null ? part.fileName : "";
        int dot = name.lastIndexOf('.');
        // The format comes from the file name's extension or else the content type, not from the
        // bytes as Cloudinary detects it; for example photo.JPG gives jpg and a nameless image/png
        // part gives png.
        String format = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : type.substring(type.indexOf('/') + 1);
        String folder = fields.get("folder") instanceof String ? ((String) fields.get("folder")).replaceAll("^/+|/+$", "") : "";
        String publicId = (folder.isEmpty() ? "" : folder + "/") + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        long version = System.currentTimeMillis() / 1000;
        assets.put(resourceType + "/" + publicId, new Asset(part.bytes, type));
        File stored = disk(resourceType + "/" + publicId);
        if (stored != null) {
            stored.getParentFile().mkdirs();
            Files.write(stored.toPath(), part.bytes);
        }
        InetSocketAddress address = server.getAddress();
        // Plain http on the loopback host and port, where Cloudinary's secure_url is https on its
        // delivery host.
        String secureUrl = "http://" + address.getHostString() + ":" + address.getPort() + "/" + cloud + "/" + resourceType
                + "/upload/v" + version + "/" + publicId + "." + format;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The reply omits fields Cloudinary returns, such as width, height, asset_id and
        // signature.
        reply(exchange, 200, "{\"public_id\":\"" + json(publicId) + "\",\"version\":" + version
                + ",\"resource_type\":\"" + resourceType + "\",\"format\":\"" + json(format) + "\",\"bytes\":" + part.bytes.length
                + ",\"created_at\":\"" + iso.format(new Date()) + "\",\"secure_url\":\"" + json(secureUrl)
                + "\",\"url\":\"" + json(secureUrl) + "\"}");
    }

    /** The file that keeps an upload for later runs: DATA_FILE.cloudinary/{key}, or null without a Firestore data file. */
    private static File disk(String key) {
        String data = System.getProperty("sangfy.firestore.file");
        return data == null ? null : new File(data + ".cloudinary", key);
    }

    /** One multipart field: a value, or a file with its name and type. */
    private static final class Part {
        byte[] bytes;
        String fileName;
        String contentType;
    }

    private static Map<String, Object> multipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] marker = boundary.getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object> fields = new HashMap<>();
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int headersStart = start + marker.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0) break;
            int next = indexOf(body, ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.bytes = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            if (name != null) {
                fields.put(name, part.fileName != null || part.contentType != null && !part.contentType.startsWith("text/plain")
                        ? part : new String(part.bytes, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
        return fields;
    }

    private static Map<String, Object> form(String body) {
        Map<String, Object> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String attribute(String header, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
