package com.belrotro.sangfy;

import android.app.Application;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the process-wide instance for code without a context, whether a user is
 * signed in, and writes the signed-in user's online state.
 */
public class SangfyApplication extends Application {

    public static SangfyApplication instance;
    public static SangfyApplication context;

    public static boolean loggedIn;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }

    /**
     * Merges isOnline and lastActiveAt into users/{uid}. Nothing is written while no user is
     * signed in.
     */
    public static void updatePresence(boolean online) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        Map<String, Object> presence = new HashMap<>();
        presence.put("isOnline", online);
        presence.put("lastActiveAt", FieldValue.serverTimestamp());
        FirebaseFirestore.getInstance().collection("users").document(user.getUid())
                .set(presence, SetOptions.merge());
    }
}
