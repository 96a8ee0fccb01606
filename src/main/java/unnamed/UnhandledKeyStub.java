/*
 * Supplies a key listener whose callback never returns normally, since throw null raises a
 * NullPointerException on every event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyStub implements View.OnUnhandledKeyEventListener {
    @Override public boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        throw null;
    }
}
