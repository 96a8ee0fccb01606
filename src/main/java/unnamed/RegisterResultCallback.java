/*
 * Handles successful Firebase task results for the registration screen, where the mode given at
 * construction decides which result type is expected and what happens next. The modes load
 * interests, seeding a default list into Firestore when none come back; finish sign-up after
 * account creation or sign-in; send a returning user with a complete stored profile straight to
 * the main screen; sign in after linking; and fill trending hashtag chips and candidate user
 * lists. Each branch casts obj to the type its query produces, so the callback must be attached to
 * a task of the matching type. Every change it makes lands on the activity's fields and views.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.chip.Chip;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import androidx.core.content.ContextCompat;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.RegistrationData;
import com.belrotro.sangfy.models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class RegisterResultCallback implements OnSuccessListener {
    /**
     * Picks the branch in onSuccess: values 0 to 6 have their own cases, and any other value falls
     * to the default branch, which expects a QuerySnapshot of users.
     */
    public final int mode;
    public final RegisterActivity activity;

    public RegisterResultCallback(RegisterActivity registerActivity, int i) {
        this.mode = i;
        this.activity = registerActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        RegisterActivity registerActivity = this.activity;
        int i = 0;
        switch (this.mode) {
            case 0:
                // Mode 0 receives the interests query result.
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                ArrayList arrayList = registerActivity.pendingInterests;
                // A null or empty snapshot leaves pendingInterests as it was, so the fallback
                // below runs only if the list was already empty.
                if (querySnapshot != null && !querySnapshot.isEmpty()) {
                    arrayList.clear();
                    for (DocumentSnapshot documentSnapshot : querySnapshot.getDocuments()) {
                        Boolean isActive = documentSnapshot.getBoolean("isActive");
                        // Documents with isActive explicitly false are skipped; a missing isActive
                        // field counts as active.
                        if (isActive != null && !isActive.booleanValue()) {
                        }
                        else {
                            // The label falls back from name to interestId to the document id.
                            // Example: a document without a name whose interestId is "music" gives
                            // "music".
                            String string = documentSnapshot.getString("name");
                            if (TextUtils.isEmpty(string)) {
                                string = documentSnapshot.getString("interestId");
                            }
                            if (TextUtils.isEmpty(string)) {
                                string = documentSnapshot.getId();
                            }
                            // Duplicates are dropped, so each label appears only once.
                            if (!TextUtils.isEmpty(string) && !arrayList.contains(string)) {
                                arrayList.add(string);
                            }
                        }
                    }
                    arrayList.size();
                }
                // Runs when neither the query nor earlier state produced any interest.
                if (arrayList.isEmpty()) {
                    String[] strArr = {"Gaming", "Music", "Movies", "TV Shows", "Coding", "Technology", "Android", "Programming", "Photography", "Travel", "Fitness", "Sports", "Football", "Cricket", "Books", "Reading", "Art", "Design", "Fashion", "Food", "Cooking", "Dance", "Writing", "Business", "Startups", "Education", "Science", "Nature", "Cars", "Anime", "Memes"};
                    // Adds each of the 31 defaults that is not already present; the bound equals
                    // the array length.
                    while (i < 31) {
                        String str = strArr[i];
                        if (!arrayList.contains(str)) {
                            arrayList.add(str);
                        }
                        i++;
                    }
                    try {
                        WriteBatch batchWriter = registerActivity.firestore.batch();
                        for (int i4 = 0; i4 < 31; i4++) {
                            String str2 = strArr[i4];
                            // Builds the document id by trimming, lowercasing and replacing each
                            // run of characters outside a-z, 0-9 and underscore with one
                            // underscore. Example: "TV Shows" becomes "tv_shows".
                            String replaceAll = str2.trim().toLowerCase().replaceAll("[^a-z0-9_]+", "_");
                            DocumentReference document = registerActivity.firestore.collection("interests").document(replaceAll);
                            HashMap hashMap = new HashMap();
                            hashMap.put("interestId", replaceAll);
                            hashMap.put("name", str2);
                            hashMap.put("category", "lifestyle");
                            hashMap.put("iconUrl", "");
                            hashMap.put("isActive", Boolean.TRUE);
                            hashMap.put("usageCount", 0);
                            hashMap.put("createdAt", FieldValue.serverTimestamp());
                            // Merge writes only the listed fields and leaves any other fields of
                            // an existing document as they were; the listed ones, including
                            // usageCount 0, are overwritten.
                            batchWriter.set(document, hashMap, SetOptions.merge());
                        }
                        // The commit result is not awaited, and any exception while building the
                        // batch is caught, so the chips below render either way.
                        batchWriter.commit();
                    } catch (Exception unused) {
                    }
                }
                // Renders whichever list resulted, from Firestore or from the defaults.
                registerActivity.renderInterestChips(arrayList);
                return;
            // Mode 1 handles the account-creation result: it stores the uid and saves with the
            // flag true. Mode 4 does the same with false.
            case 1:
                AuthResult profileInfo = (AuthResult) obj;
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                FirebaseUser firebaseUserImpl = profileInfo.getUser();
                if (firebaseUserImpl != null) {
                    registerActivity.registrationData.setUid(firebaseUserImpl.getUid());
                    registerActivity.uploadPhotoAndSave(firebaseUserImpl, true);
                    return;
                } else {
                    // With no user, the step 6 button is re-enabled and relabelled so that the
                    // user can try again.
                    registerActivity.step6ContinueButton.setEnabled(true);
                    registerActivity.step6ContinueButton.setText(R.string.txt_continue);
                    Toast.makeText(registerActivity, "Failed to authenticate. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }
            // Mode 2 reads the user document after Google sign-in.
            case 2:
                DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) obj;
                Pattern pattern2 = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                if (documentSnapshot2.exists()) {
                    Boolean bool = documentSnapshot2.getBoolean("isProfileComplete");
                    String string2 = documentSnapshot2.getString("username");
                    // A profile counts as complete unless isProfileComplete is explicitly false,
                    // and only if the username is non-blank. Example: a null flag with username
                    // "ana" counts as complete.
                    if (!Boolean.FALSE.equals(bool) && string2 != null && !string2.trim().isEmpty()) {
                        if (bool == null) {
                            // A missing flag is backfilled to true on the stored document for a
                            // profile that qualified.
                            documentSnapshot2.getReference().update("isProfileComplete", Boolean.TRUE);
                        }
                        Toast.makeText(registerActivity, "Welcome back! \uD83C\uDF89", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(registerActivity, MainActivity.class);
                        // Back cannot return to registration.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        registerActivity.startActivity(intent);
                        registerActivity.finish();
                        return;
                    }
                }
                // A missing document or an incomplete profile continues registration at step 2,
                // with interests and suggestion data loaded first.
                Toast.makeText(registerActivity, "Google account linked! Please complete your profile. \u2728", Toast.LENGTH_SHORT).show();
                registerActivity.loadInterests();
                registerActivity.loadSuggestionData();
                registerActivity.showStep(2);
                return;
            // Mode 3 ignores the result and signs in with the stored email and password;
            // checkNotEmpty throws if either is empty, and completion goes to
            // RegisterCompleteListener mode 2.
            case 3:
                Pattern pattern3 = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                Toast.makeText(registerActivity, "Account linked successfully to Authentication! \uD83C\uDF89", Toast.LENGTH_SHORT).show();
                FirebaseAuth firebaseAuth = registerActivity.firebaseAuth;
                RegistrationData registrationData = registerActivity.registrationData;
                String email = registrationData.getEmail();
                String password = registrationData.getPassword();
                firebaseAuth.getClass();
                Preconditions.checkNotEmpty(email);
                Preconditions.checkNotEmpty(password);
                firebaseAuth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new RegisterCompleteListener(registerActivity, 2));
                return;
            // Unlike mode 1, it saves with the flag false and shows a different failure message.
            case 4:
                AuthResult profileInfo2 = (AuthResult) obj;
                Pattern pattern4 = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                FirebaseUser firebaseUserImpl2 = profileInfo2.getUser();
                if (firebaseUserImpl2 != null) {
                    registerActivity.registrationData.setUid(firebaseUserImpl2.getUid());
                    registerActivity.uploadPhotoAndSave(firebaseUserImpl2, false);
                    return;
                } else {
                    registerActivity.step6ContinueButton.setEnabled(true);
                    registerActivity.step6ContinueButton.setText(R.string.txt_continue);
                    Toast.makeText(registerActivity, "Authentication succeeded but user was null.", Toast.LENGTH_SHORT).show();
                    return;
                }
            // Mode 5 applies the same completeness test as mode 2, but tolerates a null snapshot
            // and does no backfill; otherwise it moves to step 2 without loading interests.
            case 5:
                DocumentSnapshot documentSnapshot3 = (DocumentSnapshot) obj;
                Pattern pattern5 = RegisterActivity.USERNAME_PATTERN;
                if (documentSnapshot3 != null && documentSnapshot3.exists()) {
                    registerActivity.getClass();
                    Boolean bool2 = documentSnapshot3.getBoolean("isProfileComplete");
                    String string3 = documentSnapshot3.getString("username");
                    if (!Boolean.FALSE.equals(bool2) && string3 != null && !string3.trim().isEmpty()) {
                        Toast.makeText(registerActivity, "Welcome back! \uD83C\uDF89", Toast.LENGTH_SHORT).show();
                        Intent intent2 = new Intent(registerActivity, MainActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        registerActivity.startActivity(intent2);
                        registerActivity.finish();
                        return;
                    }
                }
                registerActivity.showStep(2);
                return;
            // Mode 6 fills trending tags; a null or empty snapshot keeps the existing tags and
            // chips.
            case 6:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                Pattern pattern6 = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                if (querySnapshot2 != null && !querySnapshot2.isEmpty()) {
                    ArrayList arrayList2 = registerActivity.trendingHashtags;
                    arrayList2.clear();
                    ViewGroup viewGroup = registerActivity.bioTrendingTagsChipGroup;
                    if (viewGroup != null) {
                        viewGroup.removeAllViews();
                    }
                    for (DocumentSnapshot documentSnapshot4 : querySnapshot2.getDocuments()) {
                        // The tag falls back to the document id when the tag field is empty.
                        String string4 = documentSnapshot4.getString("tag");
                        if (TextUtils.isEmpty(string4)) {
                            string4 = documentSnapshot4.getId();
                        }
                        if (!TextUtils.isEmpty(string4)) {
                            // Every '#' is stripped before de-duplication, and the chip adds a
                            // single '#' back. Example: "#music" and "music" give one chip,
                            // "#music".
                            String replace = string4.replace("#", "");
                            if (arrayList2.contains(replace)) {
                                continue;
                            }
                            arrayList2.add(replace);
                            // With no chip group, the list is still filled but no chips are
                            // created.
                            if (registerActivity.bioTrendingTagsChipGroup != null) {
                                Chip chip = new Chip(registerActivity, null);
                                chip.setText("#" + replace);
                                chip.setTextColor(ContextCompat.getColor(registerActivity, R.color.text_white));
                                chip.setChipBackgroundColorResource(R.color.bg_card_secondary);
                                chip.setChipStrokeColorResource(R.color.border_dark);
                                chip.setChipStrokeWidth(1.0f);
                                chip.setOnClickListener(new ActionClickListener4(24, registerActivity, replace));
                                registerActivity.bioTrendingTagsChipGroup.addView(chip);
                            }
                        }
                    }
                    return;
                }
                return;
            // The default mode fills candidate users from a non-empty snapshot.
            default:
                QuerySnapshot querySnapshot3 = (QuerySnapshot) obj;
                Pattern pattern7 = RegisterActivity.USERNAME_PATTERN;
                registerActivity.getClass();
                if (querySnapshot3 != null && !querySnapshot3.isEmpty()) {
                    ArrayList arrayList3 = registerActivity.candidateUsers;
                    arrayList3.clear();
                    for (DocumentSnapshot documentSnapshot5 : querySnapshot3.getDocuments()) {
                        User user = documentSnapshot5.toObject(User.class);
                        if (user != null) {
                            // The document id is written into both uid and id.
                            user.setUid(documentSnapshot5.getId());
                            user.setId(documentSnapshot5.getId());
                            // Keeps only users that have a username and whose account is
                            // accessible.
                            if (!TextUtils.isEmpty(user.getUsername()) && user.isAccountAccessible()) {
                                arrayList3.add(user);
                            }
                        }
                    }
                    return;
                }
                return;
        }
    }
}
