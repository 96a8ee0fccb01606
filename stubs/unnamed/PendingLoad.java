// Stand-in for media3's Loader.LoadTask: the load in progress.
package unnamed;

public class PendingLoad {
}
