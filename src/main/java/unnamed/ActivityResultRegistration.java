package unnamed;

public final class ActivityResultRegistration {
    public final ResultCallback4 callback;
    public final p6 contract;

    public ActivityResultRegistration(p6 contract, ResultCallback4 callback) {
        Preconditions2.checkNotNull(callback, "callback");
        Preconditions2.checkNotNull(contract, "contract");
        this.callback = callback;
        this.contract = contract;
    }
}
