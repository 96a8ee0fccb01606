package unnamed;

import com.belrotro.sangfy.ui.rewards.RewardsActivity;

/**
 * Runs after the usage sync (DailyUsageTracker.syncUsage) has finished, whether the write worked
 * or not. Kind 0 claims the usage task the rewards screen asked for.
 */
public final class Task2 implements Runnable {
    public final RewardsActivity activity;
    public final String taskType;
    public final int kind;

    public Task2(RewardsActivity activity, String taskType, int kind) {
        this.activity = activity;
        this.taskType = taskType;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                activity.claimTask(taskType);
        }
    }
}
