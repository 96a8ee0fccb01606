// Loopback stand-in for Google's OAuth token endpoint and the FCM HTTP v1 send API: issues access tokens for service-account JWTs, and hands a message sent to this install's token to the app's messaging service.
package loopback;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FcmServer {

    /** Access tokens issued by /token, each with its expiry in milliseconds. */
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    private FcmServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
    }

    /**
     * Listens on 127.0.0.1:port (0: any free port) and returns the port; the app finds it through
     * -Dsangfy.fcm.url=http://127.0.0.1:PORT and -Dsangfy.oauth.url=http://127.0.0.1:PORT/token.
     */
    public static int start(int port) throws IOException {
        FcmServer fcm = new FcmServer(port);
        fcm.server.start();
        return fcm.server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // POST /token (form: grant_type, assertion); POST /v1/projects/{project}/messages:send (Bearer token)
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("POST".equals(exchange.getRequestMethod()) && path.equals("/token")) {
                token(exchange, form(body));
                return;
            }
            Matcher send = Pattern.compile("/v1/projects/([^/]+)/messages:send").matcher(path);
            if ("POST".equals(exchange.getRequestMethod()) && send.matches()) {
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                Long expiry = authorization != null && authorization.startsWith("Bearer ") ? accessTokens.get(authorization.substring(7)) : null;
                if (expiry == null || expiry < System.currentTimeMillis()) {
                    error(exchange, 401, "UNAUTHENTICATED", "Request had invalid authentication credentials. Expected OAuth 2 access token.");
                    return;
                }
                // Any project in the path is accepted and echoed back in the message name, whereas
                // FCM refuses a project that the token's service account may not send for.
                send(exchange, send.group(1), new JSONObject(body).getJSONObject("message"));
                return;
            }
            error(exchange, 404, "NOT_FOUND", "Not found: " + path);
        } catch (JSONException | IllegalArgumentException e) {
            error(exchange, 400, "INVALID_ARGUMENT", "Invalid request: " + e.getMessage());
        }
    }

    /** A signed service-account JWT (jwt-bearer grant) whose claims name an issuer and have not expired gets a one-hour token. */
    private void token(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String assertion = form.get("assertion");
        if (!"urn:ietf:params:oauth:grant-type:jwt-bearer".equals(form.get("grant_type")) || assertion == null || assertion.split("\\.").length != 3) {
            reply(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid JWT assertion.\"}");
            return;
        }
        // Only the claims are read: the JWT signature is never checked here, whereas Google's
        // token endpoint rejects an assertion not signed with the service account's key.
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(assertion.split("\\.")[1]), StandardCharsets.UTF_8));
        if (claims.optString("iss").isEmpty() || claims.optLong("exp") * 1000 < System.currentTimeMillis()) {
            reply(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid JWT: Token must be a short-lived token and in a reasonable timeframe.\"}");
            return;
        }
        String token = "ya29." + UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(token, System.currentTimeMillis() + 3_600_000L);
        reply(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":3599,\"token_type\":\"Bearer\"}");
    }

    /** Delivers to this install when the message targets its token; another token is unknown here, as FCM answers for an unregistered one. */
    private void send(HttpExchange exchange, String project, JSONObject message) throws IOException, JSONException {
        String target = message.optString("token");
        if (target.isEmpty() || !target.equals(FirebaseMessaging.getInstance().getToken().getResult())) {
            reply(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"Requested entity was not found.\",\"status\":\"NOT_FOUND\",\"details\":["
                    + "{\"@type\":\"type.googleapis.com/google.firebase.fcm.v1.FcmError\",\"errorCode\":\"UNREGISTERED\"}]}}");
            return;
        }
        // Only the data object reaches the app, and a notification block or platform options in
        // the message are dropped. FCM would also show the notification or pass it on.
        Map<String, String> data = new HashMap<>();
        JSONObject fields = message.optJSONObject("data");
        for (Iterator<String> keys = fields != null ? fields.keys() : Set.<String>of().iterator(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, fields.getString(key));
        }
        // The service starts on the main thread and gets the message on a worker, as on a device
        Context app = ActivityThread.currentApplication();
        new Handler(Looper.getMainLooper()).post(() -> FirebaseMessagingService.deliver(app, new RemoteMessage(data)));
        reply(exchange, 200, "{\"name\":\"projects/" + project + "/messages/" + UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "\"}");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        reply(exchange, status, "{\"error\":{\"code\":" + status + ",\"message\":" + JSONObject.quote(message) + ",\"status\":\"" + code + "\"}}");
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
