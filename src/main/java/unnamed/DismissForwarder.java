package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * Forwards a dismiss of the fragment's dialog to the fragment.
 */
public final class DismissForwarder implements DialogInterface.OnDismissListener {
  public final DialogFragment fragment;

  public DismissForwarder(DialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onDismiss(final DialogInterface dialog) {
    DialogFragment fragment = this.fragment;
    Dialog current = fragment.getDialog();
    // Forwards only while the fragment's dialog is non-null. The dialog passed to this listener is not used.
    if (current != null) {
      fragment.onDismiss(current);
    }
  }
}
