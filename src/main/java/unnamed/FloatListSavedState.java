/*
 * Saved view state that carries two offsets, a list, a scale and an expanded flag alongside the
 * superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class FloatListSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<FloatListSavedState> CREATOR = new ParcelCreatorFactory(7);
    public ArrayList items;
    public boolean expanded;
    public float offsetX;
    public float offsetY;
    public float scale;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeFloat(this.offsetX);
        parcel.writeFloat(this.offsetY);
        parcel.writeList(this.items);
        parcel.writeFloat(this.scale);
        parcel.writeBooleanArray(new boolean[]{this.expanded});
    }

    public FloatListSavedState(Parcel parcel) {
        super(parcel);
    }

    public FloatListSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
