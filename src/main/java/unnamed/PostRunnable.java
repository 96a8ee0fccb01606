/*
 * Delivers a VersionUpdateInfo to a ConfigListener when run. Every value of field leads to the
 * same onComplete call with the stored result, so the case number does not change what runs.
 */
package unnamed;

public final class PostRunnable implements Runnable {
    public final int field;
    public final ConfigListener owner;
    public final VersionUpdateInfo result;

    public PostRunnable(ConfigListener taskListener, VersionUpdateInfo errorTask, int i) {
        this.field = i;
        this.owner = taskListener;
        this.result = errorTask;
    }

    @Override
    public final void run() {
        switch (this.field) {
            case 0:
                this.owner.onComplete(this.result);
                return;
            case 1:
                this.owner.onComplete(this.result);
                return;
            default:
                this.owner.onComplete(this.result);
                return;
        }
    }
}
