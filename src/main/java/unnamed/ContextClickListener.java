package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.ui.home.CreateStoryActivity;

/**
 * A click that starts a screen from a context. Kind 0 is "see all" on the feed's suggested
 * profiles card: it opens the Discover tab. Kind 1 is the add badge on the user's own story
 * tile: it opens the story composer.
 */
public final class ContextClickListener implements View.OnClickListener {
    public final Context context;
    public final int kind;

    public ContextClickListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                if (context instanceof MainActivity) ((MainActivity) context).selectTab(1);
                break;
            case 1:
                context.startActivity(new Intent(context, CreateStoryActivity.class));
                break;
        }
    }
}
