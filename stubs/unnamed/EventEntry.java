// Stand-in for media3's EventMessage metadata entry (library insides merged into PayloadDecoder); plain.
package unnamed;

import android.os.Parcel;

/**
 * Writes fields in media3's EventMessage order, but unlike EventMessage has no CREATOR to read an
 * entry back.
 */
public final class EventEntry implements CoordinateModel {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public EventEntry(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        this.messageData = messageData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schemeIdUri);
        dest.writeString(value);
        dest.writeLong(durationMs);
        dest.writeLong(id);
        dest.writeByteArray(messageData);
    }
}
