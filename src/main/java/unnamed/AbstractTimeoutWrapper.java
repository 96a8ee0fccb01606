/*
 * Forwards setTimeout to a DelegatingFactory's delegate; the cast fails for any other subclass.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class AbstractTimeoutWrapper extends DelegatingSource {

   @Override
   public final void setTimeout(TimeUnit unit) {
      ((DelegatingFactory) this).delegate.setTimeout(unit);
   }
}
