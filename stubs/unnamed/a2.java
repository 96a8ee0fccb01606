// Stand-in for Play services' AbstractSafeParcelable under its R8 name (library insides merged into FlaggedValue, AccountInfo and other safe parcelables); plain: the real one.
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class a2 extends AbstractSafeParcelable {
}
