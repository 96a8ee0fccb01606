/*
 * Turns a list of PostEntry groups into a two-level map from group name to item label to payload.
 * It writes that map back to a parcel as a version, a rebuilt PostEntry list and a code. The
 * constructor also sets each payload's owner to this object, so every payload must be a MapItem.
 * toString prints the same group-then-label nesting.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.google.android.gms.common.internal.Preconditions;

public final class NestedStringMapParcel extends AbstractSafeParcelable {
  public static final Parcelable.Creator<NestedStringMapParcel> CREATOR = new ParcelableCreator(15);
  public final HashMap entries;
  public final String code;
  public final int version;

  public NestedStringMapParcel(int i, String code, ArrayList arrayList) {
    this.version = i;
    HashMap hashMap = new HashMap<>();
    // If group names or labels repeat, the last one wins, because each later put replaces the
    // earlier entry.
    int size = arrayList.size();
    for (int i2 = 0; i2 < size; i2++) {
      PostEntry entry = (PostEntry) arrayList.get(i2);
      String str = entry.name;
      HashMap hashMap2 = new HashMap<>();
      ArrayList arrayList2 = entry.items;
      // A group whose items list is null makes construction fail here.
      Preconditions.checkNotNull(arrayList2);
      int size2 = arrayList2.size();
      for (int j = 0; j < size2; j++) {
        TypedLabelParcel typedLabelParcel = (TypedLabelParcel) arrayList2.get(j);
        hashMap2.put(typedLabelParcel.label, typedLabelParcel.payload);
      }
      hashMap.put(str, hashMap2);
    }
    this.entries = hashMap;
    // A null code is rejected only after both map levels have been built.
    Preconditions.checkNotNull(code);
    this.code = code;
    // Every item points back to this parcel.
    for (String str : (Set<String>) entries.keySet()) {
      Map map = (Map) entries.get(str);
      for (String str2 : (Set<String>) map.keySet()) {
        ((MapItem) map.get(str2)).owner = this;
      }
    }
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    for (String str : (Set<String>) entries.keySet()) {
      sb.append(str).append(":\n");
      Map map = (Map) entries.get(str);
      for (String str2 : (Set<String>) map.keySet()) {
        sb.append("  ").append(str2).append(": ").append(map.get(str2));
      }
    }
    return sb.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int header = DefaultExecutor.beginObjectHeader(20293, parcel);
    DefaultExecutor.writeHeader(parcel, 1, 4);
    parcel.writeInt(this.version);
    // The list is rebuilt from the map, so groups come out in HashMap iteration order, not in the
    // order they were given.
    ArrayList arrayList = new ArrayList<>();
    for (String str : (Set<String>) entries.keySet()) {
      arrayList.add(new PostEntry(str, (Map) entries.get(str)));
    }
    // The group list is field 2 and the code is field 3, after the version written as field 1.
    DefaultExecutor.writeTypedList(parcel, 2, arrayList, false);
    DefaultExecutor.writeString(parcel, 3, this.code, false);
    DefaultExecutor.finishObjectHeader(header, parcel);
  }
}
