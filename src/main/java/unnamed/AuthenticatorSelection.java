/*
 * Holds an authenticator selection made of an attachment, a resident-key flag, a user-verification
 * value and an optional resident-key requirement, each parsed from a string in the constructor.
 * getResidentKey derives the effective resident-key requirement from the explicit requirement or
 * the flag. equals, hashCode and writeToParcel all use that derived value instead of the raw
 * field, so two objects that reach the same requirement by different routes agree on that part.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

public final class AuthenticatorSelection extends AbstractSafeParcelable {
    /**
     * Creator the Parcelable framework uses to rebuild instances read back from a Parcel.
     */
    public static final Parcelable.Creator<AuthenticatorSelection> CREATOR =
            new ParcelableCreator(20);

    public final AuthenticatorAttachment attachment;
    public final Boolean requireResidentKey;
    public final EnumValue userVerification;
    /**
     * Explicit requirement from the constructor; when null, getResidentKey falls back to
     * requireResidentKey.
     */
    public final ResidentKeyRequirement residentKeyOverride;

    /**
     * A null string leaves its field null; only non-null strings are parsed.
     */
    public AuthenticatorSelection(String attachmentValue, Boolean requireResidentKey, String userVerificationValue, String residentKeyValue) {
        ResidentKeyRequirement residentKeyRequirement = null;
        // A parse failure in any of the three parsers ends construction with an
        // IllegalArgumentException that wraps the original exception.
        try {
            this.attachment = attachmentValue == null ? null : AuthenticatorAttachment.fromString(attachmentValue);
            this.requireResidentKey = requireResidentKey;
            this.userVerification = userVerificationValue == null ? null : EnumValue.parse(userVerificationValue);
            if (residentKeyValue != null) {
                residentKeyRequirement = ResidentKeyRequirement.fromString(residentKeyValue);
            }
            this.residentKeyOverride = residentKeyRequirement;
        } catch (AttachmentParseException | EnumParseException | ResidentKeyParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthenticatorSelection)) {
            return false;
        }
        AuthenticatorSelection authenticatorSelection = (AuthenticatorSelection) obj;
        // The last check compares the derived requirement, so an override of RESIDENT_KEY_REQUIRED
        // and a true flag with no override compare equal on that part.
        return CompatUtils.objectsEqual(this.attachment, authenticatorSelection.attachment) &&
                CompatUtils.objectsEqual(this.requireResidentKey, authenticatorSelection.requireResidentKey) &&
                CompatUtils.objectsEqual(this.userVerification, authenticatorSelection.userVerification) &&
                CompatUtils.objectsEqual(getResidentKey(), authenticatorSelection.getResidentKey());
    }

    /**
     * The override wins when present; otherwise a true flag gives RESIDENT_KEY_REQUIRED, and a
     * false or null flag gives null. Example: override null and flag TRUE returns
     * RESIDENT_KEY_REQUIRED; override null and flag FALSE returns null.
     */
    public final ResidentKeyRequirement getResidentKey() {
        ResidentKeyRequirement residentKeyRequirement = this.residentKeyOverride;
        if (residentKeyRequirement != null) {
            return residentKeyRequirement;
        }
        Boolean bool = this.requireResidentKey;
        if (bool != null && bool.booleanValue()) {
            return ResidentKeyRequirement.RESIDENT_KEY_REQUIRED;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four values equals compares, including the derived resident key, so
        // equal objects hash alike.
        return Arrays.hashCode(new Object[]{this.attachment, this.requireResidentKey, this.userVerification, getResidentKey()});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned marker must be handed to finishHeader after every field is written, so that
        // the object's header is completed.
        int header = ParcelWriter.beginHeader(20293, parcel);
        AuthenticatorAttachment authenticatorAttachment = this.attachment;
        // Field 2 holds the attachment's string value, or null when no attachment was given.
        ParcelWriter.writeString(parcel, 2, authenticatorAttachment == null ? null : authenticatorAttachment.value, false);
        Boolean bool = this.requireResidentKey;
        // Field 3 is written only when the flag is set: a header declaring 4 bytes, then 1 for
        // true or 0 for false.
        if (bool != null) {
            ParcelWriter.writeHeader(parcel, 3, 4);
            parcel.writeInt(bool.booleanValue() ? 1 : 0);
        }
        EnumValue userVerification = this.userVerification;
        ParcelWriter.writeString(parcel, 4, userVerification == null ? null : userVerification.value, false);
        // Field 5 comes from the derived requirement, so a true flag with no override still writes
        // RESIDENT_KEY_REQUIRED's value.
        ParcelWriter.writeString(parcel, 5, getResidentKey() == null ? null : getResidentKey().value, false);
        ParcelWriter.finishHeader(header, parcel);
    }
}
