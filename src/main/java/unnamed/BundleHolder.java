/*
 * Wraps a Bundle as a parcelable and lazily turns it into a RemoteNotification when
 * CompositeCallback recognizes the bundle as a GCM notification. Only the bundle is written to a
 * parcel.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleHolder> CREATOR = new ParcelableCreator(17);
    public final Bundle bundle;
    public IndexedStoreHolder extraState;
    public RemoteNotification cached;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public final RemoteNotification getCached() {
        // A bundle that fails the check leaves cached null, so every later call repeats the check
        // and returns null again.
        if (cached == null) {
            Bundle bundle = this.bundle;
            if (CompositeCallback.isGcmNotification(bundle)) {
                cached = new RemoteNotification(new CompositeCallback(bundle));
            }
        }
        return cached;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = DefaultExecutor.writeHeader(20293, parcel);
        // The bundle is the sole field, tagged 2; extraState and cached are not written.
        DefaultExecutor.writeBundle(parcel, 2, bundle, false);
        DefaultExecutor.finishWrite(start, parcel);
    }
}
