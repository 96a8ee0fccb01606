/*
 * Packages a call to run later: kind 0 casts target and argument to ViewGroup and View and passes
 * them to x16.a, while any other kind calls a on target with argument.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import yads.x16;

public final class DeferredRunnable implements Runnable {
  public final Object target;
  public final Object argument;
  public final int kind;

  public DeferredRunnable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        x16.a((ViewGroup) target, (View) argument);
        break;
      default:
        ((yads.z32) target).a((yads.d42) argument);
        break;
    }
  }
}
