// Stand-in for Firebase App Check's Play Integrity provider (library insides merged into SwitchCallback); plain.
package com.google.firebase.appcheck.playintegrity.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

public class PlayIntegrityAppCheckProvider {
    public static Task d(PlayIntegrityAppCheckProvider provider, IntegrityTokenResponse response) {
        return Tasks.forException(new IllegalStateException("Play Integrity is not available"));
    }

    /** The App Check token exchange: no App Check service here either. */
    public static Task b(com.google.firebase.appcheck.internal.AppCheckTokenResponse response) {
        return Tasks.forException(new IllegalStateException("Play Integrity is not available"));
    }
}
