/*
 * Parcelable credential with a provider id, optional email, password, oobCode, tenant id and
 * display name, and a wrapped web sign-in credential. The factory needs only the wrapped
 * credential and leaves every string null. copy builds a new instance from the same field values,
 * and writeToParcel writes each field under ids 1 to 7 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzag;
import com.google.android.gms.internal.firebase_auth_api.zzahr;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Web Sign In credential implementation.
 */
public final class WebSignInCredential extends ProviderCredential {
    public static final Parcelable.Creator<WebSignInCredential> CREATOR = new ParcelableCreator(2);
    public final String providerId;
    public final String email;
    public final String password;
    public final String oobCode;
    public final String tenantId;
    public final zzahr webSignInCredential;
    public final String displayName;

    public WebSignInCredential(String providerId, String email, String password, zzahr webSignInCredential, String oobCode, String tenantId, String displayName) {
        this.providerId = zzag.zzb(providerId);
        this.email = email;
        this.password = password;
        this.webSignInCredential = webSignInCredential;
        this.oobCode = oobCode;
        this.tenantId = tenantId;
        this.displayName = displayName;
    }

    public static WebSignInCredential fromWebSignInCredential(zzahr credential) {
        // Fails at once with this message when the credential is null.
        Preconditions.checkNotNull(credential, "Must specify a non-null webSignInCredential");
        return new WebSignInCredential(null, null, null, credential, null, null, null);
    }

    @Override
    public String getAuthority() {
        return this.providerId;
    }

    @Override
    public ProviderCredential copy() {
        // Shallow copy: the new instance holds the same wrapped credential reference.
        return new WebSignInCredential(this.providerId, this.email, this.password, this.webSignInCredential, this.oobCode, this.tenantId, this.displayName);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader needs the handle that beginObjectHeader returns, so every field write
        // must sit between the two calls.
        int header = DefaultExecutor.beginObjectHeader(20293, parcel);
        DefaultExecutor.writeString(parcel, 1, providerId, false);
        DefaultExecutor.writeString(parcel, 2, email, false);
        DefaultExecutor.writeString(parcel, 3, password, false);
        DefaultExecutor.writeParcelable(parcel, 4, webSignInCredential, flags, false);
        DefaultExecutor.writeString(parcel, 5, oobCode, false);
        DefaultExecutor.writeString(parcel, 6, tenantId, false);
        DefaultExecutor.writeString(parcel, 7, displayName, false);
        DefaultExecutor.finishObjectHeader(header, parcel);
    }
}
