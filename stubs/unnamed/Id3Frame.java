// Stand-in for media3's Id3Frame (library insides merged into ChapterTocFrame, FreeformMetadataFrame); plain: the frame id.
package unnamed;

import android.os.Parcelable;

public abstract class Id3Frame implements Parcelable {
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
