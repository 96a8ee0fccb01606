package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrotro.sangfy.models.ShareTarget;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/**
 * Second step of a share sheet's target list (kind 0 profile, 1 user profile, 2 story): the group
 * chats among my conversations follow the users already gathered, then the list is shown.
 */
public final class ConversationTargetsSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final int kind;
    public final MultiModeAdapter adapter;
    public final ProgressBar progress;
    public final TextView emptyText;
    public final ArrayList<ShareTarget> targets;

    public ConversationTargetsSuccessListener(int kind, MultiModeAdapter adapter, ProgressBar progress, TextView emptyText, ArrayList targets) {
        this.kind = kind;
        this.adapter = adapter;
        this.progress = progress;
        this.emptyText = emptyText;
        this.targets = targets;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshot) {
        if (snapshot != null) {
            for (DocumentSnapshot doc : snapshot.getDocuments()) {
                if (Boolean.TRUE.equals(doc.getBoolean("isGroup"))) {
                    String title = doc.getString("groupTitle");
                    targets.add(ShareTarget.fromGroup(doc.getId(), TextUtils.isEmpty(title) ? null : title, doc.getString("groupAvatar")));
                }
            }
        }
        show(adapter, progress, emptyText, targets);
    }

    /** Hides the progress, hands the targets to the adapter and shows the empty text when none. */
    public static void show(MultiModeAdapter adapter, ProgressBar progress, TextView emptyText, ArrayList targets) {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        adapter.replaceItems(targets);
        if (emptyText != null) {
            emptyText.setVisibility(targets.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
