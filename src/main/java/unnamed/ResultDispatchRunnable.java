/*
 * A Runnable that, when run, passes the held RemoteConfig's agoraConfig to target.apply, reading
 * the field at run time rather than at construction.
 */
package unnamed;

public final class ResultDispatchRunnable implements Runnable {

    public final int kind;
    public final RemoteConfig holder;
    public final AgoraJoinCallback target;

    public ResultDispatchRunnable(RemoteConfig holder, AgoraJoinCallback target, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every kind value, including any outside 0 to 2, reaches the same call.
        switch (kind) {
            case 0: {
                AgoraConfig config = holder.agoraConfig;
                target.apply(config);
                break;
            }
            case 1: {
                AgoraConfig config = holder.agoraConfig;
                target.apply(config);
                break;
            }
            case 2: {
                AgoraConfig config = holder.agoraConfig;
                target.apply(config);
                break;
            }
            default: {
                AgoraConfig config = holder.agoraConfig;
                target.apply(config);
                break;
            }
        }
    }
}
