package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The cards of the help sheet (1 AI chat, 2 e-mail, 3 child safety, 4 guidelines, 5 safety rules,
 * 6 terms) and the About sheet's support card (0). Each closes its sheet first.
 */
public final class HelpCardClickListener implements View.OnClickListener {
    public static final String SUPPORT_EMAIL = "support@northwind.example";

    public final SettingsActivity activity;
    public final BottomSheetDialog dialog;
    public final int card;

    public HelpCardClickListener(SettingsActivity activity, BottomSheetDialog dialog, int card) {
        this.activity = activity;
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        switch (card) {
            case 1:
                activity.startActivity(new Intent(activity, AiSupportChatActivity.class));
                return;
            case 3:
                activity.showLegalDocument("child_safety.html");
                return;
            case 4:
            case 5:
                // The safety rules are part of the community guidelines.
                activity.showLegalDocument("community_guidelines.html");
                return;
            case 6:
                activity.showLegalDocument("privacy_policy.html");
                return;
            default:
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Sangfy Support");
                // Without a mail app the address is shown instead.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "Email: " + SUPPORT_EMAIL, Toast.LENGTH_LONG).show();
                }
        }
    }
}
