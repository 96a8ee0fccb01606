/*
 * Routes RegisterActivity's callbacks through one class, with kind picking the branch.
 * onFollowToggled passes a uid to the registration data. onReply splices a picked suggestion into
 * the bio field using the activity's mentionStart and mentionEnd span, which it shares with the
 * activity and resets to -1 after each splice. onResult handles either a Google sign-in activity
 * result (kind 1) or a picked photo uri (kind 3).
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.belrotro.sangfy.auth.RegisterActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.GoogleAuthCredential;

/**
 * RegisterActivity's callbacks; kind selects the role.
 * 0: a suggested user's follow button was toggled (step 7).
 * 1: the Google sign-in result.
 * 2: a bio suggestion was picked; it replaces the "@…" or "#…" word being typed.
 * 3: the picked profile photo (step 6).
 */
public final class RegisterCallbacks implements ResultCallback4, ReplyCallback, RegisterCallback {
    public final RegisterActivity activity;
    /**
     * Only onResult branches on this; onReply and onFollowToggled act the same for every kind, and
     * onResult does nothing for kinds other than 1 and 3.
     */
    public final int kind;

    public RegisterCallbacks(RegisterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFollowToggled(String uid) {
        activity.registrationData.toggleFollow(uid);
    }

    @Override
    public final void onReply(String text) {
        RegisterActivity activity = this.activity;
        if (activity.bioInput == null || text == null) return;
        Editable editable = activity.bioInput.getText();
        if (editable == null) return;
        int length = editable.length();
        // The span runs from mentionStart up to mentionEnd, end excluded, inside the bio text; a
        // negative start means no word is being typed.
        int start = activity.mentionStart;
        int end = activity.mentionEnd;
        // Without a word being typed, the pick goes in at the cursor like the insert buttons.
        if (start < 0 || end < start || end > length) {
            activity.insertIntoBio(text + " ");
            return;
        }
        // Example: bio "Hi @jo" with span 3..6 and text "@john" becomes "Hi @john ", and the
        // cursor lands at 3 + 6 = 9, after the space.
        String insert = text + " ";
        editable.replace(start, end, insert);
        // The cursor is clamped to the new text length as a guard; since end is at most length,
        // start plus the insert length already fits.
        activity.bioInput.setSelection(Math.min(start + insert.length(), editable.length()));
        // Clearing the span means a later pick with no new word goes through insertIntoBio at the
        // cursor.
        activity.mentionStart = -1;
        activity.mentionEnd = -1;
        if (activity.bioSuggestionsCard != null) activity.bioSuggestionsCard.setVisibility(View.GONE);
    }

    @Override
    public final void onResult(Object result) {
        RegisterActivity activity = this.activity;
        switch (kind) {
            case 1: {
                ActivityResult activityResult = (ActivityResult) result;
                // -1 is Activity.RESULT_OK; the Firebase sign-in outcome goes to
                // RegisterCompleteListener kind 0.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                    Intent data = activityResult.getData();
                    try {
                        // getResult(ApiException.class) rethrows a failed sign-in as ApiException,
                        // so such failures reach the catch together with their status code.
                        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                        if (account != null && account.getIdToken() != null) {
                            // Only the ID token is passed; the access-token argument is null.
                            GoogleAuthCredential credential = new GoogleAuthCredential(account.getIdToken(), null);
                            activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new RegisterCompleteListener(activity, 0));
                            // Returning here skips the missing-token toast below.
                            return;
                        }
                        Toast.makeText(activity, "Failed to retrieve Google ID Token", Toast.LENGTH_SHORT).show();
                    } catch (ApiException e) {
                        Toast.makeText(activity, "Google Sign-In error code: " + e.getStatusCode(), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(activity, "Google Sign-In cancelled or failed", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                Uri uri = (Uri) result;
                // Nothing picked leaves the current avatar.
                if (uri == null) return;
                // The uri is kept both on the activity and in the registration data, and
                // avatarUserChosen records that the current avatar was picked by the user.
                activity.photoUri = uri;
                activity.registrationData.setProfilePhotoUri(uri);
                activity.avatarUserChosen = true;
                if (activity.avatarImage != null) {
                    // Glide loads the image asynchronously; with no avatar view the uri is still
                    // stored.
                    Glide.with(activity).load(uri).into(activity.avatarImage);
                }
                return;
            }
            default:
                return;
        }
    }
}
