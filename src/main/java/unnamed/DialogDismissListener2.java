/*
 * Click listener that dismisses the alert dialog it was built with. The action id given at
 * construction picks a switch case; some cases first read a static field into a local, but every
 * case, the default included, ends by dismissing the dialog and returning.
 */
package unnamed;

import android.view.View;

import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener2 implements View.OnClickListener {
    /**
     * Ids 0 to 24 each have their own case; every other value, negative ones included, takes the
     * default branch.
     */
    public final int actionId;
    /**
     * The same dialog instance is dismissed on every click; nothing replaces it after
     * construction.
     */
    public final AlertDialog dialog;

    /**
     * The arguments come dialog first and id second; a null dialog is not rejected here and only
     * fails with a NullPointerException when a click arrives.
     */
    public DialogDismissListener2(AlertDialog alertDialog, int actionId) {
        this.actionId = actionId;
        this.dialog = alertDialog;
    }

    /**
     * The clicked view is never read, so the result depends only on the action id.
     */
    @Override
    public final void onClick(View view) {
        AlertDialog sheetController = this.dialog;
        // Ids 1–9 read ChatActivity.activeConversationId, 20–22 read
        // PostDetailActivity.DEFAULT_STATE, and 24 and anything unmatched read
        // UserProfileActivity.NONE_FLAG.
        switch (actionId) {
            // Case 0 just dismisses, as do cases 10 to 19 and 23.
            case 0:
                sheetController.dismiss();
                return;
            // Cases 1 to 9 are identical: each reads the conversation id into a local, then
            // dismisses.
            case 1: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 2: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 3: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 4: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 5: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 6: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 7: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 8: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            case 9: {
                String conversationId = ChatActivity.activeConversationId;
                sheetController.dismiss();
                return;
            }
            // Cases 10 to 19 behave exactly like case 0.
            case 10:
                sheetController.dismiss();
                return;
            case 11:
                sheetController.dismiss();
                return;
            case 12:
                sheetController.dismiss();
                return;
            case 13:
                sheetController.dismiss();
                return;
            case 14:
                sheetController.dismiss();
                return;
            case 15:
                sheetController.dismiss();
                return;
            case 16:
                sheetController.dismiss();
                return;
            case 17:
                sheetController.dismiss();
                return;
            case 18:
                sheetController.dismiss();
                return;
            case 19:
                sheetController.dismiss();
                return;
            // Cases 20 to 22 are identical to one another.
            case 20: {
                int defaultValue = PostDetailActivity.DEFAULT_STATE;
                sheetController.dismiss();
                return;
            }
            case 21: {
                int defaultValue = PostDetailActivity.DEFAULT_STATE;
                sheetController.dismiss();
                return;
            }
            case 22: {
                int defaultValue = PostDetailActivity.DEFAULT_STATE;
                sheetController.dismiss();
                return;
            }
            // Case 23 behaves like case 0.
            case 23:
                sheetController.dismiss();
                return;
            // Case 24 matches the default branch line for line.
            case 24: {
                int noneFlag = UserProfileActivity.NONE_FLAG;
                sheetController.dismiss();
                return;
            }
            // Reached by any id outside 0 to 24.
            default: {
                int noneFlag = UserProfileActivity.NONE_FLAG;
                sheetController.dismiss();
                return;
            }
        }
    }
}
