// Stand-in for Firebase Auth's API client as the reCAPTCHA config fetch uses it (library insides merged into AppUpdateManager); plain: no reCAPTCHA service, so the fetch fails.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzaag {
    public Task zza(Object tenant, String provider) {
        return Tasks.forException(new UnsupportedOperationException(provider + " configuration is not available"));
    }
}
