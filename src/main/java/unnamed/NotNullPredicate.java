package unnamed;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * Small functions handed to the edge-to-edge set-up: kind 0 tells whether the resources are in
 * night mode.
 */
public final class NotNullPredicate implements Function1 {
    public static final NotNullPredicate DARK_MODE_DETECTOR = new NotNullPredicate(0);
    public final int kind;

    public NotNullPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // UI_MODE_NIGHT_MASK is 0x30, UI_MODE_NIGHT_YES is 0x20.
        return (((Resources) obj).getConfiguration().uiMode & 0x30) == 0x20;
    }
}
