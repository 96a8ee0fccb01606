/*
 * Handles a failed task in one of two UI flows chosen by mode, reusing its untyped fields with
 * different types in each. Mode 0 reports a failed username check in EditProfileActivity's dialog.
 * Any other mode counts a finished request and, after the last one, shows either the empty state
 * or the filled list.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.profile.EditProfileActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.core.content.ContextCompat;

public final class UiFailureListener implements OnFailureListener {
    public final Object tertiary;
    public final Object owner;
    public final Object flagArray;
    public final View errorView;
    public final Object targets;
    public final int mode;
    public final Object secondary;

    public UiFailureListener(Object owner, Object secondary, Object tertiary, Object flagArray, View errorView, Object targets, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.flagArray = flagArray;
        this.errorView = errorView;
        this.targets = targets;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.mode) {
            case 0:
                List list = EditProfileActivity.INTERESTS;
                final EditProfileActivity activity = (EditProfileActivity) this.owner;
                // Nothing is touched once the activity is finishing or destroyed or the dialog has
                // closed, so views that are gone are never updated.
                if (!activity.isFinishing() && !activity.isDestroyed() && ((Dialog) this.secondary).isShowing()) {
                    ProgressBar progressBar = (ProgressBar) this.tertiary;
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    ((boolean[]) this.flagArray)[0] = false;
                    TextView txtErr = (TextView) this.errorView;
                    if (txtErr != null) {
                        txtErr.setText("Error checking username. Please try again.");
                        txtErr.setTextColor(ContextCompat.getColor(activity, R.color.badge_red));
                    }
                    TextView txtVerified = (TextView) this.targets;
                    txtVerified.setEnabled(false);
                    txtVerified.setAlpha(0.5f);
                }
                return;
            default:
                // The counter lives in a one-element array, so every holder of the same array adds
                // to one total. Example: with three entries in secondary, only the call that
                // raises it to 3 updates the views.
                int[] counter = (int[]) this.owner;
                counter[0]++;
                if (counter[0] >= ((ArrayList) this.secondary).size()) {
                    // When tertiary is empty the empty state replaces the list; otherwise the list
                    // is shown and adapters[0] is refreshed.
                    if (((ArrayList) this.tertiary).isEmpty()) {
                        View emptyState = (View) this.flagArray;
                        if (emptyState != null) emptyState.setVisibility(View.VISIBLE);
                        RecyclerView rv = (RecyclerView) this.errorView;
                        if (rv != null) rv.setVisibility(View.GONE);
                    } else {
                        View emptyState = (View) this.flagArray;
                        if (emptyState != null) emptyState.setVisibility(View.GONE);
                        RecyclerView rv = (RecyclerView) this.errorView;
                        if (rv != null) rv.setVisibility(View.VISIBLE);
                        MultiTypeAdapter[] adapters = (MultiTypeAdapter[]) this.targets;
                        if (adapters[0] != null) adapters[0].notifyDataSetChanged();
                    }
                }
        }
    }
}
