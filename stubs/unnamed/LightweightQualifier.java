// Stand-in for Firebase's @Lightweight executor qualifier (library insides merged into MultiTypeHelper); plain.
package unnamed;

public @interface LightweightQualifier {
}
