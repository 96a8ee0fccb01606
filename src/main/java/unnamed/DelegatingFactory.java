package unnamed;

import android.content.Context;

public final class DelegatingFactory extends AbstractTimeoutWrapper {

      /**
       * Not set by the constructor, so build passes whatever has been assigned, possibly
       * null.
       */
      public Context context;
      public final TimeoutSettings delegate;

      static {
         // Creates the default initializer reflectively; any failure skips initialization.
         Initializer initializer = null;
         try {
            Class<? extends Initializer> initializerClass = DefaultInitializer.class.asSubclass(Initializer.class);
            initializer = initializerClass.getConstructor().newInstance();
         } catch (Exception ignored) {
         }
         if (initializer != null) {
            // Runs once when the class loads, and only if construction succeeded.
            initializer.isAvailable();
         }
      }

      public DelegatingFactory(TimeoutSettings delegate) {
         this.delegate = delegate;
      }

      @Override
      public final AbstractPipeline build() {
         // Each call wraps a fresh request from the delegate in a new source.
         return new NetworkAwareSource(this.delegate.build(), this.context);
      }

      @Override
      public final TimeoutSettings getDelegate() {
         return this.delegate;
      }
}
