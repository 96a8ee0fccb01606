package unnamed;

import android.os.Handler;

/**
 * Sends the new-login alert built by DeferredTask kind 1 once the mail settings have loaded: the
 * message is queued in "mail" and, when SMTP credentials are set, sent directly, as
 * EmailOtpService.deliver does for codes. Nobody waits for the outcome.
 */
public final class LoginAlertEmail implements Runnable {
    public static final String SUBJECT = "New login detected - Sangfy \uD83D\uDEE1\uFE0F";

    public final String email;
    public final String textBody;
    public final String htmlBody;
    public final Handler mainHandler;
    public final int kind;

    public LoginAlertEmail(String email, String textBody, String htmlBody, Handler mainHandler, int kind) {
        this.email = email;
        this.textBody = textBody;
        this.htmlBody = htmlBody;
        this.mainHandler = mainHandler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EmailOtpService.executor.execute(() -> {
            EmailOtpService.queueMail(email, SUBJECT, textBody, htmlBody);
            String user = EmailOtpService.smtpUser;
            String password = EmailOtpService.smtpPassword;
            if (password != null && !password.trim().isEmpty() && user != null && !user.isEmpty()) {
                try {
                    EmailOtpService.sendSmtpMail(EmailOtpService.smtpHost, EmailOtpService.smtpPort, user, password,
                            EmailOtpService.senderName, EmailOtpService.senderAddress, email, SUBJECT, textBody, htmlBody);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
}
