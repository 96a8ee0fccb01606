// Stand-in for media3's IcyInfo (library insides merged into IcyStreamParser); plain: raw bytes, title and url.
package unnamed;

import android.os.Parcel;

public final class IcyEntry implements CoordinateModel {
    public final byte[] rawMetadata;
    public final String title;
    public final String url;

    public IcyEntry(byte[] rawMetadata, String title, String url) {
        this.rawMetadata = rawMetadata;
        this.title = title;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(rawMetadata);
        parcel.writeString(title);
        parcel.writeString(url);
    }
}
