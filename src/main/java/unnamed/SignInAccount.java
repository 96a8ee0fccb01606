/*
 * Immutable parcelable record of a signed-in account, holding its names, photo URI, tokens,
 * session id and an AccountInfo. The constructor passes the account name to
 * Preconditions.checkNotEmpty; the other eight fields are stored without checks and may be null.
 * equals and hashCode cover the same nine fields, so equal accounts hash alike. writeToParcel
 * writes each field under a fixed field id from 1 to 9, following the constructor's argument
 * order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

public final class SignInAccount extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInAccount> CREATOR = new ParcelableCreator(4);
    public final String accountName, givenName, familyName, displayName;
    public final Uri photoUri;
    public final String idToken, serverAuthCode, sessionId;
    public final AccountInfo account;

    public SignInAccount(String accountName, String givenName, String familyName, String displayName, Uri photoUri, String idToken, String serverAuthCode, String sessionId, AccountInfo account) {
        Preconditions.checkNotEmpty(accountName);
        this.accountName = accountName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.displayName = displayName;
        this.photoUri = photoUri;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
        this.sessionId = sessionId;
        this.account = account;
    }

    @Override
    public final boolean equals(Object obj) {
        // The instanceof test also rejects null, and because the class is final, no subclass can
        // make equality asymmetric.
        if (!(obj instanceof SignInAccount)) {
            return false;
        }
        SignInAccount googleSignInAccount = (SignInAccount) obj;
        return CompatUtils.objectsEqual(this.accountName, googleSignInAccount.accountName) && CompatUtils.objectsEqual(this.givenName, googleSignInAccount.givenName) && CompatUtils.objectsEqual(this.familyName, googleSignInAccount.familyName) && CompatUtils.objectsEqual(this.displayName, googleSignInAccount.displayName) && CompatUtils.objectsEqual(this.photoUri, googleSignInAccount.photoUri) && CompatUtils.objectsEqual(this.idToken, googleSignInAccount.idToken) && CompatUtils.objectsEqual(this.serverAuthCode, googleSignInAccount.serverAuthCode) && CompatUtils.objectsEqual(this.sessionId, googleSignInAccount.sessionId) && CompatUtils.objectsEqual(this.account, googleSignInAccount.account);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.accountName, this.givenName, this.familyName, this.displayName, this.photoUri, this.idToken, this.serverAuthCode, this.sessionId, this.account});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns the start position that finishObject must receive, and every field
        // write has to happen between the two calls.
        int start = DefaultExecutor.beginObject(20293, parcel);
        // Each write passes false as its last argument, and string and parcelable fields share one
        // id sequence.
        DefaultExecutor.writeString(parcel, 1, this.accountName, false);
        DefaultExecutor.writeString(parcel, 2, this.givenName, false);
        DefaultExecutor.writeString(parcel, 3, this.familyName, false);
        DefaultExecutor.writeString(parcel, 4, this.displayName, false);
        // The Parcelable fields forward the incoming flags i, so the nested Uri and AccountInfo
        // are written with the same flags.
        DefaultExecutor.writeParcelable(parcel, 5, this.photoUri, i, false);
        DefaultExecutor.writeString(parcel, 6, this.idToken, false);
        DefaultExecutor.writeString(parcel, 7, this.serverAuthCode, false);
        DefaultExecutor.writeString(parcel, 8, this.sessionId, false);
        DefaultExecutor.writeParcelable(parcel, 9, this.account, i, false);
        DefaultExecutor.finishObject(start, parcel);
    }
}
