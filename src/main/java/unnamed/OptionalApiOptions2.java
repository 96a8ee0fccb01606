/*
 * Immutable options value for a Play services API that copies an enabled flag and a label from a
 * CredentialsOptionsBuilder. DEFAULT uses a fresh builder with the flag set to false.
 */
package unnamed;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

public final class OptionalApiOptions2 implements Api.ApiOptions.Optional {
    public static final OptionalApiOptions2 DEFAULT;
    public final boolean enabled;
    public final String label;

    static {
        CredentialsOptionsBuilder listener = new CredentialsOptionsBuilder();
        listener.d = false;
        DEFAULT = new OptionalApiOptions2(listener);
    }

    public OptionalApiOptions2(CredentialsOptionsBuilder listener) {
        // d must hold a non-null Boolean, because the cast result is unboxed; e must hold a String
        // or null.
        this.enabled = (Boolean) listener.d;
        this.label = (String) listener.e;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OptionalApiOptions2)) {
            return false;
        }
        OptionalApiOptions2 optional = (OptionalApiOptions2) obj;
        optional.getClass();
        // Equality uses the same fields as hashCode, enabled and label, so equal options hash
        // alike.
        return CompatUtils.objectsEqual(null, null) && this.enabled == optional.enabled && CompatUtils.objectsEqual(this.label, optional.label);
    }

    @Override
    public final int hashCode() {
        Object[] objArr = {null, Boolean.valueOf(this.enabled), this.label};
        return Arrays.hashCode(objArr);
    }
}
