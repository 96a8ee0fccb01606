/*
 * Fills edit-profile fields from two extra reads that both arrive through the same onSuccess, with
 * kind choosing how the result is cast and used. Each value found is copied into the activity's
 * state and, when its view exists, into that view. An absent or empty field clears nothing, so
 * earlier values stay. Both paths stop at once if the activity is finishing or destroyed.
 */
package unnamed;

import android.text.TextUtils;

import com.belrotro.sangfy.ui.profile.EditProfileActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Edit-profile loads besides users/{uid}: 0 the private profile document (gender, orientation,
 * pronouns, date of birth), 1 the users/{uid}/interests sub-collection, used when the user
 * document named no interests.
 */
public final class ProfileLoadListener implements OnSuccessListener {
    public final EditProfileActivity activity;
    /**
     * 0 expects a DocumentSnapshot and any other value a QuerySnapshot; a result of the other type
     * would throw ClassCastException at the cast.
     */
    public final int kind;

    public ProfileLoadListener(EditProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // Results can arrive after the screen has closed; in that case its state and views are
        // left alone.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (kind == 0) {
            DocumentSnapshot document = (DocumentSnapshot) result;
            if (document == null || !document.exists()) return;
            String gender = document.getString("gender");
            if (gender != null && !gender.isEmpty()) {
                activity.gender = gender;
                if (activity.genderValueView != null) activity.genderValueView.setText(gender);
            }
            String orientation = document.getString("orientation");
            // Only orientation is checked after trimming; gender and pronouns are skipped only
            // when they are exactly empty.
            if (orientation != null && !orientation.trim().isEmpty()) {
                activity.orientation = orientation;
                if (activity.orientationValueView != null) activity.orientationValueView.setText(orientation);
            }
            String pronouns = document.getString("pronouns");
            if (pronouns != null && !pronouns.isEmpty()) {
                activity.pronouns = pronouns;
                if (activity.pronounsValueView != null) activity.pronounsValueView.setText(pronouns);
            }
            // The date of birth may be stored as a Firestore Timestamp, a Date or anything else.
            // The first two are formatted as full month name, day and four-digit year in US
            // English; any other type is shown through toString.
            Object dob = document.get("dateOfBirth");
            if (dob != null) {
                SimpleDateFormat format = new SimpleDateFormat("MMMM d, yyyy", Locale.US);
                if (dob instanceof Timestamp) {
                    activity.birthDate = format.format(((Timestamp) dob).toDate());
                } else if (dob instanceof Date) {
                    activity.birthDate = format.format((Date) dob);
                } else {
                    activity.birthDate = dob.toString();
                }
                if (activity.birthdayValueView != null) activity.birthdayValueView.setText(activity.birthDate);
            }
            return;
        }
        QuerySnapshot snapshot = (QuerySnapshot) result;
        // The sub-collection is only a fallback: if interests already hold anything, these results
        // are ignored.
        if (snapshot == null || snapshot.isEmpty() || !activity.interests.isEmpty()) return;
        ArrayList loaded = new ArrayList();
        for (DocumentSnapshot document : snapshot.getDocuments()) {
            // Each label falls back from name to interestId to the document id, so a document with
            // neither field still contributes its id.
            String label = document.getString("name");
            if (label == null || label.isEmpty()) label = document.getString("interestId");
            if (label == null || label.isEmpty()) label = document.getId();
            if (label != null && !label.isEmpty()) loaded.add(label);
        }
        // If no label was found, the existing interests are kept rather than replaced by an empty
        // list.
        if (loaded.isEmpty()) return;
        activity.interests = loaded;
        if (activity.interestsValueView != null) activity.interestsValueView.setText(TextUtils.join(", ", loaded));
    }
}
