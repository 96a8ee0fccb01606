/*
 * Builds and shows the profile-visitors bottom sheet for the signed-in user. show inflates the
 * sheet and creates one VisitorsUsage that both the "open visitors" button and the listener for
 * the users/{uid} read hold. It shows the sheet at once, while that read is still pending.
 * updateVisitorUsageText stores the unlocked flag in that shared object and sets the status line.
 * The open button reads the flag only when it is tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.ProfileVisitorsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

/**
 * The profile-visitors sheet: it reads users/{uid} and shows either the locked offer (unlock for
 * 1,000 coins, 7 days, through ProfileVisitorsUnlockListener) or the way into the visitors list.
 * onUnlocked runs after a successful unlock.
 */
public final class VisitorsGate {

    /**
     * With no signed-in user, only a toast is shown: no sheet is built and no read is made.
     */
    public static void show(Context context, Runnable onUnlocked) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            Toast.makeText(context, "Please log in to view profile visitors", Toast.LENGTH_SHORT).show();
            return;
        }
        BottomSheetDialog sheet = new BottomSheetDialog(context, R.style.Theme_Sangfy_BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_profile_visitors, null);
        sheet.setContentView(view);
        ProgressBar progress = view.findViewById(R.id.progressVisitorsGate);
        LinearLayout lockedView = view.findViewById(R.id.layoutVisitorsLocked);
        LinearLayout visitorsView = view.findViewById(R.id.layoutVisitorsUnlocked);
        TextView usageText = view.findViewById(R.id.txtVisitorsUsage);
        MaterialButton unlockButton = view.findViewById(R.id.btnUnlockVisitors);
        // Starts with unlocked false, so a tap on the open button before anything marks the list
        // unlocked just does nothing.
        VisitorsUsage usage = new VisitorsUsage();
        view.findViewById(R.id.btnCloseVisitorsSheet).setOnClickListener(v -> sheet.dismiss());
        view.findViewById(R.id.btnOpenVisitors).setOnClickListener(v -> {
            if (usage.unlocked) {
                sheet.dismiss();
                context.startActivity(new Intent(context, ProfileVisitorsActivity.class));
            }
        });
        // Gets every view the sheet needs, plus the shared usage and the callback, so it can
        // switch the sheet once the document arrives.
        MultiActionSuccessListener gate = new MultiActionSuccessListener(progress, lockedView, visitorsView, user.getEmail(),
                usage, usageText, unlockButton, context, onUnlocked, 2);
        // A failed read counts as locked with 0 points, like a missing document.
        FirebaseFirestore.getInstance().collection("users").document(user.getUid()).get()
                .addOnSuccessListener(gate)
                .addOnFailureListener(e -> gate.onSuccess(null));
        sheet.show();
    }

    /** Shows whether the visitors list is unlocked, and remembers it for the sheet's buttons. */
    public static void updateVisitorUsageText(String email, boolean unlocked, VisitorsUsage usage, TextView text) {
        // The flag is stored before the null text check, so the buttons still see the state when
        // there is no label to update.
        if (usage != null) usage.unlocked = unlocked;
        // A null email gives the "Active" line without an address.
        if (text == null) return;
        if (unlocked) {
            text.setText(email != null ? "✓ Active for " + email + " • see who visited your profile" : "✓ Active • see who visited your profile");
        } else {
            text.setText("🔒 Locked • 1,000 Coins (₹10) for 7 days");
        }
    }
}
