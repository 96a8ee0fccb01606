package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrotro.sangfy.models.Story;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Rows of the story info sheet: kind 3 opens the story's viewers list, kind 4 opens the author's
 * profile. The sheet is dismissed first.
 */
public final class SendProfileAction implements View.OnClickListener {
    public final Object target;
    public final Object sheet;
    public final Object payload;
    public final int kind;

    public SendProfileAction(Object target, Object sheet, Object payload, int kind) {
        this.target = target;
        this.sheet = sheet;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                ViewStoryActivity activity = (ViewStoryActivity) target;
                ((BottomSheetDialog) sheet).dismiss();
                Story story = (Story) payload;
                activity.showViewersSheet(!TextUtils.isEmpty(story.getStoryId()) ? story.getStoryId() : story.getId());
                return;
            }
            case 4: {
                ViewStoryActivity activity = (ViewStoryActivity) target;
                ((BottomSheetDialog) sheet).dismiss();
                String userId = (String) payload;
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                Intent intent = new Intent(activity, UserProfileActivity.class);
                intent.putExtra("user_id", userId);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
