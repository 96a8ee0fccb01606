package unnamed;

public interface ExceptionHandler
extends CoroutineContextElement {
    /**
     * Receives a thrown exception along with the context it was raised in.
     */
    public void handleException(oc0 context, Throwable exception);
}
