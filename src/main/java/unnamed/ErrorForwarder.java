/*
 * Passes a failed Task's exception message to the callback's onError; all three kind branches do
 * the same, so kind does not change behaviour.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorForwarder implements OnFailureListener {
  public final int kind;
  public final BooleanCallback callback;

  public ErrorForwarder(BooleanCallback callback, int kind) {
      this.kind = kind;
      this.callback = callback;
  }

  @Override
  public final void onFailure(Exception it) {
      switch (this.kind) {
          case 0:
              // getMessage can be null and is passed on unchanged.
              this.callback.onError(it.getMessage());
              return;
          case 1:
              this.callback.onError(it.getMessage());
              return;
          default:
              this.callback.onError(it.getMessage());
              return;
      }
  }
}
