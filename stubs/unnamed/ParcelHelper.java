// Stand-in for Play Core's parcel helper statics (library insides merged into AppUpdateServiceProxy); plain.
package unnamed;

public final class ParcelHelper {
    public static int VERSION;
}
