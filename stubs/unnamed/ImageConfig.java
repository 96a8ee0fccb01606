// Stand-in for FirebaseApp as the installations store reads it: its context and persistence key.
package unnamed;

import android.content.Context;

public class ImageConfig {
    public final Context applicationContext;
    public final String name;
    public final String applicationId;
    private boolean deleted;

    public ImageConfig(Context applicationContext, String name, String applicationId) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.applicationId = applicationId;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public void delete() {
        deleted = true;
    }

    public String getPersistenceKey() {
        return name + "+" + applicationId;
    }
}
