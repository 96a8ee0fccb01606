/*
 * Holds one DRM scheme's UUID, optional name, mime type and raw initialization bytes as a
 * Parcelable. writeToParcel and the Parcel constructor must agree on field order: the UUID as two
 * longs, then name, mime type and bytes. Equality compares all four fields, and the hash is
 * computed once and then cached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmSchemeData implements Parcelable {
	public static final Parcelable.Creator<DrmSchemeData> CREATOR = new ParcelCreatorFactory(15);
	/**
	 * Zero means the hash has not been computed yet, so a real hash of 0 is simply recomputed on
	 * each call.
	 */
	public int cachedHash;
	public final UUID uuid;
	public final String name;
	public final String mimeType;
	public final byte[] initData;

	/**
	 *
	 * @param uuid        The {@link UUID} of the DRM scheme.
	 * @param name        An optional name for the DRM scheme.
	 * @param mimeType    The mime type of the initialization data.
	 * @param initData    The initialization data.
	 */
	public DrmSchemeData(UUID uuid, String name, String mimeType, byte[] initData) {
		// getClass() forces a NullPointerException for a null uuid, and likewise for a null
		// mimeType below, before the object is usable.
		uuid.getClass();
		this.uuid = uuid;
		this.name = name;
		mimeType.getClass();
		this.mimeType = MimeTypes.normalize(mimeType);
		this.initData = initData;
	}

	public DrmSchemeData(Parcel parcel) {
		// Reads in the same order writeToParcel writes. The mime type is stored as read, without
		// being normalized again.
		this.uuid = new UUID(parcel.readLong(), parcel.readLong());
		this.name = parcel.readString();
		String str = parcel.readString();
		this.mimeType = str;
		this.initData = parcel.createByteArray();
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof DrmSchemeData)) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		DrmSchemeData data = (DrmSchemeData) obj;
		return Objects.equals(this.name, data.name) &&
			Objects.equals(this.mimeType, data.mimeType) &&
			Objects.equals(this.uuid, data.uuid) &&
			Arrays.equals(this.initData, data.initData);
	}

	@Override
	public final int hashCode() {
		// Combines the fields with factor 31 as bytes + ((uuid*31 + name)*31 + mime)*31, where a
		// null name contributes 0.
		if (this.cachedHash == 0) {
			int iHashCode = this.uuid.hashCode();
			String str = this.name;
			this.cachedHash = Arrays.hashCode(this.initData) + ((iHashCode * 31 + (str == null ? 0 : str.hashCode())) * 31 + this.mimeType.hashCode()) * 31;
		}
		return this.cachedHash;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		UUID uuid = this.uuid;
		parcel.writeLong(uuid.getMostSignificantBits());
		parcel.writeLong(uuid.getLeastSignificantBits());
		parcel.writeString(this.name);
		parcel.writeString(this.mimeType);
		parcel.writeByteArray(this.initData);
	}
}
