// Stand-in for Glide's Options (library insides merged into ValueLookup); plain.
package unnamed;

public class LoadOptions {
}
