// Stand-in for Firebase Timestamp's Parcelable creator (library insides: unnamed.Timestamp); reads seconds, then nanoseconds.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimestampCreator implements Parcelable.Creator<Timestamp> {
    public final int kind;

    public TimestampCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Timestamp createFromParcel(Parcel parcel) {
        long seconds = parcel.readLong();
        return new Timestamp(seconds, parcel.readInt());
    }

    @Override
    public Timestamp[] newArray(int size) {
        return new Timestamp[size];
    }
}
