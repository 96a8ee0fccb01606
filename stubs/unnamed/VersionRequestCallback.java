// Stand-in for Play Core's app-update version callback binder (library insides merged into AppUpdateServiceProxy); plain.
package unnamed;

public abstract class VersionRequestCallback extends StubBase {
    protected VersionRequestCallback() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }
}
