// Stand-in for Firebase Messaging's RemoteMessage.Notification (library insides merged into BundleHolder); plain: holds its notification params.
package unnamed;

public final class RemoteNotification {
    public final CompositeCallback params;

    public RemoteNotification(CompositeCallback params) {
        this.params = params;
    }
}
