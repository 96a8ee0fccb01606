package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Buttons of the ban and suspension dialogs shown when the main screen finds the account
 * restricted (the same dialogs as CommunityGuidelinesManager's): 0 appeal a ban by e-mail, then
 * sign out; 1 sign out; 2 appeal a suspension by e-mail; 3 close the app.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogClickListener2(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String uid = FirebaseAuth.getInstance().getUid();
        switch (kind) {
            case 0: {
                Intent appealIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:appeals@support.example"));
                appealIntent.putExtra(Intent.EXTRA_SUBJECT, "Ban Appeal: " + uid);
                appealIntent.putExtra(Intent.EXTRA_TEXT, "Hello Trust & Safety Team,\n\nI would like to appeal my account termination.\n\nAccount ID: " + uid);
                try { activity.startActivity(Intent.createChooser(appealIntent, "Send Appeal")); } catch (Exception ignored) {}
                FirebaseAuth.getInstance().signOut();
                activity.finishAffinity();
                return;
            }
            case 1:
                FirebaseAuth.getInstance().signOut();
                activity.finishAffinity();
                return;
            case 2: {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:appeals@support.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Suspension Appeal: " + uid);
                try { activity.startActivity(Intent.createChooser(intent, "Send Appeal")); } catch (Exception ignored) {}
                return;
            }
            default:
                activity.finishAffinity();
        }
    }
}
