package com.belrotro.sangfy.auth;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test support: starts the loopback SMTP server and reads the codes the app mails from what it prints. */
public final class Mailbox {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static boolean open;

    private Mailbox() {
    }

    /** Points the app's mail settings at the loopback server and returns a mark for {@link #code}. */
    public static synchronized int open() throws Exception {
        if (!open) {
            System.setProperty("sangfy.smtp.host", "127.0.0.1");
            System.setProperty("sangfy.smtp.port", String.valueOf(loopback.SmtpServer.start(0)));
            PrintStream out = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true));
            open = true;
        }
        Map<String, Object> mail = new HashMap<>();
        mail.put("smtp_user", "mailer@example.com");
        mail.put("smtp_pass", "loopback-secret");
        mail.put("smtp_port", 587);
        mail.put("smtp_from", "noreply@example.com");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("app_config").document("mail").set(mail);
        // Tests share one device id: each test starts with this device's send counters at zero.
        for (DocumentSnapshot doc : db.collection("rate_limits").get().getResult().getDocuments()) {
            if (doc.getId().startsWith("send_dev_")) doc.getReference().delete();
        }
        synchronized (printed) {
            return printed.size();
        }
    }

    /** The 6-digit code of the first mail to {@code to} printed after {@code mark}, waiting up to 15 s. */
    public static String code(int mark, String to) throws Exception {
        Pattern code = Pattern.compile("code is: (\\d{6})");
        for (int i = 0; i < 150; i++) {
            String text;
            synchronized (printed) {
                byte[] all = printed.toByteArray();
                text = new String(all, mark, all.length - mark, StandardCharsets.UTF_8);
            }
            for (String mail : text.split("----- mail received -----")) {
                Matcher m = code.matcher(mail);
                if (mail.contains("To: <" + to + ">") && mail.contains("-------------------------") && m.find()) return m.group(1);
            }
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("no code mailed to " + to);
    }
}
