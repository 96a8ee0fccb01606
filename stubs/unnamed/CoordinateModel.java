// Stand-in for media3's Metadata.Entry (library insides: GeoLocation, IcyEntry, PayloadDecoder's entries); plain.
package unnamed;

import android.os.Parcelable;

public interface CoordinateModel extends Parcelable {
}
