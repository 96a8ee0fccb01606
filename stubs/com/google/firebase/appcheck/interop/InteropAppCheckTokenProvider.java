// Stand-in for Firebase App Check's interop token provider; plain.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
    void addAppCheckTokenListener(AppCheckTokenListener listener);
}
