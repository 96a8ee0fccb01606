// Stand-in for Firestore's auth User (library insides merged into DispatchRunnable); plain.
package unnamed;

public class CredentialUser {
    public final String uid;

    public CredentialUser(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CredentialUser && java.util.Objects.equals(((CredentialUser) o).uid, uid);
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }
}
