// Stand-in for Firebase App Check's storage holder (library insides merged into StorageProvider); plain.
package unnamed;

import android.content.Context;

public final class NamedStore {
    public final Context context;
    public final String name;

    public NamedStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
