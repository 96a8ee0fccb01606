package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrotro.sangfy.ui.home.PostDetailActivity;

import java.util.List;

/**
 * Kind 1: a tap on a profile grid tile opens its post. The adapter's parallel lists hold, per
 * tile, the post id (postTypes), the author id (captionList), name (timestampList) and avatar
 * (flagList).
 */
public final class ProfileGridClickListener implements View.OnClickListener {
    public final ProfileFeedAdapter adapter;
    public final ItemViewHolder4 holder;
    public final int position;
    public final int kind;

    public ProfileGridClickListener(ProfileFeedAdapter adapter, ItemViewHolder4 holder, int position, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String postId = at(adapter.postTypes);
        if (postId == null || postId.isEmpty() || postId.startsWith("ad_")) return;
        Context context = holder.itemView.getContext();
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("post_id", postId);
        intent.putExtra("user_id", at(adapter.captionList));
        intent.putExtra("user_name", at(adapter.timestampList));
        intent.putExtra("user_photo", at(adapter.flagList));
        context.startActivity(intent);
    }

    private String at(List list) {
        return list != null && position < list.size() ? (String) list.get(position) : null;
    }
}
