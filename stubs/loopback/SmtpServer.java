// Loopback stand-in for the SMTP server the app mails its codes through: accepts any login, speaks STARTTLS (port 465: TLS at once) with a self-signed certificate for localhost and 127.0.0.1 that start() makes this JVM trust, and prints each received message to standard output.
package loopback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SmtpServer {

    private final ServerSocket server;
    private final SSLContext tls;

    private SmtpServer(int port, SSLContext tls) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.tls = tls;
    }

    /** Listens on 127.0.0.1:port (0: any free port) and returns the port; the app finds it through -Dsangfy.smtp.host/-Dsangfy.smtp.port. */
    public static int start(int port) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509Certificate certificate = selfSigned(keys);
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        char[] secret = "loopback".toCharArray();
        store.setKeyEntry("smtp", keys.getPrivate(), secret, new X509Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, secret);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        trust(certificate);
        SmtpServer smtp = new SmtpServer(port, tls);
        Thread thread = new Thread(smtp::serve, "loopback-smtp");
        thread.setDaemon(true);
        thread.start();
        return smtp.server.getLocalPort();
    }

    /** The JVM's default TLS context trusts this server's certificate besides the usual authorities. */
    private static void trust(X509Certificate own) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
        X509TrustManager both = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                system.checkClientTrusted(chain, authType);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                if (!own.equals(chain[0])) system.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                return system.getAcceptedIssuers();
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{both}, null);
        SSLContext.setDefault(context);
    }

    private void serve() {
        while (true) {
            try {
                Socket client = server.accept();
                new Thread(() -> session(client), "loopback-smtp-session").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void session(Socket socket) {
        try {
            if (socket.getLocalPort() == 465) socket = secure(socket);
            BufferedReader in = reader(socket);
            OutputStream out = socket.getOutputStream();
            reply(out, "220 localhost loopback SMTP");
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.toUpperCase();
                if (command.startsWith("EHLO") || command.startsWith("HELO")) {
                    // STARTTLS is still offered after TLS has begun, and AUTH is offered before
                    // it. A standard server stops advertising STARTTLS once the session is
                    // encrypted.
                    reply(out, "250-localhost\r\n250-STARTTLS\r\n250 AUTH LOGIN PLAIN");
                } else if (command.equals("STARTTLS")) {
                    reply(out, "220 Ready to start TLS");
                    socket = secure(socket);
                    in = reader(socket);
                    out = socket.getOutputStream();
                } else if (command.equals("AUTH LOGIN")) {
                    reply(out, "334 VXNlcm5hbWU6");
                    in.readLine();
                    reply(out, "334 UGFzc3dvcmQ6");
                    in.readLine();
                    reply(out, "235 Authentication successful");
                } else if (command.startsWith("AUTH")) {
                    // AUTH PLAIN without credentials on the same line gets 235 at once, where a
                    // standard server answers 334 and waits. Credentials sent on the next line
                    // then fall to the catch-all 250 OK.
                    reply(out, "235 Authentication successful");
                } else if (command.equals("DATA")) {
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    StringBuilder message = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) {
                        message.append(line.startsWith("..") ? line.substring(1) : line).append('\n');
                    }
                    print(message.toString());
                    // The message is only printed and never relayed to its recipients, though the
                    // reply says it is queued.
                    reply(out, "250 OK: queued");
                } else if (command.equals("QUIT")) {
                    reply(out, "221 Bye");
                    break;
                } else {
                    // MAIL FROM, RCPT TO and unknown commands all get 250 OK, with no order or
                    // address checks. A standard server answers 500 for an unknown command and 503
                    // for one out of sequence.
                    reply(out, "250 OK");
                }
            }
            socket.close();
        } catch (Exception e) {
            System.out.println("[smtp] session ended: " + e);
        }
    }

    private Socket secure(Socket plain) throws IOException {
        SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), true);
        socket.setUseClientMode(false);
        socket.startHandshake();
        return socket;
    }

    private static BufferedReader reader(Socket socket) throws IOException {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Prints the To and Subject headers and each text/plain part, decoded. */
    private static void print(String message) {
        StringBuilder shown = new StringBuilder("----- mail received -----\n");
        String[] lines = message.split("\n");
        boolean header = true;
        boolean plain = false;
        boolean base64 = false;
        boolean partHeader = false;
        StringBuilder body = new StringBuilder();
        for (String line : lines) {
            if (header) {
                if (line.isEmpty()) header = false;
                else if (line.startsWith("To:") || line.startsWith("Subject:")) shown.append(line).append('\n');
                continue;
            }
            if (line.startsWith("--")) {
                if (plain) shown.append(base64 ? new String(Base64.getMimeDecoder().decode(body.toString()), StandardCharsets.UTF_8) : body).append('\n');
                plain = base64 = false;
                partHeader = true;
                body.setLength(0);
            } else if (partHeader) {
                if (line.isEmpty()) partHeader = false;
                else if (line.toLowerCase().startsWith("content-type: text/plain")) plain = true;
                else if (line.toLowerCase().startsWith("content-transfer-encoding: base64")) base64 = true;
            } else if (plain) {
                body.append(line).append('\n');
            }
        }
        System.out.println(shown.append("-------------------------"));
    }

    /**
     * A self-signed CN=localhost certificate naming localhost and 127.0.0.1 as its hosts (checked by the
     * host name verifier), DER-encoded by hand (the JDK has no public certificate builder).
     */
    private static X509Certificate selfSigned(KeyPair keys) throws Exception {
        byte[] algorithm = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b}), new byte[]{0x05, 0x00});
        byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[]{0x55, 0x04, 0x03}), der(0x0c, "localhost".getBytes(StandardCharsets.US_ASCII)))));
        SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        byte[] validity = der(0x30, der(0x17, utc.format(new Date(now - 86_400_000L)).getBytes(StandardCharsets.US_ASCII)),
                der(0x17, utc.format(new Date(now + 3_650L * 86_400_000L)).getBytes(StandardCharsets.US_ASCII)));
        byte[] hosts = der(0x30, der(0x82, "localhost".getBytes(StandardCharsets.US_ASCII)), der(0x87, new byte[]{127, 0, 0, 1}));
        byte[] extensions = der(0xa3, der(0x30, der(0x30, der(0x06, new byte[]{0x55, 0x1d, 0x11}), der(0x04, hosts))));
        byte[] tbs = der(0x30, new byte[]{(byte) 0xa0, 0x03, 0x02, 0x01, 0x02}, der(0x02, BigInteger.valueOf(now).toByteArray()),
                algorithm, name, validity, name, keys.getPublic().getEncoded(), extensions);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(tbs);
        byte[] signature = signer.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        byte[] certificate = der(0x30, tbs, algorithm, der(0x03, bits));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(certificate));
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        for (byte[] part : parts) content.write(part, 0, part.length);
        int length = content.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 128) {
            out.write(length);
        } else if (length < 256) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length & 0xff);
        }
        out.write(content.toByteArray(), 0, length);
        return out.toByteArray();
    }
}
