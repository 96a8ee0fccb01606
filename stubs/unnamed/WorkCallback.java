// Stand-in for Glide's DataFetcher.DataCallback (library insides merged into Worker); plain.
package unnamed;

public interface WorkCallback {
    void onResult(Object data);

    void onFailure(Exception e);
}
