// Stand-in for Firestore's FirestoreCallCredentials header keys (library insides merged into TaskCompleteHandler2); plain.
package unnamed;

public final class AuthHeaderKeys {
    public static final String authorizationKey = "authorization";
    public static final String appCheckKey = "x-firebase-appcheck";
}
