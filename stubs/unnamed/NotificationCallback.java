// Stand-in for media3's release lock object (library insides merged into DispatchRunnable4); plain.
package unnamed;

public class NotificationCallback {
}
