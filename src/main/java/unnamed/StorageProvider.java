/*
 * Supplies a storage object for a context and name: kind 0 builds a new NamedStore, and every
 * other kind passes both values to a static helper.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.appcheck.internal.StorageHelper;

public final class StorageProvider implements CacheProvider {
    public final int kind;

    public final Context context;
    public final String storageName;

    public StorageProvider(Context context, String storageName, int kind) {
        this.kind = kind;
        this.context = context;
        this.storageName = storageName;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Builds a new instance on every call rather than reusing one.
                return new NamedStore(this.context, this.storageName);
            // Any kind other than 0 takes this branch.
            default:
                Context storageContext = this.context;
                return StorageHelper.a(storageContext, this.storageName);
        }
    }
}
