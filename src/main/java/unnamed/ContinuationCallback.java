package unnamed;

/**
 * Carries an activity and its open dialog to the code that continues after a step: the sign-out
 * path (kind 1) dismisses the dialog and restarts from the activity, the story viewers list
 * (kind 26) dismisses the sheet before opening a viewer's profile, the group member search (kind
 * 10) dismisses the sheet before showing a member's actions.
 */
public final class ContinuationCallback implements GroupMemberListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object activity;
    public final Object dialog;

    public ContinuationCallback(int kind, Object activity, Object dialog) {
        this.kind = kind;
        this.first = activity;
        this.second = dialog;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onGroupMemberSelected(com.belrotro.sangfy.models.GroupMember member) {
        ((android.app.Dialog) this.dialog).dismiss();
        ((com.belrotro.sangfy.ui.messages.GroupInfoActivity) this.activity).showMemberActions(member);
    }
}
