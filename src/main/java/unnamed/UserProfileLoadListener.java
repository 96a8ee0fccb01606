/*
 * Copies fields from a loaded profile document onto the activity's User and then calls bindDetails
 * to refresh the screen. The constructor's third argument chooses which fields are read, and a
 * null or nonexistent document changes nothing and skips the rebind.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

/**
 * Success callback for profile document loads in {@link UserProfileActivity}.
 *
 *   mode 0:  personal fields (gender/orientation/pronouns/dateOfBirth).
 *   default: privacy preferences (showGender/showOrientation/showDistance/onlineStatusVisible).
 */
public final class UserProfileLoadListener implements OnSuccessListener {
    public final int mode;
    public final UserProfileActivity activity;
    public final User user;

    /**
     * offset is stored as mode: 0 reads personal fields, and any other value reads privacy flags.
     */
    public UserProfileLoadListener(UserProfileActivity activity, User user, int offset) {
        this.mode = offset;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onSuccess(Object result) {
        DocumentSnapshot ds = (DocumentSnapshot) result;
        switch (mode) {
            case 0: {
                if (ds != null && ds.exists()) {
                    String gender = ds.getString("gender");
                    // Null or blank strings leave the current value in place rather than clearing
                    // it; gender and pronouns are also written to GenderCache under the activity's
                    // userId, but orientation is not.
                    if (gender != null && !gender.trim().isEmpty()) {
                        user.setGender(gender);
                        GenderCache.cacheGender(activity, activity.userId, gender);
                    }
                    String orientation = ds.getString("orientation");
                    if (orientation != null && !orientation.trim().isEmpty()) {
                        user.setOrientation(orientation);
                    }
                    String pronouns = ds.getString("pronouns");
                    if (pronouns != null && !pronouns.trim().isEmpty()) {
                        user.setPronouns(pronouns);
                        GenderCache.cachePronoun(activity, activity.userId, pronouns);
                    }
                    // dateOfBirth is passed through as whatever object the document holds, without
                    // type conversion.
                    Object dob = ds.get("dateOfBirth");
                    if (dob != null) {
                        user.setDateOfBirth(dob);
                    }
                    activity.bindDetails();
                }
                break;
            }
            default: {
                if (ds != null && ds.exists()) {
                    // getBoolean gives null for a missing field, so absent flags keep the user's
                    // current setting.
                    Boolean showG = ds.getBoolean("showGender");
                    if (showG != null) user.setShowGender(showG);
                    Boolean showO = ds.getBoolean("showOrientation");
                    if (showO != null) user.setShowOrientation(showO);
                    Boolean showD = ds.getBoolean("showDistance");
                    if (showD != null) user.setShowDistance(showD);
                    Boolean onlineVis = ds.getBoolean("onlineStatusVisible");
                    if (onlineVis != null) user.setOnlineStatusVisible(onlineVis);
                    // Each mode rebinds once, after all of its fields are applied.
                    activity.bindDetails();
                }
                break;
            }
        }
    }
}
