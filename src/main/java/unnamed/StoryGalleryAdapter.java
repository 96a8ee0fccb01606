/*
 * Shows gallery media as RecyclerView cells backed by the items list, whose entries are PhotoEvent
 * objects. onCreateViewHolder looks up each cell's views once and stores them on the holder.
 * onBindViewHolder loads the thumbnail through Glide, then picks one of three states: plain media,
 * media with a duration badge, or media with a duration badge that is dimmed and labelled with
 * limitSeconds when its allowed flag is false.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class StoryGalleryAdapter extends RecyclerView.Adapter {

    public final long limitSeconds;
    public final PhotoPermissionListener listener;
    public final ArrayList items = new ArrayList();

    public StoryGalleryAdapter(long limitSeconds, PhotoPermissionListener listener) {
        this.limitSeconds = limitSeconds;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder3 postViewHolder3 = (PostViewHolder3) holder;
        PhotoEvent media = (PhotoEvent) this.items.get(position);
        if (media != null) {
            // The image is center-cropped and cached with the strategy in
            // GlideRequestOptions.DEFAULT_STRATEGY.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(postViewHolder3.itemView.getContext()).load(media.url).centerCrop()).diskCacheStrategy(GlideRequestOptions.DEFAULT_STRATEGY);
            ImageView imageView = postViewHolder3.thumbnailView;
            request.into(imageView);
            View view = postViewHolder3.overlay;
            View view2 = postViewHolder3.container;
            View view3 = postViewHolder3.badge;
            if (media.showDuration) {
                // Only the scrim view is null-checked; the duration badge and the disabled overlay
                // are used directly, so the layout must contain them.
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                view.setVisibility(View.VISIBLE);
                postViewHolder3.countView.setText(media.durationLabel());
                if (!media.allowed) {
                    view3.setVisibility(View.VISIBLE);
                    TextView textView = postViewHolder3.nameView;
                    if (textView != null) {
                        // With limitSeconds 60 the label reads > 60s.
                        textView.setText("> " + this.limitSeconds + "s");
                    }
                    // Each branch sets visibility, alpha and the click listener itself, because
                    // holders are recycled and would otherwise keep the previous item's state.
                    postViewHolder3.itemView.setAlpha(0.5f);
                    // A disallowed item gets an ItemClickListener, while the other branches use
                    // GalleryItemClickListener with 0 or 1.
                    postViewHolder3.itemView.setOnClickListener(new ItemClickListener(this, postViewHolder3, media, 29));
                } else {
                    view3.setVisibility(View.GONE);
                    postViewHolder3.itemView.setAlpha(1.0f);
                    postViewHolder3.itemView.setOnClickListener(new GalleryItemClickListener(this, media, 0));
                }
            } else {
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                view.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                postViewHolder3.itemView.setAlpha(1.0f);
                postViewHolder3.itemView.setOnClickListener(new GalleryItemClickListener(this, media, 1));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = PathBuilder.inflate(viewGroup, R.layout.item_story_gallery_media, viewGroup, false);
        PostViewHolder3 postViewHolder3 = new PostViewHolder3(view);
        postViewHolder3.thumbnailView = (ImageView) view.findViewById(R.id.imgGalleryThumbnail);
        postViewHolder3.container = view.findViewById(R.id.viewMediaScrim);
        // Field names do not follow the ids: overlay holds the duration badge, badge the disabled
        // overlay, container the scrim, and nameView the limit text.
        postViewHolder3.overlay = view.findViewById(R.id.layoutDurationBadge);
        postViewHolder3.countView = (TextView) view.findViewById(R.id.txtGalleryDuration);
        postViewHolder3.badge = view.findViewById(R.id.layoutDisabledOverlay);
        postViewHolder3.nameView = (TextView) view.findViewById(R.id.txtDisabledLimit);
        return postViewHolder3;
    }
}
