/*
 * Pairs an activity result contract with the callback that receives its output, and Kotlin's null
 * checks reject a null for either at construction.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultRegistration {
    public final ResultCallback4 callback;
    public final androidx.activity.result.contract.ActivityResultContract contract;

    public ActivityResultRegistration(androidx.activity.result.contract.ActivityResultContract contract, ResultCallback4 callback) {
        Intrinsics.checkNotNull(callback, "callback");
        Intrinsics.checkNotNull(contract, "contract");
        this.callback = callback;
        this.contract = contract;
    }
}
