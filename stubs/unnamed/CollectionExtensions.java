// Stand-in for kotlin's joinToString with its default arguments (stdlib insides merged into ClassSerialDescriptor); plain: hands on to the stdlib.
package unnamed;

public final class CollectionExtensions {
    /** Joins with no limit; the mask only marks which arguments took their defaults. */
    public static String joinToString(Iterable iterable, String separator, String prefix, String postfix, kotlin.jvm.functions.Function1 transform, int mask) {
        return kotlin.collections.CollectionsKt.joinToString(iterable, separator, prefix, postfix, -1, "...", transform);
    }
}
