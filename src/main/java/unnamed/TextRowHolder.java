/*
 * RecyclerView row holder for two text views; the constructor leaves both fields null for the
 * caller to assign.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextRowHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public TextView primaryText;
    public TextView secondaryText;

    public TextRowHolder(View view) {
        super(view);
    }
}
