/*
 * A parcelable holder for a titled item with a subtitle, two lists and an author, written into a
 * Parcel as numbered fields. Writing goes through the DefaultExecutor helpers, and reading back is
 * left to the static CREATOR.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class DataBundle extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataBundle> CREATOR;
    public FirebaseUserImpl author;
    public ArrayList mediaUrls;
    public ArrayList likedUserIds;
    public String title;
    public String subtitle;
    
    static {
        CREATOR = new ParcelableCreator(0);
    }
    
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The value from beginHeader must go back to finishHeader after every field is written, so
        // new fields belong between these two calls.
        final int header = DefaultExecutor.beginHeader(20293, parcel);
        // Field numbers 1 to 5 identify each value in the parcel, and a reader matches on these
        // numbers, so renumbering breaks reading by any creator built for them.
        DefaultExecutor.writeString(parcel, 1, this.title, false);
        DefaultExecutor.writeString(parcel, 2, this.subtitle, false);
        DefaultExecutor.writeList(parcel, 3, this.mediaUrls, false);
        DefaultExecutor.writeList(parcel, 4, this.likedUserIds, false);
        // The caller's flags are passed on to the author's own write.
        DefaultExecutor.writeParcelable(parcel, 5, this.author, flags, false);
        DefaultExecutor.finishHeader(header, parcel);
    }
}
