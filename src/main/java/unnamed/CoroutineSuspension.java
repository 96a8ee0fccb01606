/*
 * Exposes Kotlin's coroutine-suspended marker as a plain Java constant.
 */
package unnamed;

public abstract class CoroutineSuspension {
    public static final kotlin.coroutines.intrinsics.CoroutineSingletons SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

}
