// Stand-in for Firebase Auth's internal FirebaseUser implementation (library insides merged into DataBundle); plain.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseUserImpl implements Parcelable {
    public String uid;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uid);
    }
}
