// Stand-in for appcompat's ResourcesWrapper (library insides merged into AbstractBaseHolder); plain.
package unnamed;

import android.content.res.Resources;

public abstract class BaseHolder extends Resources {
    protected BaseHolder() {
        super(null, null, null);
    }
}
