// Stand-in for media3's ColorInfo under its R8 name (named as a type by CallSessionFactory and VideoCompositor); plain.
package unnamed;

public final class g50 {
}
