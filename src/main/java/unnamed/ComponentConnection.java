/*
 * Pairs a remote service with a component name; every behaviour comes from the base connection.
 */
package unnamed;

import android.content.ComponentName;

public final class ComponentConnection extends BaseServiceConnection {
   public ComponentConnection(RemoteService service, ComponentName name) {
      super(service, name);
   }
}
