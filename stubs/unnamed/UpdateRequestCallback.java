// Stand-in for Play Core's app-update request callback binder (library insides merged into AppUpdateServiceProxy); plain.
package unnamed;

public abstract class UpdateRequestCallback extends StubBase {
    protected UpdateRequestCallback() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }
}
