// Stand-in for media3's AppInfoTable metadata entry (library insides merged into PayloadDecoder); plain.
package unnamed;

import android.os.Parcel;

public final class ProgramEntry implements CoordinateModel {
    public final int controlCode;
    public final String url;

    public ProgramEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(controlCode);
    }
}
