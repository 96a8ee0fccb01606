package unnamed;

import android.view.View;

/** A tap on a selectable gallery tile picks it (kind 0: a video within the limit, kind 1: a photo). */
public final class GalleryItemClickListener implements View.OnClickListener {
    public final StoryGalleryAdapter adapter;
    public final PhotoEvent media;
    public final int kind;

    public GalleryItemClickListener(StoryGalleryAdapter adapter, PhotoEvent media, int kind) {
        this.adapter = adapter;
        this.media = media;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.handleUpdate(media);
    }
}
