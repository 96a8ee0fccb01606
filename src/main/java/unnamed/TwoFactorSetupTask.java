package unnamed;

/** One two-factor activation in progress: the settings sheet that started it. */
public final class TwoFactorSetupTask {
    public final Object fragment;

    public TwoFactorSetupTask(Object fragment) {
        this.fragment = fragment;
    }
}
