/*
 * Copies the stored code to the system clipboard under a label chosen by kind, and on releases
 * before API 33 confirms the copy with a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Copies a code to the clipboard: kind 0 a support ticket id, kind 1 a referral code.
 */
public final class CopyCodeClickListener implements View.OnClickListener {
    public final Context context;
    public final String code;
    public final int kind;

    public CopyCodeClickListener(Context context, String code, int kind) {
        this.context = context;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A null or empty code copies nothing and shows nothing.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Any kind other than 0 gets the referral label.
        String label = kind == 0 ? "Support Ticket ID" : "Referral Code";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, the click does nothing.
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, code));
        // Android 13+ shows its own clipboard confirmation
        if (Build.VERSION.SDK_INT < 33) {
            Toast.makeText(context, label + " copied: " + code + " 📋", Toast.LENGTH_SHORT).show();
        }
    }
}
