package unnamed;

/**
 * Forwards its stored boolean to the listener given to invoke, picking the call by mode: mode 0
 * calls h and mode 1 reports a skip-silence change on a TimelineListener. Any other mode passes
 * the boolean and the listener to a static helper.
 */
public final class ForwardingListener implements ObjectConsumer, yads.ob3 {
    public final boolean enabled;
    public final int mode;

    public ForwardingListener(boolean enabled, int mode) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object listener) {
        int mode = this.mode;
        boolean enabled;
        switch (mode) {
            case 0:
                ((TimelineListener)listener).h(this.enabled);
                break;
            case 1:
                ((TimelineListener)listener).onSkipSilenceEnabledChanged(this.enabled);
                break;
            default:
                enabled = this.enabled;
                yads.hf4 target = (yads.hf4)listener;
                yads.w32.a(enabled, target);
        }

    }
}
