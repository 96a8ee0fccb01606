package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener whose work is selected by kind. Kind 5: re-authentication in the two-factor
 * sheet's confirm dialog failed; the form comes back, the dialog is cancelable again and the error
 * shows.
 */
public final class MentionedPostsFailureListener implements OnFailureListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public MentionedPostsFailureListener(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        switch (kind) {
            case 5: {
                View progressBar = (View) first;
                View contentView = (View) second;
                TextView errorText = (TextView) fourth;
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (contentView != null) contentView.setVisibility(View.VISIBLE);
                ((Dialog) third).setCancelable(true);
                if (errorText != null) {
                    errorText.setText("Incorrect password. Please try again.");
                    errorText.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
