/*
 * Value object pairing a required FIDO U2F KeyHandle with an optional challenge and app ID.
 * Equality, hashing and the JSON string form all cover these three fields. The object is written
 * to a Parcel as safe-parcel fields 2, 3 and 4.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fido.u2f.api.common.KeyHandle;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;

public final class KeyHandleRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<KeyHandleRequest> CREATOR = new ParcelableCreator(14);

    public final KeyHandle keyHandle;
    public final String challenge;
    public final String appId;

    public KeyHandleRequest(KeyHandle keyHandle, String challenge, String appId) {
        // Only the key handle is required: checkNotNull throws NullPointerException on null. That
        // is why equals and hashCode dereference keyHandle without a check, while challenge and
        // appId may be null.
        Preconditions.checkNotNull(keyHandle);
        this.keyHandle = keyHandle;
        this.challenge = challenge;
        this.appId = appId;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof KeyHandleRequest)) {
            return false;
        } else {
            KeyHandleRequest other = (KeyHandleRequest) o;
            String value = this.challenge;
            // A null challenge matches only a null challenge; otherwise String.equals decides.
            // appId is compared the same way below.
            if (value == null) {
                if (other.challenge != null) {
                    return false;
                }
            } else if (!value.equals(other.challenge)) {
                return false;
            }

            KeyHandle otherKeyHandle = other.keyHandle;
            if (!this.keyHandle.equals(otherKeyHandle)) {
                return false;
            } else {
                value = other.appId;
                String ownAppId = this.appId;
                if (ownAppId == null) {
                    if (value != null) {
                        return false;
                    }
                } else if (!ownAppId.equals(value)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * Gives the same result as Objects.hash(challenge, keyHandle, appId), with null strings
     * counting as 0. Example: null challenge, key handle hash 5 and null appId give (31*31 + 5)*31
     * = 29946.
     */
    public final int hashCode() {
        String value = this.challenge;
        int appIdHash = 0;
        int result;
        if (value == null) {
            result = 0;
        } else {
            result = value.hashCode();
        }

        result += 31;
        int keyHandleHash = this.keyHandle.hashCode();
        result = (result * 31 + keyHandleHash) * 31;
        value = this.appId;
        if (value != null) {
            appIdHash = value.hashCode();
        }

        return result + appIdHash;
    }

    public final String toString() {
        try {
            KeyHandle handle = this.keyHandle;
            JSONObject json = new JSONObject();
            byte[] bytes = handle.getBytes();
            // Flag 11 combines Base64.URL_SAFE, NO_WRAP and NO_PADDING. This produces a
            // single-line, URL-safe encoding without trailing '=' characters.
            json.put("keyHandle", Base64.encodeToString(bytes, 11));
            ProtocolVersion version = handle.getProtocolVersion();
            // The version, transports, challenge and appId are each added only when known or
            // non-null, so an absent value leaves no key in the JSON.
            if (version != ProtocolVersion.UNKNOWN) {
                json.put("version", version.toString());
            }

            List transports = handle.getTransports();
            if (transports != null) {
                json.put("transports", transports.toString());
            }

            String value = this.challenge;
            if (value != null) {
                json.put("challenge", value);
            }

            value = this.appId;
            if (value != null) {
                json.put("appId", value);
            }

            return json.toString();
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, and toString cannot throw checked exceptions,
            // so the exception is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginHeader must be passed to finishHeader after all field writes.
        // Fields use ids 2, 3 and 4 in that order.
        int header = DefaultExecutor.beginHeader(20293, parcel);
        DefaultExecutor.writeParcelable(parcel, 2, this.keyHandle, flags, false);
        DefaultExecutor.writeString(parcel, 3, this.challenge, false);
        DefaultExecutor.writeString(parcel, 4, this.appId, false);
        DefaultExecutor.finishHeader(header, parcel);
    }
}
