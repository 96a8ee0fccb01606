/*
 * Carries a token, a secret, a provider, an email, a verified flag and a level as an immutable
 * parcelable value. writeToParcel writes each field under its own id inside an object header.
 * equals and hashCode both leave out the provider, so two instances that differ only by provider
 * count as equal and hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class TokenParcel extends a2 {
   public static final Parcelable.Creator<TokenParcel> CREATOR = new ParcelableCreator(25);
   public final String token;
   public final String secret;
   public final String provider;
   public final String email;
   public final boolean verified;
   public final int level;

    public TokenParcel(String token, String secret, String provider, String email, boolean verified, int level) {
        super();
        a5.o(token);
        this.token = token;
        this.secret = secret;
        this.provider = provider;
        this.email = email;
        this.verified = verified;
        this.level = level;
    }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof TokenParcel)) {
         return false;
      }
      TokenParcel other = (TokenParcel) o;
      // Comparison is null-tolerant for the strings. The verified flag is boxed for the same
      // helper, and the level is compared directly.
      return CompatUtils.objectsEqual(this.token, other.token)
            && CompatUtils.objectsEqual(this.email, other.email)
            && CompatUtils.objectsEqual(this.secret, other.secret)
            && CompatUtils.objectsEqual(this.verified, other.verified)
            && this.level == other.level;
   }

   @Override
    public final int hashCode() {
        Boolean verifiedValue = this.verified;
        Integer levelValue = this.level;
        // The five hashed values match the five compared in equals, which keeps equal objects on
        // equal hashes.
        Object[] values = new Object[5];
        values[0] = this.token;
        values[1] = this.secret;
        values[2] = this.email;
        values[3] = verifiedValue;
        values[4] = levelValue;
        return Arrays.hashCode(values);
    }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The returned header value must be passed to finishObjectHeader after the last field.
      // Fields carry ids 1 to 6 in declaration order. The boolean and the level have no dedicated
      // writer here, so each gets a field header and then a raw int, with verified written as 1 or
      // 0.
      int header = DefaultExecutor.beginObjectHeader(20293, parcel);
      DefaultExecutor.writeStringField(parcel, 1, this.token, false);
      DefaultExecutor.writeStringField(parcel, 2, this.secret, false);
      DefaultExecutor.writeStringField(parcel, 3, this.provider, false);
      DefaultExecutor.writeStringField(parcel, 4, this.email, false);
      DefaultExecutor.writeFieldHeader(parcel, 5, 4);
      byte verifiedFlag;
      if (this.verified) {
         verifiedFlag = 1;
      } else {
         verifiedFlag = 0;
      }

      parcel.writeInt(verifiedFlag);
      DefaultExecutor.writeFieldHeader(parcel, 6, 4);
      parcel.writeInt(this.level);
      DefaultExecutor.finishObjectHeader(header, parcel);
   }
}
