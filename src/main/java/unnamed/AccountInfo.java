/*
 * Parcelable account record that writes name and email as string fields 2 and 3 and the two flags
 * as int fields 4 and 5, between a header opened first and closed last.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfo extends a2 {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new ParcelableCreator(13);
    public String name;
    public String email;
    public boolean isVerified;
    public boolean isActive;
    public Uri photoUri;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = DefaultExecutor.beginHeader(20293, out);
        DefaultExecutor.writeStringField(out, 2, this.name, false);
        DefaultExecutor.writeStringField(out, 3, this.email, false);
        // Field 4 is declared with 4 bytes, matching the single writeInt that follows; true is
        // written as 1 and false as 0.
        DefaultExecutor.writeHeader(out, 4, 4);
        // Write the value out to the parcel
        out.writeInt(this.isVerified ? 1 : 0);
        DefaultExecutor.writeHeader(out, 5, 4);
        // Write the value out to the parcel
        out.writeInt(this.isActive ? 1 : 0);
        DefaultExecutor.finishHeader(headerStart, out);
    }
}
