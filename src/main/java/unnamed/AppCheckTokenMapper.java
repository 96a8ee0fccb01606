/*
 * Connects an App Check token provider to an owner bridge. When the provider becomes available, it
 * is stored in the owner's shared providerRef and a token-change listener is attached. As a task
 * continuation, the same object turns each token result into a task that holds the token string.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class AppCheckTokenMapper implements ProviderReadyHandler, SuccessContinuation {
   public final AppCheckBridge owner;

   public AppCheckTokenMapper(AppCheckBridge owner) {
      this.owner = owner;
   }

   /**
    * A result that carries an error still becomes a successful task, with a null value, so callers
    * see no token rather than a failed task.
    */
   @Override
   public Task then(Object value) {
      AppCheckTokenResult result = (AppCheckTokenResult) value;
      Intrinsics.checkNotNull(this.owner, "this$0");
      Intrinsics.checkNotNull(result, "result");
      Task task;
      if (result.getError() != null) {
         Objects.toString(result.getError());
         task = Tasks.forResult(null);
      } else {
         task = Tasks.forResult(result.getToken());
      }

      return task;
   }

   @Override
   public void onProviderAvailable(CacheProvider provider) {
      AppCheckBridge owner = this.owner;
      Intrinsics.checkNotNull(owner, "this$0");
      Intrinsics.checkNotNull(provider, "p");
      // The provider returned by get must be an InteropAppCheckTokenProvider, or the cast throws
      // before anything is stored.
      InteropAppCheckTokenProvider tokenProvider = (InteropAppCheckTokenProvider) provider.get();
      owner.providerRef.set(tokenProvider);
      tokenProvider.addAppCheckTokenListener(new TokenChangeListener());
   }
}
