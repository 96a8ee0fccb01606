/*
 * Handles a click in one of two ways, chosen by `kind`. Kind 0, built by the first constructor,
 * plays or pauses a chat voice note through the shared `VoiceMessagePlayer` singleton. Kind 1,
 * built by the second constructor, reads a reason from a bottom-sheet radio group and writes a
 * pending report to the Firestore "reports" collection. The two kinds store their inputs in the
 * same fields: `audioUrl` holds the report's target type in kind 1, `label` holds the duration
 * view or the reported user id, and `targetId` holds the duration text or the report target id.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;

public final class ChatClickHandler implements View.OnClickListener {
    public final String audioUrl;
    public final Context context;
    public final int kind;
    /**
     * In kind 0 this is the adapter; in kind 1 it is a `CompositeDelegate`, whose `delegate` is
     * read as the `FirebaseFirestore` instance.
     */
    public final Object owner;
    public final Object payload;
    /**
     * Typed as `KeyEvent.Callback` because both of the values it carries implement it: the
     * `SeekBar` in kind 0 and the `BottomSheetDialog` in kind 1.
     */
    public final KeyEvent.Callback target;
    public final Object label;
    public final String targetId;
    public final View view;

    /**
     * Voice-note mode; `durationText` goes into `targetId` and is later handed to each per-click
     * `VoiceMessagePlayer`.
     */
    public ChatClickHandler(MessageAdapter messageAdapter, String audioUrl, Context context, Message message, ImageView playButton, SeekBar seekBar, TextView durationView, String durationText) {
        this.kind = 0;
        this.owner = messageAdapter;
        this.audioUrl = audioUrl;
        this.context = context;
        this.payload = message;
        this.view = playButton;
        this.target = seekBar;
        this.label = durationView;
        this.targetId = durationText;
    }

    /**
     * Report mode; `view` must contain the radio buttons of `radioGroup`, because the checked one
     * is looked up through it.
     */
    public ChatClickHandler(CompositeDelegate compositeDelegate, RadioGroup radioGroup, View view, BottomSheetDialog sheetDialog, Context context, String targetType, String targetId, String reportedUserId) {
        this.kind = 1;
        this.owner = compositeDelegate;
        this.payload = radioGroup;
        this.view = view;
        this.target = sheetDialog;
        this.context = context;
        this.audioUrl = targetType;
        this.targetId = targetId;
        this.label = reportedUserId;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                String audioUrl = this.audioUrl;
                Context context = this.context;
                Message message = (Message) this.payload;
                ImageView imageView = (ImageView) this.view;
                SeekBar seekBar = (SeekBar) this.target;
                TextView textView = (TextView) this.label;
                String durationText = this.targetId;
                // An empty URL returns before the shared player is touched, so any other note that
                // is already playing keeps going.
                if (TextUtils.isEmpty(audioUrl)) {
                    Toast.makeText(context, "Voice note is loading...", Toast.LENGTH_SHORT).show();
                    return;
                }
                VoiceMessagePlayer player = VoiceMessagePlayer.getInstance();
                String id = message.getId();
                // A new callback bound to this row's views is built on every click, but it is
                // stored only when a new playback starts.
                final VoiceMessagePlayer callback = new VoiceMessagePlayer(imageView, seekBar, textView, durationText, context);
                // Locking on the singleton keeps a toggle and a swap to another message from
                // interleaving. With an empty message id nothing happens at all.
                synchronized (player) {
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(audioUrl)) {
                        // Same message: toggle pause/resume on the existing player.
                        if (id.equals((String) player.source)) {
                            // A null player for the same id falls through and builds a fresh
                            // player instead of toggling.
                            MediaPlayer mediaPlayer = (MediaPlayer) player.playButton;
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    ((MediaPlayer) player.playButton).pause();
                                    ((Handler) player.durationView).removeCallbacks((TaskRunnable3) player.context);
                                    if (imageView != null) {
                                        imageView.setImageResource(R.drawable.ic_play_arrow);
                                    }
                                } else {
                                    ((MediaPlayer) player.playButton).start();
                                    ((MediaPlayer) player.playButton).getDuration();
                                    if (imageView != null) {
                                        imageView.setImageResource(R.drawable.ic_pause);
                                    }
                                    ((Handler) player.durationView).post((TaskRunnable3) player.context);
                                }
                                return;
                            }
                        }
                        // The previous player is released first, then `source` and `seekBar` are
                        // pointed at this message, so later clicks on it toggle, and its listeners
                        // update this row.
                        player.release2();
                        player.source = id;
                        player.seekBar = callback;
                        try {
                            // Attributes, data source and all three listeners are set before
                            // `prepareAsync`, so the asynchronous prepare cannot finish before its
                            // listener is attached.
                            MediaPlayer newPlayer = new MediaPlayer();
                            player.playButton = newPlayer;
                            newPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(1).setUsage(1).build());
                            ((MediaPlayer) player.playButton).setDataSource(audioUrl);
                            ((MediaPlayer) player.playButton).setOnPreparedListener(new MediaPreparedListener(player, 1));
                            ((MediaPlayer) player.playButton).setOnCompletionListener(new PlaybackCompletionListener(player, callback));
                            ((MediaPlayer) player.playButton).setOnErrorListener(new MediaPlayerErrorListener(player, callback));
                            ((MediaPlayer) player.playButton).prepareAsync();
                        } catch (IOException | IllegalStateException e) {
                            // On a setup failure the half-built player is released, and the error
                            // is shown through this row's callback.
                            player.release2();
                            callback.showPlaybackError();
                        }
                    }
                }
                return;
            }
            default:
                CompositeDelegate compositeDelegate = (CompositeDelegate) this.owner;
                // Kept when there is no radio group or no button is checked.
                String reason = "Spam, scams or bot activity";
                if (((RadioGroup) this.payload) != null) {
                    // With nothing checked, the id is -1, `findViewById` returns null, and the
                    // default reason stays.
                    RadioButton radioButton = (RadioButton) this.view.findViewById(((RadioGroup) this.payload).getCheckedRadioButtonId());
                    if (radioButton != null) {
                        reason = radioButton.getText().toString();
                    }
                }
                ((BottomSheetDialog) this.target).dismiss();
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                boolean signedIn = true;
                FirebaseUser currentUser = firebaseAuth.getCurrentUser();
                // When nobody is signed in, the report is written with reporter id "anonymous" and
                // email "none".
                String reporterId = currentUser != null ? currentUser.getUid() : "anonymous";
                if (currentUser == null) {
                    signedIn = false;
                }
                final String reporterEmail = signedIn ? currentUser.getEmail() : "none";
                // `nextInt(900000)` yields 0..899999, and adding 100000 makes six digits; for
                // example, 42 gives "REP-100042". Uniqueness is not checked.
                final String ticketId = "REP-" + (new SecureRandom().nextInt(900000) + 100000);
                FirebaseFirestore firebaseFirestore = (FirebaseFirestore) compositeDelegate.delegate;
                // `document()` creates the id on the client, so it can be stored in the body and
                // used as the document path below.
                String reportId = firebaseFirestore.collection("reports").document().getId();
                HashMap report = ConfigUtils.mapOf("reportId", reportId, "ticketId", ticketId);
                report.put("targetType", this.audioUrl);
                String reportTargetId = this.targetId;
                // Missing ids become "" so these fields are always present as strings.
                if (reportTargetId == null) {
                    reportTargetId = "";
                }
                report.put("targetId", reportTargetId);
                String reportedUserId = (String) this.label;
                report.put("reportedUserId", reportedUserId != null ? reportedUserId : "");
                report.put("reporterId", reporterId);
                report.put("reporterEmail", reporterEmail);
                if (reason == null) {
                    reason = "other";
                }
                report.put("reason", reason);
                report.put("description", "");
                // The unset fields are written as explicit nulls so every report has the same
                // keys.
                report.put("screenshotUrl", null);
                report.put("status", "pending");
                report.put("actionTaken", "none");
                report.put("assignedAdminId", null);
                // One server-timestamp marker fills both `createdAt` and `updatedAt`, and the
                // server resolves it when the write is applied.
                FieldValue serverTimestampValue = FieldValue.serverTimestamp();
                report.put("createdAt", serverTimestampValue);
                report.put("updatedAt", serverTimestampValue);
                report.put("reviewedAt", null);
                Context reportContext = this.context;
                // The document id is new, so the merge write creates the report. On success the
                // ticket id goes to the delegate's listener; a failure goes to the context
                // listener.
                firebaseFirestore.collection("reports").document(reportId).set(report, SetOptions.merge())
                        .addOnSuccessListener(new TaskSuccessListener(compositeDelegate, reportContext, ticketId, 5))
                        .addOnFailureListener(new ContextFailureListener(reportContext, 0));
                return;
        }
    }
}
