package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultRegistration {
    public final ResultCallback4 callback;
    public final p6 contract;

    public ActivityResultRegistration(p6 contract, ResultCallback4 callback) {
        Intrinsics.checkNotNull(callback, "callback");
        Intrinsics.checkNotNull(contract, "contract");
        this.callback = callback;
        this.contract = contract;
    }
}
