// Stand-in for a library type named cn1 in the merged code (library insides merged into DelegateHolder); plain.
package unnamed;

public class cn1 {
}
