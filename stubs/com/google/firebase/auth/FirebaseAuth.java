// Stand-in for Firebase Auth: local e-mail/password accounts; with -Dsangfy.auth.file=FILE they load from and save to a JSON list [{"uid","email","password","displayName","photoUrl","signedIn"}], the signed-in one kept signed in across starts.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The signed-in user, or null. */
    FirebaseUser currentUser;

    /** Insides MediaDataManager's reCAPTCHA wrapper reads: the app, and the reCAPTCHA helper. */
    public Object a, i;

    /** The API client and tenant the reCAPTCHA config fetch reads (no reCAPTCHA service here). */
    public final com.google.android.gms.internal.firebase_auth_api.zzaag e = new com.google.android.gms.internal.firebase_auth_api.zzaag();
    public Object h;

    final List<FirebaseUser> accounts = new ArrayList<>();
    private final File file;

    private FirebaseAuth(File file) {
        this.file = file;
        if (file != null && file.exists()) {
            try {
                JSONArray list = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.getJSONObject(i);
                    FirebaseUser user = new FirebaseUser(this, o.getString("uid"), o.optString("email", null), o.optString("password", null));
                    user.setProfile(o.optString("displayName", null), o.optString("photoUrl", null));
                    accounts.add(user);
                    if (o.optBoolean("signedIn")) {
                        currentUser = user;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            String path = System.getProperty("sangfy.auth.file");
            instance = new FirebaseAuth(path == null || path.isEmpty() ? null : new File(path));
        }
        return instance;
    }

    /** The Auth instance of an app: there is one app here. */
    public static FirebaseAuth getInstance(Object app) {
        return getInstance();
    }

    /** The signed-in user's access token: there is no token service here, so the task fails. */
    public Task<Object> getAccessToken(boolean forceRefresh) {
        return Tasks.forException(new IllegalStateException("No token service"));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (find(email) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        if (password == null || password.length() < 6) {
            return fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        FirebaseUser user = new FirebaseUser(this, newUid(), email.trim(), password);
        accounts.add(user);
        save();
        return signedIn(user);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = find(email);
        if (user == null) {
            return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (password == null || !password.equals(user.password)) {
            return fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
        return signedIn(user);
    }

    /** A Google credential signs in the local account with the token's e-mail, made on first use. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.password != null) {
            return signInWithEmailAndPassword(credential.email, credential.password);
        }
        String email = credential.email;
        String name = null;
        String picture = null;
        String[] parts = credential.idToken == null ? new String[0] : credential.idToken.split("\\.");
        if (parts.length == 3) {
            // A Google ID token is a JWT; its payload carries the account's e-mail, name and picture.
            try {
                JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
                email = claims.optString("email", null);
                name = claims.optString("name", null);
                picture = claims.optString("picture", null);
            } catch (Exception e) {
                return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
            }
        }
        if (email == null) {
            return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
        }
        FirebaseUser user = find(email);
        if (user == null) {
            user = new FirebaseUser(this, newUid(), email, null);
            user.setProfile(name, picture);
            accounts.add(user);
            save();
        }
        return signedIn(user);
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            save();
        }
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        FirebaseUser user = find(email);
        return Tasks.forResult(new SignInMethodQueryResult(user == null ? Collections.emptyList()
                : Collections.singletonList(user.password != null ? "password" : "google.com")));
    }

    /** The account with this e-mail, or null (the server side's look-up, used by the Functions stand-in). */
    public FirebaseUser getUserByEmail(String email) {
        return find(email);
    }

    FirebaseUser find(String email) {
        if (email == null) {
            return null;
        }
        for (FirebaseUser user : accounts) {
            if (email.trim().equalsIgnoreCase(user.getEmail())) {
                return user;
            }
        }
        return null;
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        user.metadata.timestamp = System.currentTimeMillis();
        currentUser = user;
        save();
        return Tasks.forResult(new AuthResult(user));
    }

    static <T> Task<T> fail(String code, String message) {
        return Tasks.forException(new FirebaseAuthException(code, message));
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(chars.charAt(random.nextInt(chars.length())));
        }
        return uid.toString();
    }

    /** Writes the accounts back to the file named by sangfy.auth.file, if any. */
    synchronized void save() {
        if (file == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray();
            for (FirebaseUser user : accounts) {
                Uri photo = user.getPhotoUrl();
                list.put(new JSONObject().put("uid", user.getUid()).put("email", user.getEmail())
                        .put("password", user.password).put("displayName", user.getDisplayName())
                        .put("photoUrl", photo == null ? null : photo.toString()).put("signedIn", user == currentUser));
            }
            Files.write(file.toPath(), list.toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    /** Library insides call this when a pending sign-in completes (CompletionDispatcher case 1, which nothing creates); plain. */
    public void handleCompletion() {
    }
}
