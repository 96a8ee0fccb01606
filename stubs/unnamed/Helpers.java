// Stand-in for library statics merged under one R8 class (Play services' SafeParcelWriter, for the safe parcelables); plain: the parcel statics live in DefaultExecutor.
package unnamed;

public class Helpers extends DefaultExecutor {
}
