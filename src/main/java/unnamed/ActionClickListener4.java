/*
 * Routes click events for many screens through one listener: the kind chosen at construction picks
 * a branch in onClick, and first and second carry that branch's two inputs, cast to the types it
 * expects. Branches mostly forward the tapped item to a callback held by an adapter or host
 * screen, start an activity or share chooser, or close a sheet or dialog and run a follow-up
 * action. The instance's fields are all final, so every change lands on the objects passed in,
 * such as adapter lists, selection sets, text fields and dialogs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.belrotro.sangfy.MainActivity;
import com.belrotro.sangfy.auth.LoginActivity;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.models.Comment;
import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.models.Post;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;
import com.belrotro.sangfy.ui.profile.UserProfileActivity;
import com.belrotro.sangfy.ui.search.SearchActivity;
import com.belrotro.sangfy.ui.support.AiSupportChatActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Each instance is fixed to one kind and its two inputs at construction; passing objects of the
 * wrong type for a kind fails with a ClassCastException only when the click arrives, not when the
 * listener is built.
 */
public final class ActionClickListener4 implements View.OnClickListener {

    /**
     * Selects the onClick branch: 0 through 28 each have their own case, and any other value is
     * treated as a snackbar action wrapper.
     */
    public final int kind;
    /**
     * The branch's inputs; their types and roles change with kind, as each case's casts show.
     */
    public final Object first;
    public final Object second;

    public ActionClickListener4(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads first and second again on every click, so repeated taps repeat the whole action, such
     * as opening another chooser or toggling a selection back.
     */
    @Override
    public void onClick(View v) {

        switch (kind) {

            // Builds a suspension-appeal email prefilled with the account's uid (the signed-in one,
            // else the restricted account's, as the user is signed out before the sheet shows).
            case 0: {

                Activity ownerActivity = (Activity) second;
                AppealInfo info = (AppealInfo) first;

                FirebaseAuth auth =
                        FirebaseAuth.getInstance();

                String uid =
                        auth.getUid() != null ? auth.getUid() : info.userId;

                Intent intent =
                        new Intent(
                                Intent.ACTION_SENDTO,
                                Uri.parse(
                                        "mailto:safety@support.example"
                                )
                        );

                // A null uid, with no signed-in user and no stored id, leaves the subject ending
                // right after the colon and space; the body's Account ID line is blanked the same
                // way.
                String subject =
                        "Account Suspension Appeal: "
                                + (uid != null
                                ? uid
                                : "");

                // The body stops after the Explanation heading and a newline, so the user writes
                // their own explanation below it in the mail app.
                String body =
                        "Hello Sangfy Trust & Safety Team,\n\n"
                                + "I would like to appeal the suspension of my account.\n\n"
                                + "Account ID: "
                                + (uid != null
                                ? uid
                                : "")
                                + "\nReason Cited: "
                                + info.banReason
                                + "\n\nExplanation:\n";

                // ACTION_SENDTO with a mailto URI limits the choice to mail apps, which take the
                // subject and text extras as the draft.
                intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        subject
                );

                intent.putExtra(
                        Intent.EXTRA_TEXT,
                        body
                );

                // Any exception from launching the chooser is swallowed, so a failure leaves the
                // screen as it was with no message.
                try {

                    ownerActivity.startActivity(
                            Intent.createChooser(
                                    intent,
                                    "Send Appeal"
                            )
                    );

                } catch (Exception ignored) {
                }

                break;
            }

            // Copies an AI reply: the adapter's secondaryItems field holds the chat activity, and
            // the TimestampedFlag's key holds the reply text, copied as empty text when it is
            // null.
            case 1: {

                FeedAdapter adapter =
                        (FeedAdapter) first;

                TimestampedFlag listener =
                        (TimestampedFlag) second;

                AiSupportChatActivity activity =
                        (AiSupportChatActivity)
                                adapter.secondaryItems;

                ClipboardManager cm =
                        (ClipboardManager)
                                activity.getSystemService(
                                        Context.CLIPBOARD_SERVICE
                                );

                ClipData clip =
                        ClipData.newPlainText(
                                "Sangfy AI Reply",
                                listener.key != null
                                        ? listener.key
                                        : ""
                        );

                // Without a clipboard service nothing is copied and no toast appears.
                if (cm != null) {

                    cm.setPrimaryClip(clip);

                    Toast.makeText(
                            activity,
                            "Copied to clipboard",
                            Toast.LENGTH_SHORT
                    ).show();
                }

                break;
            }

            case 2: {

                AiSupportChatActivity activity =
                        (AiSupportChatActivity) first;

                String prompt =
                        (String) second;

                // Taps while a reply is loading are dropped, not queued, so this path starts no
                // second prompt until isLoading clears.
                if (!activity.isLoading) {

                    activity.sendMessage(prompt);
                }

                break;
            }

            // Closing the sheet first, then finishAffinity finishes this activity together with
            // the activities below it in the task that share its affinity.
            case 3: {

                BottomSheetDialog dialog =
                        (BottomSheetDialog) first;

                Activity activity =
                        (Activity) second;

                dialog.dismiss();

                activity.finishAffinity();

                break;
            }

            case 4: {

                AppUpdateManager updateManager =
                        (AppUpdateManager) first;

                Activity activity =
                        (Activity) second;

                com.google.android.play.core.appupdate.AppUpdateManager manager =
                        updateManager.getPlayUpdateManager(
                                activity
                        );

                // No update manager means there is no downloaded update to install.
                if (manager != null) {

                    // completeUpdate asks Play to install an update that has already finished
                    // downloading, which restarts the app.
                    manager.completeUpdate();
                }

                break;
            }

            case 5: {

                FeedAdapter bindingHolder =
                        (FeedAdapter) first;

                Comment comment =
                        (Comment) second;

                // The comment listener lives in the adapter's extra field; when it is null the tap
                // is ignored.
                CommentListener listener =
                        (CommentListener)
                                bindingHolder.extra;

                if (listener != null) {

                    listener.onCommentSelected(
                            comment
                    );
                }

                break;
            }

            case 6: {

                Comment comment =
                        (Comment) first;

                Context context =
                        (Context) second;

                // A comment without an author id opens nothing.
                if (comment.getUserId()
                        == null
                        || comment.getUserId()
                        .isEmpty()) {

                    break;
                }

                FirebaseUser currentUser =
                        FirebaseAuth.getInstance()
                                .getCurrentUser();

                String currentUserId =
                        currentUser != null
                                ? currentUser.getUid()
                                : null;

                // Tapping your own comment goes to your own profile tab, index 4, instead of the
                // public profile screen.
                if (currentUserId != null
                        && currentUserId.equals(
                        comment.getUserId()
                )) {

                    // Inside MainActivity the tab is switched in place; from any other context
                    // MainActivity is started with OPEN_TAB set to 4.
                    if (context instanceof
                            MainActivity) {

                        ((MainActivity) context)
                                .selectTab(4);

                    } else {

                        Intent intent =
                                new Intent(
                                        context,
                                        MainActivity.class
                                );

                        intent.putExtra(
                                "OPEN_TAB",
                                4
                        );

                        // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and hands
                        // it the intent, removing activities above it, instead of stacking a
                        // second copy.
                        intent.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        );

                        context.startActivity(
                                intent
                        );
                    }

                } else {

                    // Other authors open UserProfileActivity with the id, display name, handle and
                    // avatar taken straight from the comment.
                    Intent intent =
                            new Intent(
                                    context,
                                    UserProfileActivity.class
                            );

                    intent.putExtra(
                            "userId",
                            comment.getUserId()
                    );

                    intent.putExtra(
                            "userName",
                            comment.getDisplayName()
                    );

                    intent.putExtra(
                            "userHandle",
                            comment.getUsername()
                    );

                    intent.putExtra(
                            "userAvatar",
                            comment.getAvatarUrl()
                    );

                    context.startActivity(
                            intent
                    );
                }

                break;
            }

            case 7: {

                EditText etInterests =
                        (EditText) second;

                TextView tv =
                        (TextView) first;

                String interest =
                        tv.getText().toString();

                // setText replaces the whole field with the tapped label rather than appending;
                // e.g. a field holding "art" and a tap on "music" leaves "music".
                etInterests.setText(interest);

                break;
            }

            case 8: {

                GroupInfoActivity activity =
                        (GroupInfoActivity) first;

                String inviteLink =
                        (String) second;

                Intent shareIntent =
                        new Intent(
                                Intent.ACTION_SEND
                        );

                shareIntent.setType(
                        "text/plain"
                );

                // The shared text carries the group name in quotes, then the invite link on its
                // own line.
                shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Join my group '"
                                + activity.defaultGroupName
                                + "' on Sangfy! 👥\n"
                                + inviteLink
                );

                activity.startActivity(
                        Intent.createChooser(
                                shareIntent,
                                "Share Group Invite Link"
                        )
                );

                break;
            }

            case 9: {

                BottomSheetDialog dialog =
                        (BottomSheetDialog) first;

                Runnable action =
                        (Runnable) second;

                dialog.dismiss();

                // The action is optional here; a null action still closes the sheet.
                if (action != null) {

                    action.run();
                }

                break;
            }

            case 10: {

                GroupMemberListener listener =
                        (GroupMemberListener) first;

                GroupMember member =
                        (GroupMember) second;

                // A null listener turns the tap into a no-op.
                if (listener != null) {

                    listener.onGroupMemberSelected(
                            member
                    );
                }

                break;
            }

            case 11: {

                HomeFragment fragment =
                        (HomeFragment) first;

                User user =
                        (User) second;

                // A detached fragment has no context, so the tap is skipped instead of building an
                // intent; only the user id is passed to the profile screen.
                if (fragment.getContext()
                        != null) {

                    Intent profileIntent =
                            new Intent(
                                    fragment.getContext(),
                                    UserProfileActivity.class
                            );

                    profileIntent.putExtra(
                            "userId",
                            user.getId()
                    );

                    fragment.startActivity(
                            profileIntent
                    );
                }

                break;
            }

            case 12: {

                FeedAdapter adapterBase =
                        (FeedAdapter) first;

                String selectedLoc =
                        (String) second;

                // The location sheet's callback is stored in the adapter's extra field; its
                // activity field holds the post-creation fragment and its dialog field the sheet.
                // With no callback the choice is dropped and the sheet stays open.
                ContinuationCallback dismissRunnable =
                        (ContinuationCallback)
                                adapterBase.extra;

                if (dismissRunnable != null) {

                    CreatePostFragment fragment =
                            (CreatePostFragment)
                                    dismissRunnable
                                            .activity;

                    BottomSheetDialog dialog =
                            (BottomSheetDialog)
                                    dismissRunnable
                                            .dialog;

                    fragment.location =
                            selectedLoc;

                    // The label view may be null, in which case only the location field changes;
                    // e.g. choosing "Lisbon" shows "📍 Lisbon".
                    if (fragment.selectedLocation
                            != null) {

                        fragment.selectedLocation
                                .setText(
                                        "📍 "
                                                + fragment.location
                                );
                    }

                    // The sheet closes only after the fragment already holds the new location.
                    dialog.dismiss();
                }

                break;
            }

            case 13: {

                LoginActivity activity =
                        (LoginActivity) first;

                EditText context =
                        (EditText) second;

                // The phone field's text seeds the reset sheet; a null field gives an empty
                // prefill.
                String prefilledPhone =
                        context != null
                                ? FirestoreQueries.getTrimmedText(
                                context
                        )
                                : "";

                // The tag lets the fragment manager find this sheet again by name.
                ForgotPasswordSheet.newInstance(
                                prefilledPhone
                        )
                        .show(
                                activity
                                        .getSupportFragmentManager(),
                                "ForgotPasswordBottomSheet"
                        );

                break;
            }

            case 14: {

                MultiTypeAdapter adapter =
                        (MultiTypeAdapter) first;

                // The mention callback is the adapter's owner; with no owner the tap does nothing.
                MentionSelectionListener callback =
                        (MentionSelectionListener)
                                adapter.owner;

                User user =
                        (User) second;

                if (callback != null) {

                    callback.onMentionSelected(
                            user
                    );
                }

                break;
            }

            case 15: {

                MessagesFragment fragment =
                        (MessagesFragment) first;

                Dialog dialog =
                        (Dialog) second;

                dialog.dismiss();

                Toast.makeText(
                        fragment.getContext(),
                        "Report submitted to Sangfy Trust & Safety",
                        Toast.LENGTH_SHORT
                ).show();

                break;
            }

            case 16: {

                BottomSheetDialog postBottomSheet =
                        (BottomSheetDialog) first;

                Runnable deleteRunnable =
                        (Runnable) second;

                // Unlike the optional-action branch, the delete runnable runs without a null
                // check, so it must be supplied.
                postBottomSheet.dismiss();

                deleteRunnable.run();

                break;
            }

            case 17: {

                BottomSheetDialog postBottomSheet =
                        (BottomSheetDialog) first;

                Runnable reportRunnable =
                        (Runnable) second;

                // Same order as the delete branch: the sheet closes before the report action runs,
                // and the runnable must be non-null.
                postBottomSheet.dismiss();

                reportRunnable.run();

                break;
            }

            case 18: {

                Post post =
                        (Post) first;

                PostViewHolder2 bindingHolder =
                        (PostViewHolder2) second;

                // Non-video posts ignore the tap. With no player yet, or one that is paused,
                // toggleVideo handles it; only a playing player is paused.
                if (post.isVideo()) {

                    if (bindingHolder.player == null) {

                        bindingHolder.toggleVideo();

                    } else if (bindingHolder.player.isPlaying()) {

                        bindingHolder.pauseVideo();

                    } else {

                        bindingHolder.toggleVideo();
                    }
                }

                break;
            }

            case 19: {

                Post post =
                        (Post) first;

                Context context =
                        (Context) second;

                // The shared text is a fixed prefix plus the ad headline, or the prefix alone when
                // there is none; launch errors are swallowed.
                try {

                    String adUrl =
                            "Check out this sponsored ad on Sangfy: "
                                    + (post.getAdHeadline()
                                    != null
                                    ? post.getAdHeadline()
                                    : "");

                    Intent intent =
                            new Intent(
                                    Intent.ACTION_SEND
                            );

                    intent.setType(
                            "text/plain"
                    );

                    intent.putExtra(
                            Intent.EXTRA_TEXT,
                            adUrl
                    );

                    context.startActivity(
                            Intent.createChooser(
                                    intent,
                                    "Share via"
                            )
                    );

                } catch (Exception ignored) {
                }

                break;
            }

            case 20: {

                SuggestedProfilesAdapter adapter =
                        (SuggestedProfilesAdapter) first;

                CommentViewHolder bindViewHolder =
                        (CommentViewHolder) second;

                // The binding position can be stale after earlier removals; NO_POSITION or an
                // index past the list end ends the branch with no change.
                int position =
                        bindViewHolder
                                .getBindingAdapterPosition();

                if (position
                        == RecyclerView.NO_POSITION) {

                    break;
                }

                if (position
                        >= adapter.users.size()) {

                    break;
                }

                // notifyItemRemoved right after the removal keeps the RecyclerView in step with
                // users and animates only that card.
                adapter.users.remove(position);

                adapter.notifyItemRemoved(
                        position
                );

                SwitchCallback listener =
                        adapter.listener;

                if (listener != null) {

                    // listener.payload holds the holder of the parent feed row that shows these
                    // suggestions. E.g. removing the last card gives remaining 0, and if that row
                    // sits at position 5, posts[5] is removed and position 5 notified.
                    int remaining =
                            adapter.users.size();

                    ItemHolder holder =
                            (ItemHolder)
                                    listener.payload;

                    // once no suggestions are left, the whole row is removed
                    if (remaining <= 0) {

                        int holderPosition =
                                holder.getBindingAdapterPosition();

                        if (holderPosition
                                != RecyclerView.NO_POSITION) {

                            FeedAdapter2 parentAdapter =
                                    holder.adapter;

                            // Checking against posts skips a parent position that is stale or past
                            // the list end.
                            if (holderPosition
                                    < parentAdapter.posts.size()) {

                                parentAdapter.posts.remove(
                                        holderPosition
                                );

                                parentAdapter.notifyItemRemoved(
                                        holderPosition
                                );
                            }
                        }
                    }
                }

                break;
            }

            case 21: {

                PostDetailActivity activity =
                        (PostDetailActivity) first;

                Dialog postDeleteConfirmDialog =
                        (Dialog) second;

                // The confirmation dialog closes even when there is no post id, in which case
                // nothing else happens.
                postDeleteConfirmDialog.dismiss();

                if (activity.postId
                        == null) {

                    break;
                }

                Toast.makeText(
                        activity,
                        "Deleting post...",
                        Toast.LENGTH_SHORT
                ).show();

                // Media purges are requested only after the Firestore delete succeeds. Success and
                // failure of the delete are handled by the attached callbacks.
                activity.firestore
                        .collection(
                                "posts"
                        )
                        .document(
                                activity.postId
                        )
                        .delete()
                        .addOnSuccessListener(
                                new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void unused) {

                                        // Each stored media URL is purged in list order; an empty
                                        // list skips the loop.
                                        if (!activity.mediaUrls.isEmpty()) {

                                            for (String url : activity.mediaUrls) {

                                                MediaDataManager
                                                        .getInstance()
                                                        .purgeMedia(
                                                                url
                                                        );
                                            }
                                        }
                                    }
                                }
                        )
                        .addOnSuccessListener(
                                new PostDetailCommentsCallback(
                                        activity,
                                        3
                                )
                        )
                        .addOnFailureListener(
                                new PostDetailFailureHandler(
                                        activity,
                                        2
                                )
                        );

                break;
            }

            case 22: {

                MultiTypeAdapter adapterBase =
                        (MultiTypeAdapter) first;

                ShareContent reply =
                        (ShareContent) second;

                ReplyCallback listener =
                        (ReplyCallback)
                                adapterBase.owner;

                // The reply callback is the adapter's owner and receives the item's shareText; a
                // null owner ignores the tap.
                if (listener != null) {

                    listener.onReply(
                            reply.shareText
                    );
                }

                break;
            }

            case 23: {

                ProfileFragment fragment =
                        (ProfileFragment) first;

                String webUrl =
                        (String) second;

                // Runs only for a non-empty URL and an attached fragment.
                if (!TextUtils.isEmpty(webUrl)
                        && fragment.getContext()
                        != null) {

                    try {

                        String processedUrl =
                                webUrl.trim();

                        if (!processedUrl.startsWith(
                                "http://"
                        )
                                && !processedUrl.startsWith(
                                "https://"
                        )) {

                            processedUrl =
                                    "https://"
                                            + processedUrl;
                        }

                        Intent browseIntent =
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(
                                                processedUrl
                                        )
                                );

                        fragment.startActivity(
                                browseIntent
                        );

                    } catch (Exception ignored) {

                        // Reached when the URI cannot be opened, for example when no app handles
                        // ACTION_VIEW for it.
                        Toast.makeText(
                                fragment.getContext(),
                                "Could not open link",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }

                break;
            }

            case 24: {

                RegisterActivity activity =
                        (RegisterActivity) first;

                String tag =
                        (String) second;

                if (activity.bioInput != null) {

                    Editable bioText =
                            activity.bioInput
                                    .getText();

                    if (bioText != null) {

                        int start =
                                activity.bioInput
                                        .getSelectionStart();

                        int length =
                                bioText.length();

                        // A negative selection start, meaning no cursor, or one past the end is
                        // moved to the end of the text.
                        if (start < 0
                                || start > length) {

                            start = length;
                        }

                        String bioString =
                                bioText.toString();

                        String bioPad =
                                "";

                        // A space goes before the hashtag unless the cursor is at the start or
                        // follows a space or newline. E.g. bio "hi", cursor 2, tag "music" inserts
                        // " #music ", giving "hi #music " with the cursor at 10.
                        if (start > 0
                                && bioString.charAt(
                                start - 1
                        ) != ' '
                                && bioString.charAt(
                                start - 1
                        ) != '\n') {

                            bioPad =
                                    " ";
                        }

                        String insertStr =
                                bioPad
                                        + "#"
                                        + tag
                                        + " ";

                        bioText.insert(
                                start,
                                insertStr
                        );

                        int newLength =
                                bioText.length();

                        int newPosition =
                                start
                                        + insertStr
                                        .length();

                        // Clamping keeps the cursor inside the text if the Editable's input
                        // filters shortened the insertion.
                        newPosition =
                                Math.min(
                                        newPosition,
                                        newLength
                                );

                        newPosition =
                                Math.max(
                                        0,
                                        newPosition
                                );

                        activity.bioInput
                                .setSelection(
                                        newPosition
                                );

                        // Focus returns to the bio field so typing continues after the tag.
                        activity.bioInput
                                .requestFocus();
                    }
                }

                break;
            }

            case 25: {

                Object holder =
                        first;

                VideoController videoController =
                        (VideoController) holder;

                // Each tap flips the ad video's current mute state, then the supplied runnable
                // runs.
                boolean nextMuted =
                        !videoController.isMuted();

                videoController.mute(
                        nextMuted
                );

                TaskDispatchRunnable refreshRunnable =
                        (TaskDispatchRunnable) second;

                refreshRunnable.run();

                break;
            }

            case 26: {

                MultiTypeAdapter adapter =
                        (MultiTypeAdapter) first;

                String query =
                        (String) second;

                CompositeCallback wrapper =
                        (CompositeCallback) adapter.owner;

                if (wrapper != null) {

                    // The owner is a wrapper whose delegate is the search screen; the query fills
                    // the box, the cursor moves to its end, and the search runs at once.
                    SearchActivity callback =
                            (SearchActivity) wrapper.delegate;

                    callback.searchInput.setText(
                            query
                    );

                    callback.searchInput.setSelection(
                            query.length()
                    );

                    callback.runSearch(
                            query
                    );
                }

                break;
            }

            case 27: {

                MultiModeAdapter adapter =
                        (MultiModeAdapter) first;

                User user =
                        (User) second;

                String uid =
                        user.getUid();

                HashSet selectedIds =
                        (HashSet) adapter.selectedIds;

                // Each tap toggles this user's uid in the shared selection set, so a second tap on
                // the same row deselects it.
                if (selectedIds.contains(
                        uid
                )) {

                    selectedIds.remove(
                            uid
                    );

                } else {

                    selectedIds.add(
                            uid
                    );
                }

                // The whole list is rebound, then the owner receives the current selected users.
                adapter.notifyDataSetChanged();

                ItemsCallback listener =
                        (ItemsCallback)
                                adapter.owner;

                if (listener != null) {

                    listener.onItemsReady(
                            adapter.getSelectedUsers()
                    );
                }

                break;
            }

            case 28: {

                ChipCallbacks item =
                        (ChipCallbacks) first;

                User user =
                        (User) second;

                if (item != null) {

                    MultiModeAdapter adapter =
                            item.host.participantsAdapter;

                    if (adapter != null) {

                        String uid =
                                user.getUid();

                        // remove returns false for a uid that was not selected, so removing a chip
                        // already cleared skips the rebind and the callback.
                        if (((HashSet) adapter.selectedIds).remove(
                                uid
                        )) {

                            adapter
                                    .notifyDataSetChanged();

                            ItemsCallback listener =
                                    (ItemsCallback)
                                            adapter.owner;

                            if (listener != null) {

                                listener.onItemsReady(
                                        adapter.getSelectedUsers()
                                );
                            }
                        }
                    }
                }

                break;
            }

            default: {

                // Runs the wrapped listener first, then dismisses the snackbar.
                BaseTransientBottomBar clickHolder =
                        (BaseTransientBottomBar) first;

                // Every kind outside 0 to 28 reaches this branch, so second must be another
                // ActionClickListener4 and first a snackbar, or these casts fail.
                ActionClickListener4 listener =
                        (ActionClickListener4) second;

                listener.onClick(
                        v
                );

                clickHolder.dismiss();

                break;
            }
        }
    }
}
