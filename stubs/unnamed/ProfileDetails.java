// Stand-in for Firebase Auth's additional user info (library insides merged into ProfileInfo); plain.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FirebaseUserMetadata;

/**
 * Writes only the uid and email as plain strings, never the metadata, and defines no CREATOR to
 * read them back.
 */
public class ProfileDetails implements Parcelable {
    public final String uid;
    public final String email;
    public final FirebaseUserMetadata metadata;

    public ProfileDetails(String uid, String email, FirebaseUserMetadata metadata) {
        this.uid = uid;
        this.email = email;
        this.metadata = metadata;
    }

    public ProfileDetails(FirebaseUserMetadata metadata) {
        this(null, null, metadata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uid);
        parcel.writeString(email);
    }
}
