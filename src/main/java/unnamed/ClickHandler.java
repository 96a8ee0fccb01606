/*
 * Handles a click by switching on the integer type fixed at construction, reading the two untyped
 * payload fields through casts chosen per type. Types 0 to 2 use the story and profile screens:
 * type 0 opens a viewer's profile, type 1 opens a web link, and type 2 shows a viewers sheet for a
 * string. Every other type passes both payloads and the clicked view to a static helper. A handler
 * built with payloads that don't match its type throws ClassCastException only when it is clicked,
 * not when it is created.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;

import yads.r25;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ClickHandler(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View v) {
        // Types 0 to 7 have their own cases, and any other value, including a negative one, goes
        // to the default helper.
        switch (this.type) {
            case 0:
                ViewerItem viewerItem = (ViewerItem) this.second;
                FeedAdapter feedAdapter = (FeedAdapter) this.first;
                ContinuationCallback continuationCallback = (ContinuationCallback) feedAdapter.extra;
                // When the adapter's extra holds a callback, the bottom sheet is dismissed before
                // the profile opens, and this path does not check for an empty user id.
                if (continuationCallback != null) {
                    int i = ViewStoryActivity.INITIAL_INDEX;
                    ViewStoryActivity viewStoryActivity = (ViewStoryActivity) continuationCallback.first;
                    ((BottomSheetDialog) continuationCallback.second).dismiss();
                    Intent intent = new Intent(viewStoryActivity, UserProfileActivity.class);
                    intent.putExtra("user_id", viewerItem.userId);
                    intent.putExtra("user_name", viewerItem.name);
                    intent.putExtra("user_username", viewerItem.username);
                    intent.putExtra("user_avatar", viewerItem.avatarUrl);
                    viewStoryActivity.startActivity(intent);
                    return;
                }
                // Without a callback, a null or empty user id ends the click without starting
                // anything.
                if (TextUtils.isEmpty(viewerItem.userId)) {
                    return;
                }
                ViewStoryActivity viewStoryActivity2 = (ViewStoryActivity) feedAdapter.secondaryItems;
                Intent intent2 = new Intent(viewStoryActivity2, UserProfileActivity.class);
                intent2.putExtra("user_id", viewerItem.userId);
                intent2.putExtra("user_name", viewerItem.name);
                intent2.putExtra("user_username", viewerItem.username);
                intent2.putExtra("user_avatar", viewerItem.avatarUrl);
                viewStoryActivity2.startActivity(intent2);
                return;
            case 1:
                int i2 = UserProfileActivity.NONE_FLAG;
                UserProfileActivity userProfileActivity = (UserProfileActivity) this.first;
                String str = (String) this.second;
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                try {
                    String trim = str.trim();
                    if (!trim.startsWith("http://") && !trim.startsWith("https://")) {
                        trim = "https://".concat(trim);
                    }
                    userProfileActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(trim)));
                    return;
                } catch (Exception e) {
                    Toast.makeText(userProfileActivity, "Could not open link", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                int i3 = ViewStoryActivity.INITIAL_INDEX;
                ((ViewStoryActivity) this.first).showViewersSheet((String) this.second);
                return;
            case 3:
                // From here on, each case forwards the first payload, the second payload and the
                // clicked view unchanged.
                yads.a1.a((yads.a1) this.first, (yads.yl0) this.second, v);
                return;
            case 4:
                yads.a44.a((yads.a44) this.first, (CheckBox) this.second, v);
                return;
            case 5:
                yads.fb.a((yads.fb) this.first, (yads.wl0) this.second, v);
                return;
            case 6:
                yads.nw0.a((yads.s52) this.first, (yads.uv) this.second, v);
                return;
            case 7:
                r25.a((r25) this.first, (yads.hm0) this.second, v);
                return;
            default:
                yads.w44.a((yads.w44) this.first, (yads.em0) this.second, v);
                return;
        }
    }
}
