package unnamed;

import android.view.View;

/**
 * UI-thread step of the conversation list. Kind 0 re-applies the filters to the loaded
 * conversations (skipped once the fragment is detached); kind 1 ends the loading fade by hiding
 * the shimmer.
 */
public final class ConversationAnimator implements Runnable {
    public final MessagesFragment fragment;
    public final int kind;

    public ConversationAnimator(MessagesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                if (fragment.isAdded()) {
                    fragment.applyFilters();
                }
                return;
            default:
                if (fragment.shimmerLayout != null) {
                    fragment.shimmerLayout.setVisibility(View.GONE);
                }
                return;
        }
    }
}
