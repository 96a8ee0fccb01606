package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keeps a forced update sheet open: the Back key is consumed.
 */
public final class BlockingKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
