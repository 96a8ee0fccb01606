// Stand-in for a bound service client (library insides merged into ComponentConnection); plain: holds the service and its name.
package unnamed;

import android.content.ComponentName;

public class BaseServiceConnection {
    public final RemoteService service;
    public final ComponentName componentName;

    public BaseServiceConnection(RemoteService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
