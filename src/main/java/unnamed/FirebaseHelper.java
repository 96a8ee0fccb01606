/*
 * Wraps Firestore, Firebase Auth and Cloud Functions access for user records, referral codes and
 * reward redemption behind a lazily created singleton. Static helpers build referral codes from a
 * name or a fallback string, using SecureRandom digits, and turn exceptions into user-facing
 * messages. Instance methods start asynchronous Firestore reads or callable-function calls and
 * return at once. Results arrive later through handler objects built with a mode number, never as
 * return values.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.auth.FirebaseUser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;

// Firebase helper centralizing Firestore and Auth access.
public final class FirebaseHelper {
    public static final SecureRandom random = new SecureRandom();
    public static volatile FirebaseHelper instance;
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    public final FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * Builds a fresh map on each call, so callers such as redeemReward can add request fields
     * without affecting later calls.
     */
    public static HashMap getAppVersionInfo() {
        HashMap hashMap = new HashMap();
        hashMap.put("appVersionCode", 23);
        hashMap.put("appVersionName", "1.0.22");
        return hashMap;
    }

    /**
     * For callable-function errors, keeps only the non-blank text after the first colon, so
     * "INTERNAL: Out of stock" becomes "Out of stock". Other exceptions, or a null exception, fall
     * back to a fixed message.
     */
    public static String getErrorMessage(Exception exc) {
        if (exc instanceof com.google.firebase.functions.FirebaseFunctionsException) {
            String message = exc.getMessage();
            if (message != null && message.contains(":")) {
                String[] split = message.split(":", 2);
                if (split.length > 1 && !TextUtils.isEmpty(split[1].trim())) {
                    message = split[1].trim();
                }
            }
            return message == null ? "Request failed" : message;
        }
        return (exc == null || exc.getMessage() == null) ? "Unknown network error" : exc.getMessage();
    }

    /**
     * Strips non-alphanumerics and upper-cases the name. With at least 3 characters left, it keeps
     * up to 6 and appends a number from 100 to 999, so "Jo-ann Lee" gives "JOANNL" plus, say, 457.
     * Shorter or empty names use the fallback.
     */
    public static String makeReferralCode(String name, String fallback) {
        if (!TextUtils.isEmpty(name)) {
            String upperCase = name.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
            if (upperCase.length() >= 3) {
                return upperCase.substring(0, Math.min(upperCase.length(), 6)) + (random.nextInt(900) + 100);
            }
        }
        return makeFallbackCode(fallback);
    }

    /**
     * There are three outcomes. Six or more cleaned characters give the first 6 with no suffix.
     * One to five give all of them plus 100 to 999. An empty or null source gives a random number.
     */
    public static String makeFallbackCode(String source) {
        if (!TextUtils.isEmpty(source)) {
            String upperCase = source.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
            if (upperCase.length() >= 6) {
                return "" + upperCase.substring(0, 6);
            }
            if (!upperCase.isEmpty()) {
                return "" + upperCase + (random.nextInt(900) + 100);
            }
        }
        // nextInt(900000) + 100000 keeps the number between 100000 and 999999, so it always has
        // six digits.
        return ConfigUtils.concat(random.nextInt(900000) + 100000, "");
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The volatile field
     * makes the published instance visible to other threads.
     */
    public static synchronized FirebaseHelper getInstance() {
        if (instance == null) {
            instance = new FirebaseHelper();
        }
        return instance;
    }

    /**
     * Reads users/{uid} once. The success handler receives this helper, uid, listener, code and
     * document reference, and failures go through FailureDispatcher with the same listener.
     */
    public final void loadUser(String uid, String code, ErrorListener errorListener) {
        DocumentReference userDoc = this.firestore.collection("users").document(uid);
        userDoc.get().addOnSuccessListener(new TaskResultHandler(this, uid, errorListener, code, userDoc, 7)).addOnFailureListener(new FailureDispatcher(errorListener, 24));
    }

    public final String getCurrentUid() {
        FirebaseUser user = this.auth.getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    /**
     * Queries for at most one user whose referralCode equals code. Success and failure are both
     * delivered through dispatchers wrapping the writer.
     */
    public final void lookupReferralCode(String code, ReferralCodeWriter referralCodeWriter) {
        this.firestore.collection("users").whereEqualTo("referralCode", code).limit(1L).get().addOnSuccessListener(new SuccessDispatcher(referralCodeWriter, 24)).addOnFailureListener(new FailureDispatcher(referralCodeWriter, 20));
    }

    /**
     * Fails at once with "Not signed in" when there is no current user. Otherwise it calls the
     * redeemReward callable with the version info plus rewardType.
     */
    public final void redeemReward(String rewardType, ResultCallback2 resultCallback2) {
        if (TextUtils.isEmpty(getCurrentUid())) {
            resultCallback2.onError("Not signed in");
            return;
        }
        HashMap appVersionInfo = getAppVersionInfo();
        appVersionInfo.put("rewardType", rewardType);
        if (!TextUtils.isEmpty(null)) {
            appVersionInfo.put("targetId", null);
        }
        com.google.firebase.functions.FirebaseFunctions.getInstance().getHttpsCallable("redeemReward").call(appVersionInfo).addOnSuccessListener(new SuccessDispatcher(resultCallback2, 23)).addOnFailureListener(new TaggedFailureListener(9, this, resultCallback2));
    }

    /**
     * Returns without doing anything when a user would refer themselves. Otherwise it reads the
     * user's document and passes it, with both uids and the two strings, to the success handler.
     */
    public final void updateReferral(String uid, String referrerUid, String first, String second) {
        if (uid.equals(referrerUid)) {
            return;
        }
        DocumentReference userDoc = this.firestore.collection("users").document(uid);
        userDoc.get().addOnSuccessListener(new StoryShareTask((Object) this, referrerUid, (Object) userDoc, (Object) uid, (Object) first, (Object) second, 6)).addOnFailureListener(new RemoteConfigFailureListener(17));
    }
}
