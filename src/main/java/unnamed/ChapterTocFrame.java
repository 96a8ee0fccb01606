/*
 * Holds an ID3 table-of-contents frame, tagged "CTOC", as immutable fields and moves it across
 * Android Parcels. writeToParcel and the Parcel constructor are a pair that must keep the same
 * field order: element id, the two flags as single bytes, the child id array, a sub-frame count,
 * then each sub-frame as a Parcelable. equals compares every field, while hashCode mixes only the
 * flags and the element id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class ChapterTocFrame extends Id3Frame {

    /**
     * Parcel creator built by ParcelCreatorFactory; Android looks up this static field to
     * unmarshal the frame.
     */
    public static final Parcelable.Creator<ChapterTocFrame> CREATOR = new ParcelCreatorFactory(11);
    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String[] childElementIds;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] childElementIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    public ChapterTocFrame(Parcel parcel) {
        super("CTOC");
        this.elementId = parcel.readString();
        this.isRoot = parcel.readByte() != 0;
        this.isOrdered = parcel.readByte() != 0;
        this.childElementIds = parcel.createStringArray();
        int subFrameCount = parcel.readInt();
        // The count read here sizes the array, so it must match the number of Parcelables written
        // after it.
        this.subFrames = new Id3Frame[subFrameCount];
        for (int i = 0; i < subFrameCount; i++) {
            // Each sub-frame is read with Id3Frame's class loader so that its concrete subclass
            // can be resolved.
            this.subFrames[i] = (Id3Frame) parcel.readParcelable(Id3Frame.class.getClassLoader());
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match: a subclass instance never equals a ChapterTocFrame.
        if (obj == null || ChapterTocFrame.class != obj.getClass()) {
            return false;
        }
        ChapterTocFrame other = (ChapterTocFrame) obj;
        boolean sameFlags = this.isRoot == other.isRoot && this.isOrdered == other.isOrdered;
        if (sameFlags) {
            boolean sameElementId = Objects.equals(this.elementId, other.elementId);
            boolean sameChildIds = Arrays.equals(this.childElementIds, other.childElementIds);
            // Arrays.equals compares the sub-frames element by element using their own equals.
            boolean sameSubFrames = Arrays.equals(this.subFrames, other.subFrames);
            return sameElementId && sameChildIds && sameSubFrames;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The arrays are left out, which stays consistent with equals because equal frames share
        // flags and id. Example: root true, ordered false and a null id give 528, then 16368, then
        // 507408.
        int result = 527 + (this.isRoot ? 1 : 0);
        result = 31 * result + (this.isOrdered ? 1 : 0);
        return 31 * result + (this.elementId != null ? this.elementId.hashCode() : 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.elementId);
        parcel.writeByte(this.isRoot ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.isOrdered ? (byte) 1 : (byte) 0);
        parcel.writeStringArray(this.childElementIds);
        parcel.writeInt(this.subFrames.length);
        for (Id3Frame frame : this.subFrames) {
            parcel.writeParcelable(frame, 0);
        }
    }
}
