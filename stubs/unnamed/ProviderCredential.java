// Stand-in for Firebase Auth's AuthCredential as a safe parcelable (library insides merged into PlayGamesScope); plain.
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class ProviderCredential extends AbstractSafeParcelable {
    /** The provider's id, e.g. playgames.google.com. */
    public abstract String getAuthority();

    /** A copy of this credential. */
    public abstract ProviderCredential copy();
}
