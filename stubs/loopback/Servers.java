// Starts the loopback stand-ins for the outside servers (SMTP, Cloudinary, Gemini, OAuth and FCM, IP look-up) and points the app's settings at them.
package loopback;

import java.net.BindException;
import java.net.InetAddress;
import java.net.URI;

public final class Servers {

    private Servers() {
    }

    /**
     * Starts each server on 127.0.0.1 at the port its system property names, else at a fixed default
     * (so a later run serves the same URLs, e.g. uploaded photos), else at a free port if that one is
     * taken, and sets the system properties the app reads.
     * Call it before the app's first mail, upload, AI or push request (FcmNotificationSender and
     * FcmV1TokenManager read theirs once, when loaded).
     */
    public static void startAll() throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("sangfy.smtp.host", host);
        System.setProperty("sangfy.smtp.port", String.valueOf(start(SmtpServer::start, "sangfy.smtp.port", 18025)));
        System.setProperty("sangfy.cloudinary.url", "http://" + host + ":" + start(CloudinaryServer::start, "sangfy.cloudinary.url", 18080) + "/");
        System.setProperty("sangfy.gemini.url", "http://" + host + ":" + start(GeminiServer::start, "sangfy.gemini.url", 18081) + "/");
        int fcm = start(FcmServer::start, "sangfy.fcm.url", 18082);
        System.setProperty("sangfy.fcm.url", "http://" + host + ":" + fcm);
        System.setProperty("sangfy.oauth.url", "http://" + host + ":" + fcm + "/token");
        System.setProperty("sangfy.ip.url", "http://" + host + ":" + start(IpServer::start, "sangfy.ip.url", 18083) + "/");
    }

    private interface Starter {
        int start(int port) throws Exception;
    }

    /** Starts at the port of the property (a number or a URL), else the default; a taken port gives a free one. */
    private static int start(Starter server, String property, int defaultPort) throws Exception {
        String value = System.getProperty(property, "");
        int port = value.matches("\\d+") ? Integer.parseInt(value) : value.isEmpty() ? defaultPort : URI.create(value).getPort();
        try {
            return server.start(port < 0 ? defaultPort : port);
        } catch (BindException taken) {
            return server.start(0);
        }
    }
}
