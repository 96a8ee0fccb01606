/*
 * Holds the view references of one notification row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** FeedAdapter's row holder; the adapter fills its views when it creates it. */
public final class NotificationHolder extends RecyclerView.ViewHolder {
    public ImageView actorPhoto;
    public View avatarContainer;
    public ImageView mediaView;
    public TextView badgeIconView;
    public TextView textView;
    public TextView timeView;
    public View itemLayout;
    public View followActions;
    public androidx.appcompat.widget.AppCompatButton followBackButton;
    public androidx.appcompat.widget.AppCompatButton messageButton;
    public View followRequestActions;
    public View confirmButton;
    public View deleteButton;

    /**
     * Only itemView is passed on, so every field starts null until the adapter assigns it. Binding
     * code relies on that assignment having run.
     */
    public NotificationHolder(View itemView) {
        super(itemView);
    }
}
