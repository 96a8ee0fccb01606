// Stand-in for media3's Transformer.ProgressHolder (library insides merged into DispatchRunnable); plain.
package unnamed;

public class ProgressHolder {
    public int progress;
}
