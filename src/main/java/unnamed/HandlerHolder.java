/*
 * A mutable holder that pairs an Android Handler with an arbitrary token object.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder {
 public Handler handler;
 public Object token;

}
