// Stand-in for a library image loader's decode statistics (library insides merged into ImageBundle); plain.
package unnamed;

public class ImageStats {
}
