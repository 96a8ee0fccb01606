/*
 * Facebook sign-in credential built around a non-empty access token. The authority is reported as
 * "facebook.com", `copy` rebuilds the credential from the same token, and the token is parcelled
 * as field 1 inside an object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.Preconditions;

public final class FacebookAuthCredential extends ProviderCredential {
    public static final Parcelable.Creator<FacebookAuthCredential> CREATOR = new ParcelableCreator(10);
    public final String accessToken;

    public FacebookAuthCredential(String accessToken) {
        // A null or empty token is rejected here, so every instance carries a token.
        Preconditions.checkNotEmpty(accessToken);
        this.accessToken = accessToken;
    }

    @Override
    public final String getAuthority() {
        return "facebook.com";
    }

    @Override
    public final ProviderCredential copy() {
        return new FacebookAuthCredential(this.accessToken);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeString(parcel, 1, this.accessToken, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
