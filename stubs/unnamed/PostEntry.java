// Stand-in for Play services' FastJsonResponse field-map pair (library insides merged into NestedStringMapParcel); plain.
package unnamed;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.util.ArrayList;
import java.util.Map;

/**
 * Pairs each map value with its key as a TypedLabelParcel, in the map's key order, and writes the
 * name and that list as safe-parcel fields 1 and 2.
 */
public final class PostEntry extends AbstractSafeParcelable {
    public final String name;
    public final ArrayList items;

    public PostEntry(String name, Map map) {
        this.name = name;
        this.items = new ArrayList();
        for (Object label : map.keySet()) {
            this.items.add(new TypedLabelParcel((MapItem) map.get(label), (String) label));
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeTypedList(parcel, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
