// Stand-in for media3 PlayerControlView's settings row holder (library insides merged into MultiModeAdapter mode 0); plain: holds its own text and icon views.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SettingsRowHolder extends RecyclerView.ViewHolder {
    public final ContextHost host;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public SettingsRowHolder(ContextHost host, View itemView) {
        super(itemView);
        this.host = host;
        Context context = itemView.getContext();
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        iconView = new ImageView(context);
    }
}
