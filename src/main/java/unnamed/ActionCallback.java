package unnamed;

/** Told that an action went through (a block, a 2FA step, a used backup code's update). */
public interface ActionCallback {
    void onSuccess();
}
