/*
 * A checked exception whose message-taking constructors reject an empty message through
 * Preconditions.checkNotEmpty, while the no-argument constructor allows no message at all.
 */
package unnamed;

public class DetailMessageException extends Exception {
    public DetailMessageException(String str) {
        super(str);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str, "Detail message must not be empty");
    }

    public DetailMessageException() {
    }

    public DetailMessageException(String str, Exception exc) {
        super(str, exc);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str, "Detail message must not be empty");
    }
}
