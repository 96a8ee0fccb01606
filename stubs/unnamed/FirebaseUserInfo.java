// Stand-in for Firebase Auth's per-provider user info (library insides merged into ProfileInfo); plain.
package unnamed;

public class FirebaseUserInfo {
    public String uid;
    public String email;
}
