/*
 * Failure callback in the settings screen. It counts each failure in a one-element counter array
 * and asks SettingsActivity to refresh the list's visibility with the new count. Because the array
 * is shared by reference, every listener given the same array increments the same total.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.ui.profile.SettingsActivity;

import java.util.ArrayList;

public final class SettingsUpdateListener implements OnFailureListener {
    public final SettingsActivity activity;
    public final int[] counter;
    public final ArrayList list;
    public final MultiTypeAdapter[] items;
    public final View view;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final int index;

    public SettingsUpdateListener(SettingsActivity activity, int[] counter, ArrayList list, MultiTypeAdapter[] items, View view, RecyclerView recyclerView, TextView textView, int index) {
        this.activity = activity;
        this.counter = counter;
        this.list = list;
        this.items = items;
        this.view = view;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.index = index;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        this.activity.getClass();
        // The incremented value, not the previous one, is what updateListVisibility receives.
        this.counter[0] = this.counter[0] + 1;
        // items[0] is read when the failure arrives, so updateListVisibility gets whatever adapter
        // sits in that slot at that moment, not one captured at construction.
        SettingsActivity.updateListVisibility(this.list, this.items[0], this.view, this.recyclerView, this.textView, this.counter[0], this.index);
    }
}
