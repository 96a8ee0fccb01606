// Stand-in for the upload-progress callback holder that DeferredAction mode 0 names (nothing creates that mode); plain.
package unnamed;

public class ProgressHost {
    public Object host;
}
