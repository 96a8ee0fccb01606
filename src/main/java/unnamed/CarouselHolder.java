package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** FeedAdapter's row holder; the adapter fills its views when it creates it. */
public final class CarouselHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public CarouselHolder(View itemView) {
        super(itemView);
    }
}
