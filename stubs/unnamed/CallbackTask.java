// Stand-in for media3's flush-completed task on the codec callback thread (library insides merged into CodecGlProgram); plain.
package unnamed;

public final class CallbackTask implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((CodecCallbackHandler) target).onFlushCompleted();
    }
}
