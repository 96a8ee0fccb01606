// Stand-in for fido's AuthenticationExtensions (library insides merged into ParcelableRecord); plain.
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class TagValue extends AbstractSafeParcelable {
}
