/*
 * Parcelable wrapper around a FirebaseUserImpl that also keeps one ProfileDetails derived from its
 * provider data, plus its web sign-in credential; writeToParcel writes all three as nested
 * parcelables numbered 1 to 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class ProfileInfo implements SafeParcelable {
    public static final Parcelable.Creator<ProfileInfo> CREATOR;
    public FirebaseUserImpl user;
    public ProfileDetails userInfo;
    public WebSignInCredential settings;

    static {
        CREATOR = new ParcelCreatorFactory(14);
    }

    public ProfileInfo(final FirebaseUserImpl firebaseUser) {
        Preconditions.checkNotNull(firebaseUser);
        this.user = firebaseUser;
        final List<? extends FirebaseUserInfo> providerData = firebaseUser.providerData;
        this.userInfo = null;
        // The loop never stops early, so the last provider with a non-empty email wins: with
        // providers a (no email), b and c, c is used.
        for (int i = 0; i < providerData.size(); ++i) {
            if (!TextUtils.isEmpty(providerData.get(i).email)) {
                this.userInfo = new ProfileDetails(providerData.get(i).uid, providerData.get(i).email, firebaseUser.metadata);
            }
        }
        if (this.userInfo == null) {
            // No provider had an email, so the details are built from the metadata alone.
            this.userInfo = new ProfileDetails(firebaseUser.metadata);
        }
        // The cast throws ClassCastException when the credential is some other non-null type.
        this.settings = (WebSignInCredential) firebaseUser.webSignInCredential;
    }

    /**
     * Leaves all three fields null.
     */
    public ProfileInfo() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        final int beginHeader = DefaultExecutor.beginHeader(20293, parcel);
        DefaultExecutor.writeParcelable(parcel, 1, this.user, n, false);
        DefaultExecutor.writeParcelable(parcel, 2, this.userInfo, n, false);
        DefaultExecutor.writeParcelable(parcel, 3, this.settings, n, false);
        DefaultExecutor.endHeader(beginHeader, parcel);
    }
}
