/*
 * Saved-state provider with two modes chosen by the constructor. Kind 1 registers itself under the
 * restarter key and saves its set of class names as classes_to_restore. Kind 0 wraps an activity
 * and saves an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class RestartStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object state;

    public RestartStateProvider(SavedStateRegistry registry) {
        this.kind = 1;
        Intrinsics.checkNotNull(registry, "registry");
        // LinkedHashSet keeps the names unique and in the order they were added, and that is the
        // order saved.
        this.state = new LinkedHashSet();
        // Registration happens in the constructor, so a second instance on the same registry fails
        // the registry's duplicate-key check and throws.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0:
                Bundle bundle = new Bundle();
                ((AppCompatActivity) this.state).getDelegate().getClass();
                return bundle;
            default:
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("classes_to_restore", new ArrayList<>((LinkedHashSet) this.state));
                return bundle2;
        }
    }

    public RestartStateProvider(AppCompatActivity activity) {
        this.kind = 0;
        this.state = activity;
    }
}
