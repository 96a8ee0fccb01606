// Stand-in for a library's content value (library insides merged into FlaggedContent); plain.
package unnamed;

public class Content {
}
