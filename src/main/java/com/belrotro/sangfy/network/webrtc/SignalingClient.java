/*
 * Reads and writes the shared calls/{callId} document that both devices use. sendOffer and
 * sendAnswer move it to "ringing" and "ongoing", updateCallStatus writes any status and stamps an
 * end time on terminal ones, and startListening reports status changes to a SignalingListener.
 * Each instance holds at most one document listener in callDocListener: startListening replaces it
 * and stopListening removes it.
 */
package com.belrotro.sangfy.network.webrtc;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.FieldValue;
import com.belrotro.sangfy.models.CallModel;

import java.util.Map;

import unnamed.FirestoreQueries;

public class SignalingClient {
    private static final String TAG = "SignalingClient";
    private static final String COLLECTION_CALLS = "calls";

    public final FirebaseFirestore db;
    public ListenerRegistration callDocListener;

    public interface SignalingListener {
        void onCallStatusChanged(String status);
        void onError(String error);
    }

    public SignalingClient() {
        this.db = FirebaseFirestore.getInstance();
    }

    /**
     * Caller sends call info to calls/{callId}
     */
    public void sendOffer(CallModel call, Runnable onSuccess) {
        if (call == null || call.getCallId() == null) return;
        // Mutates the passed model before writing, so the caller's object also reads "ringing"
        // afterwards.
        call.setStatus("ringing");

        DocumentReference callRef = db.collection(COLLECTION_CALLS).document(call.getCallId());
        callRef.set(call.toMap(), SetOptions.merge())
                .addOnSuccessListener(aVoid -> {
                    // onSuccess runs only after a successful write; a failure produces no callback
                    // at all.
                    if (onSuccess != null) onSuccess.run();
                });
    }

    /**
     * Callee sends call status "ongoing" to calls/{callId}
     */
    public void sendAnswer(String callId, Runnable onSuccess) {
        if (callId == null) return;

        Map<String, Object> updates = FirestoreQueries.mapOf("status", "ongoing");
        // The server's clock sets the start time, so both devices read the same value.
        updates.put("startedAt", FieldValue.serverTimestamp()); // Sets call connection start time

        db.collection(COLLECTION_CALLS)
                .document(callId)
                .set(updates, SetOptions.merge())
                .addOnSuccessListener(aVoid -> {
                    if (onSuccess != null) onSuccess.run();
                });
    }

    /**
     * Listeners monitor the call document status (ringing -> ongoing -> ended)
     */
    public void startListening(String callId, boolean isCaller, SignalingListener listener) {
        // Runs before the id check, so a blank id still drops the old listener.
        stopListening();
        if (callId == null || callId.trim().isEmpty()) return;

        DocumentReference callRef = db.collection(COLLECTION_CALLS).document(callId.trim());

        // A one-element array lets the lambda change this flag across snapshots.
        final boolean[] hasLoadedOnce = {false};

        callDocListener = callRef.addSnapshotListener((snapshot, error) -> {
            if (error != null) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return;
            }

            if (snapshot != null && snapshot.exists()) {
                hasLoadedOnce[0] = true;
                String status = snapshot.getString("status");

                // Every snapshot that has a status is reported, even when the status is unchanged,
                // so listeners can receive repeats.
                if (listener != null && status != null) {
                    listener.onCallStatusChanged(status);
                }
            } else {
                // If it existed before but is now deleted, mark as ended
                if (hasLoadedOnce[0]) {
                    if (listener != null) {
                        listener.onCallStatusChanged("ended");
                    }
                }
            }
        });
    }

    public void updateCallStatus(String callId, String status) {
        // Passes zero, so this form never writes durationSeconds.
        updateCallStatus(callId, status, 0);
    }

    public void updateCallStatus(String callId, String status, int durationSeconds) {
        if (callId == null || callId.trim().isEmpty()) return;

        Map<String, Object> updates = FirestoreQueries.mapOf("status", status);
        // Terminal statuses are matched case-insensitively and get endedAt; durationSeconds is
        // written only when it is positive.
        if ("ended".equalsIgnoreCase(status) || "rejected".equalsIgnoreCase(status)
                || "missed".equalsIgnoreCase(status) || "declined".equalsIgnoreCase(status)
                || "canceled".equalsIgnoreCase(status)) {
            updates.put("endedAt", FieldValue.serverTimestamp());
            if (durationSeconds > 0) {
                updates.put("durationSeconds", durationSeconds);
            }
        }

        DocumentReference callRef = db.collection(COLLECTION_CALLS).document(callId.trim());
        // Fall back to a merge write when the update fails
        callRef.update(updates)
                .addOnFailureListener(e -> callRef.set(updates, SetOptions.merge()));
    }

    /**
     * Safe to call repeatedly; nulling the field makes later calls do nothing.
     */
    public void stopListening() {
        if (callDocListener != null) {
            callDocListener.remove();
            callDocListener = null;
        }
    }
}
