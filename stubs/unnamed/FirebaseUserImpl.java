// Stand-in for Firebase Auth's internal FirebaseUser implementation (library insides merged into DataBundle, ProfileInfo); plain.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseUserImpl implements Parcelable {
    public String uid;
    public java.util.List<FirebaseUserInfo> providerData = new java.util.ArrayList<>();
    public com.google.firebase.auth.FirebaseUserMetadata metadata;
    public Object webSignInCredential;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uid);
    }
}
