/*
 * Lists up to 50 of the signed-in user's profile visitors, newest first, and decides once per
 * screen whether to show them unmasked. onCreate reads the user document to set unlocked, then
 * queries profile_visitors. It hands this activity, as a BatchWriter, to SuccessDispatcher and
 * FailureDispatcher. VisitorAdapter reads the shared visitors list and the unlocked flag at bind
 * time.
 */
package com.belrotro.sangfy.ui.profile;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.ProfileVisitor;
import com.bumptech.glide.Glide;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BatchWriter;
import unnamed.FailureDispatcher;
import unnamed.SuccessDispatcher;

/**
 * Who visited your profile (users/{uid}/profile_visitors, newest first). Names and faces show
 * only while the PROFILE_VISITORS reward is active (canViewVisitors and visitorsUnlockedUntil
 * ahead of now); otherwise the masked name and handle show.
 */
public class ProfileVisitorsActivity extends AppCompatActivity implements BatchWriter {
    /**
     * Shared with VisitorAdapter; its contents are replaced whole on each load.
     */
    public final List<ProfileVisitor> visitors = new ArrayList<>();
    /**
     * Set before the visitors query starts, so rows bound after a load already use the final
     * value.
     */
    public boolean unlocked;
    public TextView statusText;
    public TextView emptyText;
    public View progress;
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_visitors);
        statusText = findViewById(R.id.txtVisitorsStatus);
        emptyText = findViewById(R.id.txtVisitorsEmpty);
        progress = findViewById(R.id.progressVisitors);
        list = findViewById(R.id.rvVisitors);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new VisitorAdapter());
        findViewById(R.id.btnVisitorsBack).setOnClickListener(v -> finish());

        String uid = FirebaseAuth.getInstance().getUid();
        // Without a signed-in user there is no document to read, so the screen closes.
        if (uid == null) {
            finish();
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection("users").document(uid).get().addOnSuccessListener(user -> {
            Timestamp until = user.getTimestamp("visitorsUnlockedUntil");
            // Unlocking needs canViewVisitors to be exactly true and visitorsUnlockedUntil to be
            // strictly after now. If either field is missing, the list stays locked.
            unlocked = Boolean.TRUE.equals(user.getBoolean("canViewVisitors")) && until != null && until.toDate().after(new Date());
            statusText.setText(unlocked ? "✓ Active" : "🔒 Locked: unlock Profile Visitors in Rewards to see who they are");
            // The query is issued only after the unlock check, inside the first success. If the
            // user read fails, onError shows that message instead.
            firestore.collection("users").document(uid).collection("profile_visitors")
                    .orderBy("visitedAt", Query.Direction.DESCENDING).limit(50).get()
                    .addOnSuccessListener(new SuccessDispatcher(this, 25))
                    .addOnFailureListener(new FailureDispatcher(this, 21));
        }).addOnFailureListener(e -> onError(e.getMessage()));
    }

    @Override
    public void onSuccess(List found) {
        progress.setVisibility(View.GONE);
        visitors.clear();
        visitors.addAll(found);
        emptyText.setVisibility(visitors.isEmpty() ? View.VISIBLE : View.GONE);
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(String message) {
        progress.setVisibility(View.GONE);
        emptyText.setText("Could not load visitors: " + message);
        emptyText.setVisibility(View.VISIBLE);
    }

    public class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the story viewer row layout. The anonymous holder keeps no view references,
            // so each bind looks the views up again.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_viewer, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProfileVisitor visitor = visitors.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.txtViewerName)).setText(unlocked ? visitor.getDisplayName() : visitor.getMaskedName());
            ((TextView) row.findViewById(R.id.txtViewerUsername)).setText(unlocked ? visitor.getUsername() : visitor.getMaskedUsername());
            Timestamp at = visitor.getVisitedAt();
            ((TextView) row.findViewById(R.id.txtViewedAt)).setText(at != null ? DateUtils.getRelativeTimeSpanString(at.toDate().getTime()) : "");
            row.findViewById(R.id.imgViewerVerified).setVisibility(unlocked && visitor.isVerified() ? View.VISIBLE : View.GONE);
            ImageView avatar = row.findViewById(R.id.imgViewerAvatar);
            // The else branch sets the default avatar explicitly, so a recycled row never keeps a
            // previous visitor's face.
            if (unlocked && visitor.getAvatarUrl() != null && !visitor.getAvatarUrl().isEmpty()) {
                Glide.with(avatar.getContext()).load(visitor.getAvatarUrl()).placeholder(R.drawable.avatar_male).into(avatar);
            } else {
                avatar.setImageResource(R.drawable.avatar_male);
            }
        }

        @Override
        public int getItemCount() {
            return visitors.size();
        }
    }
}
