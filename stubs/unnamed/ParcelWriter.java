// Stand-in for Play services' SafeParcelWriter (library insides merged into the safe parcelables); plain: the statics live in DefaultExecutor.
package unnamed;

public class ParcelWriter extends DefaultExecutor {
}
