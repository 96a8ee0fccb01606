/*
 * Collects a reason and optional details for one post and writes a single report document. The
 * post and its author come from the EXTRA_ intent keys. submitReport builds the document and
 * disables the button during the write. It then either closes with the ticket number or re-enables
 * the button on failure.
 */
package com.belrotro.sangfy.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.security.SecureRandom;
import java.util.HashMap;

import unnamed.SessionActivity;

/**
 * Reports a post: the user picks a reason, may add details, and the report goes to "reports" in
 * the same shape as the other report paths (targetType "post").
 */
public class ReportPostActivity extends SessionActivity {

    /**
     * Intent keys that callers set. A missing author name or thumbnail only changes the header.
     */
    public static final String EXTRA_POST_ID = "extra_post_id";
    public static final String EXTRA_AUTHOR_ID = "extra_author_id";
    public static final String EXTRA_AUTHOR_NAME = "extra_author_name";
    public static final String EXTRA_THUMBNAIL_URL = "extra_thumbnail_url";

    public String postId;
    public String authorId;
    public RadioGroup reasonGroup;
    public EditText detailsInput;
    public View submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_post);

        postId = getIntent().getStringExtra(EXTRA_POST_ID);
        authorId = getIntent().getStringExtra(EXTRA_AUTHOR_ID);
        String authorName = getIntent().getStringExtra(EXTRA_AUTHOR_NAME);
        String thumbnailUrl = getIntent().getStringExtra(EXTRA_THUMBNAIL_URL);

        findViewById(R.id.btnBackReportPost).setOnClickListener(v -> finish());
        TextView authorView = findViewById(R.id.txtReportPostAuthor);
        authorView.setText(TextUtils.isEmpty(authorName) ? "Post" : "Post by " + authorName);
        ImageView thumbnailView = findViewById(R.id.imgReportPostThumbnail);
        if (TextUtils.isEmpty(thumbnailUrl)) {
            thumbnailView.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(thumbnailUrl).into(thumbnailView);
        }
        reasonGroup = findViewById(R.id.rgReportPostReasons);
        detailsInput = findViewById(R.id.etReportPostDetails);
        submitButton = findViewById(R.id.btnSubmitReportPost);
        submitButton.setOnClickListener(v -> submitReport());
    }

    public final void submitReport() {
        String reason = "Spam, scams or bot activity";
        // getCheckedRadioButtonId is -1 when nothing is chosen. findViewById then returns null, so
        // the default reason above stays.
        RadioButton checked = findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked != null) {
            reason = checked.getText().toString();
        }
        // Blocks a second tap from writing a duplicate report; only the failure path turns the
        // button back on.
        submitButton.setEnabled(false);

        // A signed-out reporter is stored as anonymous, with email none.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        String reporterId = user != null ? user.getUid() : "anonymous";
        String reporterEmail = user != null && user.getEmail() != null ? user.getEmail() : "none";
        // nextInt(900000) gives 0 to 899999, so the ticket always has six digits: 0 gives
        // REP-100000 and 899999 gives REP-999999. It is random and not checked against earlier
        // tickets.
        String ticketId = "REP-" + (100000 + new SecureRandom().nextInt(900000));

        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // The id is generated locally before the write, so the same value can also be stored
        // inside the document as reportId.
        String reportId = firestore.collection("reports").document().getId();
        HashMap<String, Object> report = new HashMap<>();
        report.put("reportId", reportId);
        report.put("ticketId", ticketId);
        report.put("targetType", "post");
        // Missing post or author ids are stored as empty strings, so these fields always exist.
        report.put("targetId", postId != null ? postId : "");
        report.put("reportedUserId", authorId != null ? authorId : "");
        report.put("reporterId", reporterId);
        report.put("reporterEmail", reporterEmail);
        report.put("reason", reason);
        report.put("description", detailsInput.getText().toString().trim());
        // Review fields are written as explicit nulls, so every report carries the same keys from
        // the start.
        report.put("screenshotUrl", null);
        report.put("status", "pending");
        report.put("actionTaken", "none");
        report.put("assignedAdminId", null);
        // Both timestamps are set by the server at write time, not taken from the device clock.
        report.put("createdAt", FieldValue.serverTimestamp());
        report.put("updatedAt", FieldValue.serverTimestamp());
        report.put("reviewedAt", null);

        // Merges into the freshly generated id. Success shows the ticket and closes the screen;
        // failure re-enables submit and shows the error.
        firestore.collection("reports").document(reportId).set(report, SetOptions.merge())
                .addOnSuccessListener(unused -> {
                    Toast.makeText(this, "Report submitted 🛡️ Ticket " + ticketId, Toast.LENGTH_LONG).show();
                    finish();
                })
                .addOnFailureListener(e -> {
                    submitButton.setEnabled(true);
                    Toast.makeText(this, "Failed to submit report: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }
}
