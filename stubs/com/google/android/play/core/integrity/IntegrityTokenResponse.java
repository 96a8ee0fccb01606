// Stand-in for Play Integrity's IntegrityTokenResponse (library insides merged into SwitchCallback); plain.
package com.google.android.play.core.integrity;

public class IntegrityTokenResponse {
    public String token() {
        return null;
    }
}
