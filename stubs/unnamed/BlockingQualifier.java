// Stand-in for Firebase's @Blocking executor qualifier (library insides merged into MultiTypeHelper); plain.
package unnamed;

public @interface BlockingQualifier {
}
