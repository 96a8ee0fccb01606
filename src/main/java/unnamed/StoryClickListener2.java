package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrotro.sangfy.models.UserStoryGroup;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;

import java.util.ArrayList;

/**
 * A tap on a story tile. Kind 0 is the user's own tile: it shows the own stories, or opens the
 * composer when there are none. Kind 1 is another user's tile: it shows that user's stories.
 */
public final class StoryClickListener2 implements View.OnClickListener {
    public final UserStoryGroup group;
    public final Context context;
    public final int kind;

    public StoryClickListener2(UserStoryGroup group, Context context, int kind) {
        this.group = group;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0 && !group.hasActiveStory()) {
            context.startActivity(new Intent(context, CreateStoryActivity.class));
            return;
        }
        Intent intent = new Intent(context, ViewStoryActivity.class);
        intent.putExtra("stories_list", new ArrayList<>(group.getStories()));
        intent.putExtra("user_id", group.getUserId());
        intent.putExtra("user_name", group.getUsername());
        intent.putExtra("user_avatar", group.getAvatarUrl());
        context.startActivity(intent);
    }
}
