package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets callbacks of the edge-to-edge screens; kind selects the screen.
 * 14: LoginActivity's root pads its top and bottom by the system bars.
 * 15: MainActivity's root pads itself by the system bars.
 * 4: RegisterActivity's root pads only its top and bottom by the system bars.
 * 5 and 8: RewardsActivity's and SettingsActivity's roots pad themselves by the system bars.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 14: {
                // LoginActivity's root: only top and bottom follow the system bars.
                view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                        view.getPaddingRight(), insets.getSystemWindowInsetBottom());
                return insets;
            }
            case 4: {
                view.setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
                return insets;
            }
            case 5:
            case 8:
            case 15: {
                view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                        insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                return insets;
            }
            default:
                return insets;
        }
    }
}
