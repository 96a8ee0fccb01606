// Starts the loopback stand-ins for the outside servers (SMTP, Cloudinary, Gemini, OAuth and FCM, IP look-up) and points the app's settings at them.
package loopback;

import java.net.InetAddress;

public final class Servers {

    private Servers() {
    }

    /**
     * Starts each server on a free port of 127.0.0.1 and sets the system properties the app reads.
     * Call it before the app's first mail, upload, AI or push request (FcmNotificationSender and
     * FcmV1TokenManager read theirs once, when loaded).
     */
    public static void startAll() throws Exception {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        System.setProperty("sangfy.smtp.host", host);
        System.setProperty("sangfy.smtp.port", String.valueOf(SmtpServer.start(0)));
        System.setProperty("sangfy.cloudinary.url", "http://" + host + ":" + CloudinaryServer.start(0) + "/");
        System.setProperty("sangfy.gemini.url", "http://" + host + ":" + GeminiServer.start(0) + "/");
        int fcm = FcmServer.start(0);
        System.setProperty("sangfy.fcm.url", "http://" + host + ":" + fcm);
        System.setProperty("sangfy.oauth.url", "http://" + host + ":" + fcm + "/token");
        System.setProperty("sangfy.ip.url", "http://" + host + ":" + IpServer.start(0) + "/");
    }
}
