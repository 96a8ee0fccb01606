/*
 * Applies the chosen disappearing-message duration, where selected[0] holds the seconds and 0
 * means off. The id, context and Firestore come from the activity when one was given, otherwise
 * from the fragment and the id passed in. The value is written locally first, then merged into the
 * conversation document, and a toast reports on or off.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.belrotro.sangfy.ChatActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;

/**
 * Kind 5: the disappearing-messages sheet's Apply. The chosen duration is kept per conversation
 * in prefs "disappearing_<id>" and in conversations/{id}.disappearingDurationSeconds, from where
 * the other member's chat picks it up. The sheet opens from the chat screen (activity) or from the
 * Messages tab's chat menu (fragment with its conversation id).
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatActivity activity;
    public final MessagesFragment fragment;
    public final String conversationId;
    public final BottomSheetDialog sheet;
    public final long[] selected;
    public final boolean flag;

    public MultiClickListener(int kind, ChatActivity activity, BottomSheetDialog sheet, long[] selected, boolean flag) {
        this.kind = kind;
        this.activity = activity;
        this.fragment = null;
        this.conversationId = null;
        this.sheet = sheet;
        this.selected = selected;
        this.flag = flag;
    }

    public MultiClickListener(int kind, MessagesFragment fragment, String conversationId, BottomSheetDialog sheet, long[] selected) {
        this.kind = kind;
        this.activity = null;
        this.fragment = fragment;
        this.conversationId = conversationId;
        this.sheet = sheet;
        this.selected = selected;
        this.flag = false;
    }

    @Override
    public final void onClick(View view) {
        // The sheet closes before any check, so it is dismissed even when nothing is saved.
        sheet.dismiss();
        String conversationId = activity != null ? activity.conversationId : this.conversationId;
        Context context = activity != null ? activity : fragment.getContext();
        // A null or empty id, or a detached fragment, stops here with nothing written.
        if (conversationId == null || conversationId.isEmpty() || context == null) {
            return;
        }
        FirebaseFirestore firestore = activity != null ? activity.firestore : fragment.firestore;
        // The value is read at click time, so it is whatever option was last stored in the shared
        // one-element array.
        long seconds = selected[0];
        context.getSharedPreferences("sangfy_chat_settings", Context.MODE_PRIVATE).edit()
                .putLong("disappearing_" + conversationId, seconds).apply();
        HashMap update = new HashMap();
        update.put("disappearingDurationSeconds", seconds);
        // The merge write changes only disappearingDurationSeconds and keeps other fields. There
        // is no result listener, so the toast below shows regardless of the write's outcome.
        firestore.collection("conversations").document(conversationId).set(update, SetOptions.merge());
        // A value of 0 reads as off; any other value, such as 86400, reads as on.
        Toast.makeText(context, seconds == 0L ? "Disappearing messages off" : "Disappearing messages on ⏱️",
                Toast.LENGTH_SHORT).show();
    }
}
