package unnamed;

import android.os.Handler;

import com.belrotro.sangfy.network.mail.EmailOtpSender;

/**
 * Kind 1: the "new sign-in on <device>" e-mail to the account's address after a login.
 */
public final class DeviceNotificationTask implements Runnable {
    public final String displayName;
    public final String photoUrl;
    public final String email;
    public final String deviceName;
    public final Handler mainHandler;
    public final int kind;

    public DeviceNotificationTask(String displayName, String photoUrl, String email, String deviceName, Handler mainHandler, int kind) {
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.email = email;
        this.deviceName = deviceName;
        this.mainHandler = mainHandler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // No IP is passed, so the sender looks it up itself.
        EmailOtpSender.sendLoginAlertEmail(this.email, this.displayName, this.photoUrl, this.deviceName, null, null);
    }
}
