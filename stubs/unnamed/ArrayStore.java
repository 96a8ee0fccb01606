// Stand-in for media3's ShuffleOrder.DefaultShuffleOrder (library insides merged into MessageUploadCallback); plain.
package unnamed;

public class ArrayStore {
}
