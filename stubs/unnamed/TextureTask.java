// Stand-in for media3 TexIdTextureManager's GL tasks, by R8 kind (library insides merged into TaskScheduler2); plain.
package unnamed;

public class TextureTask implements FrameProcessingTask {
    public final Object target;
    /** 3: the current input stream ends (target the manager); 4: flush (target its FrameConsumptionManager). */
    public final int kind;

    public TextureTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 4 drops the waiting frames; kind 3 has no downstream program to tell here. */
    @Override
    public void run() {
        if (kind == 4) {
            ((FrameConsumptionManager) target).onFlush();
        }
    }
}
