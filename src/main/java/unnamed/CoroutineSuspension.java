package unnamed;

public abstract class CoroutineSuspension {
    /**
     * Shared marker value returned when a suspending call has actually suspended.
     */
    public static final SuspensionMarker SUSPENDED = SuspensionMarker.COROUTINE_SUSPENDED;

}
