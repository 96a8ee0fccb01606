// Loopback stand-in for the Gemini API: lists its models and answers generateContent with a reply built from the request (the last user turn, and a [CREATE_TICKET: ...] line when the system prompt asks for one and the user wants a ticket for a described problem).
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GeminiServer {

    /** The models this server knows: the ones the app asks for by name. */
    private static final List<String> MODELS = Arrays.asList("gemini-3.8-flash", "gemini-3.5-flash-lite");

    /** Words that only ask for a ticket; what remains of a message describes the problem. */
    private static final List<String> TICKET_WORDS = Arrays.asList("ticket", "tickets", "support", "raise", "create", "open",
            "make", "file", "please", "plz", "a", "an", "the", "for", "me", "my", "i", "want", "need", "can", "you", "to",
            "bana", "do", "karo", "kar", "mujhe", "chahiye", "hai", "complaint", "karni", "contact", "human", "agent");

    private final HttpServer server;

    private GeminiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
    }

    /** Listens on 127.0.0.1:port (0: any free port) and returns the port; the app finds it through -Dsangfy.gemini.url=http://127.0.0.1:PORT/. */
    public static int start(int port) throws IOException {
        GeminiServer gemini = new GeminiServer(port);
        gemini.server.start();
        return gemini.server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // GET /v1beta/models; POST /v1beta/models/{model}:generateContent, the key as ?key= or x-goog-api-key
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            String key = exchange.getRequestHeaders().getFirst("x-goog-api-key");
            if ((key == null || key.isEmpty()) && query != null) {
                Matcher m = Pattern.compile("(?:^|&)key=([^&]*)").matcher(query);
                if (m.find()) key = m.group(1);
            }
            // Any non-empty key passes here, whereas the Gemini API checks the key and answers 400
            // with API_KEY_INVALID for an unknown one.
            if (key == null || key.isEmpty()) {
                error(exchange, 403, "PERMISSION_DENIED", "Method doesn't allow unregistered callers. Please use an API key.");
                return;
            }
            if ("GET".equals(exchange.getRequestMethod()) && path.matches("/v1(beta)?/models/?")) {
                // Only the two models above are listed, each with just a name, display name and
                // methods. The Gemini API also gives fields such as token limits.
                JSONArray models = new JSONArray();
                for (String model : MODELS) {
                    models.put(new JSONObject().put("name", "models/" + model).put("displayName", model)
                            .put("supportedGenerationMethods", new JSONArray().put("generateContent").put("countTokens")));
                }
                reply(exchange, 200, new JSONObject().put("models", models).toString());
                return;
            }
            Matcher call = Pattern.compile("/v1(?:beta)?/models/([^/:]+):generateContent").matcher(path);
            if ("POST".equals(exchange.getRequestMethod()) && call.matches()) {
                if (!MODELS.contains(call.group(1))) {
                    error(exchange, 404, "NOT_FOUND", "models/" + call.group(1) + " is not found for API version v1beta, or is not supported for generateContent.");
                    return;
                }
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                generate(exchange, call.group(1), request);
                return;
            }
            error(exchange, 404, "NOT_FOUND", "Not found: " + path);
        } catch (JSONException e) {
            error(exchange, 400, "INVALID_ARGUMENT", "Invalid JSON payload received. " + e.getMessage());
        }
    }

    /**
     * Only the system text and the user turns are read. generationConfig, safetySettings and tools
     * are ignored, so a limit such as maxOutputTokens does not shorten the reply as it would with
     * the Gemini API.
     */
    private void generate(HttpExchange exchange, String model, JSONObject request) throws IOException, JSONException {
        JSONObject system = request.optJSONObject("system_instruction");
        if (system == null) system = request.optJSONObject("systemInstruction");
        String systemText = system != null ? text(system) : "";
        List<String> userTurns = new ArrayList<>();
        JSONArray contents = request.optJSONArray("contents");
        for (int i = 0; contents != null && i < contents.length(); i++) {
            JSONObject turn = contents.optJSONObject(i);
            // Model turns are skipped, so earlier replies never shape the answer, whereas the
            // Gemini API gives the model the whole conversation.
            if (turn != null && "user".equals(turn.optString("role", "user"))) {
                String text = text(turn);
                // A primed instruction sent as a user turn counts as the system prompt
                if (text.startsWith("System Instruction:")) systemText = text;
                else userTurns.add(text);
            }
        }
        if (userTurns.isEmpty()) {
            error(exchange, 400, "INVALID_ARGUMENT", "* GenerateContentRequest.contents: contents is not specified");
            return;
        }
        String question = userTurns.get(userTurns.size() - 1).trim();
        String answer = answer(systemText, userTurns, question);
        // The usage counts are whitespace-separated words, not tokens from the Gemini tokenizer.
        JSONObject body = new JSONObject()
                .put("candidates", new JSONArray().put(new JSONObject()
                        .put("content", new JSONObject().put("role", "model").put("parts", new JSONArray().put(new JSONObject().put("text", answer))))
                        .put("finishReason", "STOP").put("index", 0)))
                .put("usageMetadata", new JSONObject().put("promptTokenCount", words(systemText) + words(String.join(" ", userTurns)))
                        .put("candidatesTokenCount", words(answer)))
                .put("modelVersion", model);
        reply(exchange, 200, body.toString());
    }

    /** The reply: a ticket line when asked for and a problem is described, the question asked back when not, else the question echoed. */
    private static String answer(String systemText, List<String> userTurns, String question) {
        Matcher mail = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+").matcher(systemText);
        String contact = mail.find() ? " For anything else, write to " + mail.group() + "." : "";
        if (systemText.contains("[CREATE_TICKET:")) {
            // A ticket for the problem this message describes besides its ticket words, or for this
            // message when the previous one asked for a ticket without saying what about
            String previous = userTurns.size() > 1 ? userTurns.get(userTurns.size() - 2) : "";
            String problem = wantsTicket(question) ? problem(question)
                    : wantsTicket(previous) && problem(previous).isEmpty() ? question : null;
            if (problem != null && problem.isEmpty()) {
                return "What issue would you like to raise a support ticket for? Please describe your problem (Account, Chat, Call, Privacy, Stories or a Bug) so I can register the ticket for you.";
            }
            if (problem != null) {
                String subject = problem.length() > 60 ? problem.substring(0, 60).trim() : problem;
                return "Your support ticket about \"" + subject + "\" has been registered and sent to the technical team for review.\n"
                        + "[CREATE_TICKET: " + category(problem) + " | " + subject.replace("|", "/").replace("]", ")") + " | User reports: "
                        + problem.replace("|", "/").replace("]", ")") + "]";
            }
        }
        return "You asked: \"" + question + "\". This assistant answers from a local stand-in, so it can only repeat your question back to you." + contact;
    }

    private static boolean wantsTicket(String message) {
        return message.toLowerCase(Locale.ROOT).matches("(?s).*\\b(ticket|complaint)\\b.*");
    }

    private static String problem(String message) {
        StringBuilder rest = new StringBuilder();
        for (String word : message.split("\\s+")) {
            if (!word.isEmpty() && !TICKET_WORDS.contains(word.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]", ""))) {
                rest.append(rest.length() > 0 ? " " : "").append(word);
            }
        }
        String problem = rest.toString().replaceAll("[\\s,.;:!?]+$", "");
        return problem.split("\\s+").length >= 2 ? problem : "";
    }

    private static String category(String problem) {
        String p = problem.toLowerCase(Locale.ROOT);
        if (p.matches("(?s).*\\b(call|calls|video|voice|audio)\\b.*")) return "Call";
        if (p.matches("(?s).*\\b(login|password|account|otp|email|sign)\\w*.*")) return "Account";
        if (p.matches("(?s).*\\b(chat|message|messages|dm)\\b.*")) return "Chat";
        if (p.matches("(?s).*\\b(privacy|private|block|blocked)\\b.*")) return "Privacy";
        if (p.matches("(?s).*\\b(story|stories|reel|reels)\\b.*")) return "Stories";
        if (p.matches("(?s).*\\b(crash|crashes|bug|error|stuck)\\b.*")) return "Bug";
        return "Other";
    }

    private static String text(JSONObject content) {
        StringBuilder text = new StringBuilder();
        JSONArray parts = content.optJSONArray("parts");
        for (int i = 0; parts != null && i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            if (part != null) text.append(part.optString("text", ""));
        }
        return text.toString();
    }

    private static int words(String text) {
        return text.trim().isEmpty() ? 0 : text.trim().split("\\s+").length;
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
