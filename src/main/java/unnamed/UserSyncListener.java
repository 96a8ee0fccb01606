package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Map;

/**
 * Once users/{uid} is read, writes this device's record (users/{uid}/devices/{deviceId}) and its
 * meta (lastSeenAt, deviceInfo and, for kind 0, ipLocation; devices/{deviceId}/private/meta).
 * Nothing is written for an account whose user document is gone.
 */
public final class UserSyncListener implements OnSuccessListener<DocumentSnapshot> {
    public final FirebaseFirestore db;
    public final String uid;
    public final String deviceId;
    public final Map<String, Object> record;
    public final Map<String, Object> meta;
    public final int kind;

    public UserSyncListener(FirebaseFirestore db, String uid, String deviceId, Map<String, Object> record, Map<String, Object> meta, int kind) {
        this.db = db;
        this.uid = uid;
        this.deviceId = deviceId;
        this.record = record;
        this.meta = meta;
        this.kind = kind;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        if (snapshot == null || !snapshot.exists() || deviceId == null || deviceId.isEmpty()) {
            return;
        }
        DocumentReference device = db.collection("users").document(uid).collection("devices").document(deviceId);
        device.set(record, SetOptions.merge());
        device.collection("private").document("meta").set(meta, SetOptions.merge());
    }
}
