// Stand-in for appcompat's CascadingMenuPopup (library insides merged into CompositeDelegate, MenuPopupBase); plain.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class SubMenuPopup extends MenuPopupBase {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList popups = new ArrayList();
    public boolean closeImmediately;
}
