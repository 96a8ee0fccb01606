package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener that shows a toast; kind picks the text: 1 story publish, 2 post delete,
 * 4 share a post to a chat.
 */
public final class ToastErrorListener implements OnFailureListener {
    public final Context context;
    public final int kind;

    public ToastErrorListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        String text;
        switch (this.kind) {
            case 1:
                text = "Failed to publish story";
                break;
            case 2:
                text = "Failed to delete post";
                break;
            default:
                text = "Failed to share post";
                break;
        }
        if (this.context != null) {
            Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
