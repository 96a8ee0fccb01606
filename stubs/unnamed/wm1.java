// Stand-in for a library's value type named wm1 in the merged code (library insides merged into ConfigHolder5); plain.
package unnamed;

public class wm1 {
}
