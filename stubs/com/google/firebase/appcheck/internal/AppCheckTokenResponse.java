// Stand-in for Firebase App Check's token exchange response (library insides merged into MultiDispatchAdapter); plain.
package com.google.firebase.appcheck.internal;

public final class AppCheckTokenResponse {
}
