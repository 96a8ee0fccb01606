/*
 * Holds an activity and, on request, forces its support fragment manager to run queued
 * transactions right away.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentExecutor {
    public final FragmentActivity fragmentManager;

    public FragmentExecutor(FragmentActivity fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Runs pending transactions synchronously on the calling thread.
     */
    public final void executePending() {
        FragmentActivity owner = this.fragmentManager;
        owner.getSupportFragmentManager().executePendingTransactions();
    }
}
