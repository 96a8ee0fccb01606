/*
 * A single Firebase success listener whose integer kind selects one of twelve handlers; each
 * handler casts the stored target and the result to the types it expects. Kinds 0 to 10 cover
 * callable config results, toasts, follow lists, settings loading, merged writes, call status,
 * two-factor setup and reward callbacks, and any other kind finishes account registration. Kind
 * and target are fixed at construction, so a mismatched pair only fails, with ClassCastException,
 * when the task succeeds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.RegistrationData;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ResultRouter implements OnSuccessListener {
    // Selects which success handler this listener runs
    public final int kind;
    /**
     * The object the selected handler acts on; its required type depends on kind, as cast at the
     * top of each case.
     */
    public final Object target;

    public ResultRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                HttpsCallableResult callableResult = (HttpsCallableResult) result;
                CompositeDelegate callback = (CompositeDelegate) target;
                try {
                    // A payload that is not a Map fails this cast and goes to the catch, and a
                    // null payload becomes an empty map, so the callback always gets a non-null
                    // map. An exception thrown by the callback itself also reaches the catch,
                    // which then calls it a second time with an empty map.
                    Map<String, Object> cfg = (Map<String, Object>) callableResult.data;
                    if (cfg == null) cfg = new HashMap<>();
                    callback.onSuccess(cfg);
                } catch (Exception e) {
                    callback.onSuccess(new HashMap<>());
                }
                break;
            }
            case 1: {
                // The target must be a Context; the result is not used.
                Toast.makeText((Context) target, "Post deleted successfully 🗑", Toast.LENGTH_SHORT).show();
                break;
            }
            case 2: {
                QuerySnapshot querySnapshot = (QuerySnapshot) result;
                SuggestedProfilesAdapter adapter = (SuggestedProfilesAdapter) target;
                if (querySnapshot != null) {
                    for (DocumentSnapshot doc : querySnapshot.getDocuments()) {
                        // Ids are added without clearing followingIds first, so ids from earlier
                        // queries stay. A null snapshot leaves the adapter untouched.
                        adapter.followingIds.add(doc.getId());
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 3: {
                QuerySnapshot snapshot = (QuerySnapshot) result;
                UserListAdapter adapter = (UserListAdapter) target;
                if (snapshot != null) {
                    // Unlike kind 2, the ids are replaced, so follows removed on the server also
                    // disappear from the adapter.
                    adapter.followingIds.clear();
                    for (DocumentSnapshot doc : snapshot.getDocuments()) {
                        adapter.followingIds.add(doc.getId());
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case 4: {
                DocumentSnapshot document = (DocumentSnapshot) result;
                SettingsActivity activity = (SettingsActivity) target;
                // Returns early when the document is missing or the activity is finishing, so the
                // views of a closing screen are never touched.
                if (document == null || !document.exists() || activity.isFinishing()) return;

                User currentUser = document.toObject(User.class);
                if (currentUser == null) return;

                if (activity.nameText != null && currentUser.getName() != null) {
                    activity.nameText.setText(currentUser.getName());
                }
                if (activity.usernameText != null && currentUser.getUsername() != null) {
                    String uname = currentUser.getUsername();
                    // The username is shown with exactly one leading @, so "sam" and "@sam" both
                    // display as "@sam".
                    if (!uname.startsWith("@")) uname = "@" + uname;
                    activity.usernameText.setText(uname);
                }
                if (activity.distanceText != null) {
                    // The model's mapping skips location; it is read from the document.
                    currentUser.setLocation(LocationHelper.extractLocation(document));
                    String city = currentUser.getCity();
                    // A missing or empty city shows the "Active now" label instead.
                    activity.distanceText.setText(city != null && !city.isEmpty() ? "📍 " + city : "📍 Active now");
                }
                if (activity.verifiedBadge != null) {
                    boolean verified = currentUser.isVerified();
                    if (!verified) {
                        // Fall back to the raw "isVerified" / "verified" fields of the document
                        Boolean rawVerified = document.getBoolean("isVerified");
                        if (rawVerified == null) rawVerified = document.getBoolean("verified");
                        // The "verified" field is read only when "isVerified" is absent, so an
                        // explicit isVerified of false settles the result. Only a true value shows
                        // the badge.
                        if (rawVerified != null && rawVerified) verified = true;
                    }
                    activity.verifiedBadge.setVisibility(verified ? View.VISIBLE : View.GONE);
                }
                if (activity.avatar != null && currentUser.getAvatarUrl() != null && !currentUser.getAvatarUrl().isEmpty()) {
                    // The placeholder and the error image both use the user's default avatar
                    // resource. With no URL the view keeps what it already shows.
                    int fallback = currentUser.getDefaultAvatarResId();
                    ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(activity)
                            .load(currentUser.getAvatarUrl())
                            .placeholder(fallback))
                            .error(fallback))
                            .into(activity.avatar);
                }

                Boolean allowDiscovery = document.getBoolean("allowDiscovery");
                Double discoveryDistance = document.getDouble("discoveryDistance");
                String interestedIn = document.getString("interestedIn");
                String preferredLanguage = document.getString("preferredLanguage");

                SharedPreferences prefs = activity.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // Only fields present in the document overwrite local preferences, and absent ones
                // keep their stored values. An empty preferredLanguage never replaces
                // app_language.
                if (allowDiscovery != null) editor.putBoolean("discovery_allowed", allowDiscovery);
                if (discoveryDistance != null) editor.putFloat("discovery_distance", discoveryDistance.floatValue());
                if (interestedIn != null) editor.putString("discovery_interested_in", interestedIn);
                if (preferredLanguage != null && !preferredLanguage.isEmpty()) editor.putString("app_language", preferredLanguage);
                editor.apply();

                // apply() updates the in-memory preferences at once, so the summaries refreshed
                // here already see the new values.
                activity.refreshSummaries();
                break;
            }
            case 5: {
                QuerySnapshot subSnaps = (QuerySnapshot) result;
                if (subSnaps == null || subSnaps.isEmpty()) return;
                for (DocumentSnapshot subDoc : subSnaps.getDocuments()) {
                    // Writes the target map into every document of the result with merge, so
                    // fields missing from the map are kept. An empty or null result writes
                    // nothing, and the returned write tasks are not observed.
                    subDoc.getReference().set((HashMap) target, SetOptions.merge());
                }
                break;
            }
            case 6: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                DocumentReference cancelledDocRef = (DocumentReference) target;
                if (doc != null && doc.exists()) {
                    String status = doc.getString("status");
                    // Moves the target document from calling to ringing, ignoring case. Any other
                    // status, or a missing document, is left as it is.
                    if ("calling".equalsIgnoreCase(status)) {
                        cancelledDocRef.update("status", "ringing", new Object[0]);
                    }
                }
                break;
            }
            case 7: {
                // The target must be a CompositeDelegate, whose delegate is a
                // TaggedHandler, whose target is a TwoFactorSetupTask holding a
                // TwoFactorFragment.
                TaggedHandler delegate = (TaggedHandler) ((CompositeDelegate) target).delegate;
                TwoFactorFragment hostFragment = (TwoFactorFragment) ((TwoFactorSetupTask) delegate.target).fragment;

                Toast.makeText(hostFragment.getContext(), "Email OTP 2FA Activated! 🛡️", Toast.LENGTH_SHORT).show();

                TwoFactorSetupTask outer = (TwoFactorSetupTask) delegate.target;
                ((TwoFactorFragment) outer.fragment).setupContainer.setVisibility(View.GONE);
                TwoFactorFragment fragment = (TwoFactorFragment) outer.fragment;
                // After the setup form is hidden, loading is switched off and the status view is
                // redrawn from the fragment's current status field.
                fragment.setLoading(false);
                TwoFactorFragment.updateStatus(fragment, fragment.status);
                break;
            }
            case 8: {
                ((ActionCallback) target).onSuccess();
                break;
            }
            case 9: {
                DocumentSnapshot doc = (DocumentSnapshot) result;
                CompositeCallback listener = (CompositeCallback) target;
                if (doc != null && doc.exists()) {
                    Boolean enabled = doc.getBoolean("isEnabled");
                    String method = doc.getString("method");
                    // A missing method becomes "" and a missing or non-true isEnabled counts as
                    // off. A missing document reports ("", false).
                    listener.setTwoFactorState(method != null ? method : "", Boolean.TRUE.equals(enabled));
                } else {
                    listener.setTwoFactorState("", false);
                }
                break;
            }
            case 10: {
                RewardsCallbackHandler aggregator = (RewardsCallbackHandler) target;
                aggregator.onSuccess();
                break;
            }
            default: {
                // Any kind outside 0 to 10 lands here. The target is the registration save
                // callback, whose host activity and userId drive the steps below.
                ProfileSaveCallback reg = (ProfileSaveCallback) target;
                RateLimiter.getInstance();
                RegisterActivity self = (RegisterActivity) reg.hostActivity;

                // Record this account creation, keeping only timestamps from the last 24 hours
                if (self != null) {
                    SharedPreferences deviceStats = self.getSharedPreferences("sangfy_bot_protection", Context.MODE_PRIVATE);
                    String TS_KEY = "account_creation_timestamps";
                    String tsList = deviceStats.getString(TS_KEY, "");
                    long now = System.currentTimeMillis();
                    // 24 × 60 × 60 × 1000 = 86,400,000 ms.
                    long RETENTION_MS = 24 * 60 * 60 * 1000L; // 24 hours in ms
                    StringBuilder fresh = new StringBuilder();
                    fresh.append(now);
                    if (!TextUtils.isEmpty(tsList)) {
                        for (String tsStr : tsList.split(",")) {
                            try {
                                long ts = Long.parseLong(tsStr.trim());
                                // The list is written newest first. Example: now = 90000000 with
                                // stored "5000000,3000000" keeps 5000000 (85000000 ms old) and
                                // drops 3000000 (87000000 ms old), giving "90000000,5000000".
                                // Entries that are not numbers are dropped.
                                if (now - ts < RETENTION_MS) fresh.append(",").append(ts);
                            } catch (NumberFormatException ignored3) {}
                        }
                    }
                    deviceStats.edit().putString(TS_KEY, fresh.toString()).apply();
                }

                // Clear brute-force lockout counters on successful registration
                RateLimiter.getInstance();
                String lockoutEmail = self.registrationData.getEmail();
                String lockoutKey;
                if (lockoutEmail != null && !lockoutEmail.trim().isEmpty()) {
                    // Trimming and lower-casing the email means case or surrounding spaces cannot
                    // split one address into separate counters. Without an email the shared key
                    // "device" is used.
                    lockoutKey = lockoutEmail.trim().toLowerCase(Locale.ROOT);
                } else {
                    lockoutKey = "device";
                }
                self.getSharedPreferences("sangfy_bot_protection", Context.MODE_PRIVATE).edit()
                        .remove("reg_attempts_ts_" + lockoutKey)
                        .remove("reg_lockout_" + lockoutKey)
                        .apply();

                // 🛡️ Clear rate limit counters on successful registration
                RegistrationData data = self.registrationData;
                RateLimiter.getInstance().resetRateLimit("register", data.getEmail());

                SessionManager.getInstance().startSession(self);
                // Marks the profile complete; the outcome of the update is not observed.
                self.firestore.collection("users")
                        .document((String) reg.userId)
                        .update("isProfileComplete", Boolean.TRUE);

                // ── Create/update hashtag documents from bio ──────────────────
                String bio = data.getBio();
                if (!TextUtils.isEmpty(bio)) {
                    // Each # followed by letters, digits or underscores gives a lower-case
                    // document id. For example, the bio "Love #Music and #music_2" writes "music"
                    // and "music_2", and repeated tags write the same document again.
                    Matcher hm = Pattern.compile("#([a-zA-Z0-9_]+)").matcher(bio);
                    while (hm.find()) {
                        String tag = hm.group(1).toLowerCase(Locale.ROOT);
                        if (!tag.isEmpty()) {
                            Map<String, Object> hdata = ConfigUtils.hashMapOf("tag", tag);
                            // Incrementing by zero leaves an existing postsCount unchanged but
                            // creates it as 0 on a new document, and merge keeps the document's
                            // other fields.
                            hdata.put("postsCount", FieldValue.increment(0L));
                            hdata.put("lastUsedAt", FieldValue.serverTimestamp());
                            self.firestore.collection("hashtags").document(tag)
                                    .set(hdata, SetOptions.merge());
                        }
                    }
                }

                self.step6ContinueButton.setEnabled(true);
                self.step6ContinueButton.setText(R.string.txt_continue);

                // Shows step 7 with the suggestions spinner on and the empty-state text hidden
                // while the query below runs.
                self.showStep(7);
                self.suggestedUsersProgress.setVisibility(View.VISIBLE);

                View loadingView = self.noSuggestedUsersText;
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                FirebaseUser user = self.firebaseAuth.getCurrentUser();
                // The uid comes from the signed-in user, then from the registration data, and is
                // "" when neither has one. The email below follows the same order.
                String uid = user != null
                        ? user.getUid()
                        : (data.getUid() != null ? data.getUid() : "");
                String email;
                if (user == null || (email = user.getEmail()) == null) {
                    email = data.getEmail() != null ? data.getEmail() : "";
                }
                String username = data.getUsername() != null ? data.getUsername() : "";
                // Fetches at most 40 user documents. The uid, username and email are passed to the
                // success handler, and failures go to RegisterFailureListener.
                self.firestore.collection("users")
                        .limit(40L)
                        .get()
                        .addOnSuccessListener(new TaskSuccessHandler(self, uid, username, email, 12))
                        .addOnFailureListener(new RegisterFailureListener(self, 6));
                break;
            }
        }
    }
}
