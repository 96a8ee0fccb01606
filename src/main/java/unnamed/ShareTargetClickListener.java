/*
 * Handles a tap on one of the two options of the own profile's share sheet. The first sheet is
 * always closed, then target 1 builds a plain-text send intent with the profile link and opens the
 * system chooser. Any other target opens a second bottom sheet listing up to 40 users. That list
 * is filled by StoryShareTask when the users query succeeds, filtered by MultiTextWatcher as the
 * user types, and sent through the Send button by ItemClickListener 22, all working on the same
 * adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.User;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

/**
 * The own profile's share sheet: target 0 sends the profile in chats (ItemClickListener 22), target 1
 * shares its link through other apps.
 */
public final class ShareTargetClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final BottomSheetDialog sheet;
    public final int target;

    public ShareTargetClickListener(ProfileFragment fragment, BottomSheetDialog sheet, int target) {
        this.fragment = fragment;
        this.sheet = sheet;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed before the guard, so the sheet closes even when the fragment is detached or
        // has no loaded user.
        sheet.dismiss();
        ProfileFragment f = this.fragment;
        if (!f.isAdded() || f.getContext() == null || f.currentUser == null) return;
        if (target == 1) {
            User user = f.currentUser;
            // A missing username falls back to "user", and a missing name to the username; for
            // example name null and username "amy" gives "Check out amy's profile!".
            String username = user.getUsername() != null ? user.getUsername() : "user";
            String shareLink = "https://profiles.example/u/" + username;
            String shareText = "Check out " + (user.getName() != null ? user.getName() : username) + "'s profile!\n" + shareLink;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share Profile");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            f.startActivity(Intent.createChooser(intent, "Share profile via"));
            return;
        }
        // Every view lookup below is null-checked, so a layout missing one of these ids still
        // opens the sheet without that part.
        BottomSheetDialog dialog = new BottomSheetDialog(f.requireContext(), R.style.Theme_Sangfy);
        View v = f.getLayoutInflater().inflate(R.layout.bottom_sheet_share_profile, null);
        dialog.setContentView(v);
        TextView title = v.findViewById(R.id.txtShareProfileTitle);
        if (title != null) title.setText("Send Profile to Chat");
        RecyclerView list = v.findViewById(R.id.rvShareProfileUsers);
        ProgressBar progress = v.findViewById(R.id.progressShareProfile);
        TextView empty = v.findViewById(R.id.txtNoProfilesFound);
        EditText search = v.findViewById(R.id.etSearchProfileToShare);
        ImageView close = v.findViewById(R.id.btnCloseShareProfileSheet);
        View sendBar = v.findViewById(R.id.layoutSendMultipleBar);
        AppCompatButton send = v.findViewById(R.id.btnSendMultipleProfiles);
        if (close != null) close.setOnClickListener(new DismissClickListener(dialog, 26));
        // One adapter instance is shared by the send listener, the list, the loader and the search
        // watcher; the SendButtonUpdater is given the send bar and button.
        MultiModeAdapter adapter = new MultiModeAdapter(new SendButtonUpdater(sendBar, send, 0));
        if (send != null) send.setOnClickListener(new ItemClickListener(22, f, dialog, adapter, false));
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(f.requireContext()));
            list.setAdapter(adapter);
        }
        if (progress != null) progress.setVisibility(View.VISIBLE);
        FirebaseUser me = f.auth != null ? f.auth.getCurrentUser() : null;
        // With no signed-in user the uid passed on is an empty string.
        String myUid = me != null ? me.getUid() : "";
        // The progress bar stays visible until one of the two listeners runs; the failure side
        // (DeviceListFailureListener 2) gets the same progress and empty views.
        f.firestore.collection("users").limit(40L).get()
                .addOnSuccessListener(new StoryShareTask(f, myUid, new ArrayList(), progress, adapter, empty, 8))
                .addOnFailureListener(new DeviceListFailureListener(progress, empty, 2));
        if (search != null) search.addTextChangedListener(new MultiTextWatcher(adapter, 4));
        dialog.show();
    }
}
