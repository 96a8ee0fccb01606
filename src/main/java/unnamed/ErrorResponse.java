/*
 * Parcelable error result made of an ErrorCode, an optional message and an extra number. The
 * constructor converts the integer code to an ErrorCode and turns an unsupported code into
 * IllegalArgumentException. equals and hashCode use all three fields. toString shows the code
 * number, plus the message only when it is non-null. writeToParcel stores the code as its integer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;

import java.util.Arrays;

public final class ErrorResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ErrorResponse> CREATOR = new ParcelableCreator(18);
    public final ErrorCode errorCode;
    public final String errorMessage;
    public final int errorNumber;

    /**
     * Takes the raw code, the message (which may be null) and the number. An unknown code throws
     * IllegalArgumentException wrapping UnsupportedErrorCodeException, so no instance ever holds
     * an invalid code.
     */
    public ErrorResponse(int i, String str, int i2) {
        try {
            this.errorCode = ErrorCode.toErrorCode(i);
            this.errorMessage = str;
            this.errorNumber = i2;
        } catch (ErrorCode.UnsupportedErrorCodeException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ErrorResponse)) {
            return false;
        }
        ErrorResponse errorResponse = (ErrorResponse) obj;
        return CompatUtils.objectsEqual(this.errorCode, errorResponse.errorCode) && CompatUtils.objectsEqual(this.errorMessage, errorResponse.errorMessage) && CompatUtils.objectsEqual(Integer.valueOf(this.errorNumber), Integer.valueOf(errorResponse.errorNumber));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.errorCode, this.errorMessage, Integer.valueOf(this.errorNumber)});
    }

    @Override
    public final String toString() {
        ErrorCode errorCode = this.errorCode;
        String str = this.errorMessage;
        Objects.ToStringHelper zza = Objects.toStringHelper(this);
        // errorNumber is not part of the string form.
        zza.add("errorCode", errorCode.getCode());
        if (str != null) {
            zza.add("errorMessage", str);
        }
        return zza.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written as numbered entries 2, 3 and 4 between beginning and finishing the
        // object header. The start position returned here is needed to close that header.
        int headerStart = DefaultExecutor.beginObjectHeader(20293, parcel);
        // The code is written as its number, not as the ErrorCode object.
        int i2 = this.errorCode.getCode();
        DefaultExecutor.writeHeader(parcel, 2, 4);
        parcel.writeInt(i2);
        DefaultExecutor.writeString(parcel, 3, this.errorMessage, false);
        DefaultExecutor.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.errorNumber);
        DefaultExecutor.finishObjectHeader(headerStart, parcel);
    }
}
