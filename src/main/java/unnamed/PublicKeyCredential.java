/*
 * Parcelable credential descriptor holding a parsed KeyType, a key handle and an optional
 * transport list. Equality and hashing compare the handle by content and the transports as sets,
 * so order and repeats in the list do not matter. When written to a Parcel it emits fields 2 to 4
 * inside one object header, with field 2 fixed to the string public-key.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.fido.zzbc;
import com.google.android.gms.internal.fido.zzh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import com.google.android.gms.common.internal.Preconditions;

public final class PublicKeyCredential extends AbstractSafeParcelable {

    public static final Parcelable.Creator<PublicKeyCredential> CREATOR;

    public final byte[] keyHandle;
    public final ArrayList transports;

    public final KeyType keyType;

    static {
        zzbc.zzk(zzh.zza, zzh.zzb);
        CREATOR = new CreatorFactory(29);
    }

    public PublicKeyCredential(String keyType, byte[] keyHandle, ArrayList transports) {
        Preconditions.o(keyType);
        try {
            // A type string that KeyType.parse rejects surfaces as an IllegalArgumentException
            // wrapping the KeyTypeException.
            this.keyType = KeyType.parse(keyType);
        } catch (KeyTypeException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.o(keyHandle);
        this.keyHandle = keyHandle;
        this.transports = transports;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof PublicKeyCredential)) {
            return false;
        }
        PublicKeyCredential publicKeyCredential = (PublicKeyCredential) object;
        KeyType keyType = publicKeyCredential.keyType;
        if (!this.keyType.equals(keyType)) {
            return false;
        }
        if (!Arrays.equals(this.keyHandle, publicKeyCredential.keyHandle)) {
            return false;
        }
        ArrayList transports = this.transports;
        ArrayList otherTransports = publicKeyCredential.transports;
        // Null transports equal only null transports; otherwise containsAll in both directions
        // makes [a, b] equal to [b, a, a].
        if (transports == null && otherTransports == null) {
            return true;
        }
        return transports != null && otherTransports != null && transports.containsAll(otherTransports) && otherTransports.containsAll(transports);
    }

    @Override
    public final int hashCode() {
        // Hashes the transports as a HashSet, so lists that are equal under equals, such as [a, b]
        // and [b, a, a], hash alike.
        return Arrays.hashCode(new Object[]{this.keyType, Integer.valueOf(Arrays.hashCode(this.keyHandle)), this.transports == null ? null : new HashSet(this.transports)});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginObjectHeader(20293, parcel);
        this.keyType.getClass();
        ParcelWriter.writeString(parcel, 2, "public-key", false);
        ParcelWriter.writeByteArray(parcel, 3, this.keyHandle, false);
        ParcelWriter.writeTypedList(parcel, 4, this.transports, false);
        ParcelWriter.finishObjectHeader(header, parcel);
    }
}
