/*
 * Handles clicks on the group info screen by switching on the action code fixed at construction.
 * Depending on the code, it opens a bottom sheet, shows a confirmation dialog, launches the avatar
 * picker or closes the screen. Every branch reads state held by the GroupInfoActivity passed in:
 * its admin and owner flags, the group name, the member and join-request lists, and its Firestore
 * handle. No branch assigns to those fields here. Sheets are inflated fresh on each click, wired
 * to small listener objects that receive the activity and the views they need, and shown last.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class GroupInfoClickListener implements View.OnClickListener {
    /** Selects which of the group info screen's buttons this listener serves. */
    public final int action;
    /**
     * The screen whose fields every branch reads and whose dialogs and launcher the branches use;
     * one listener instance serves one activity.
     */
    public final GroupInfoActivity activity;

    /**
     * No range check is made on action; any value other than 0 to 7 falls through to the member
     * search sheet.
     */
    public GroupInfoClickListener(GroupInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GroupInfoActivity groupInfoActivity = this.activity;
        // Every case returns, so exactly one action runs per click.
        switch (this.action) {
            case 0:
                // Invite sheet: shows the group's name, count, avatar and join policy, with
                // buttons to copy or share the link.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(groupInfoActivity);
                View inflate = LayoutInflater.from(groupInfoActivity).inflate(R.layout.bottom_sheet_group_invite_link, null);
                bottomSheetDialog.setContentView(inflate);
                CircleImageView circleImageView = (CircleImageView) inflate.findViewById(R.id.imgInviteGroupAvatar);
                TextView textView = (TextView) inflate.findViewById(R.id.txtInviteGroupName);
                TextView textView2 = (TextView) inflate.findViewById(R.id.txtInviteGroupMembersCount);
                TextView textView3 = (TextView) inflate.findViewById(R.id.txtInviteGroupTypeSubtitle);
                TextView textView4 = (TextView) inflate.findViewById(R.id.txtInvitePolicyIcon);
                TextView textView5 = (TextView) inflate.findViewById(R.id.txtInvitePolicyDesc);
                TextView textView6 = (TextView) inflate.findViewById(R.id.txtInviteLinkUrl);
                // Any of these lookups can return null if the layout lacks that id, which is why
                // most uses below are guarded.
                View findViewById = inflate.findViewById(R.id.btnCopyInviteLink);
                View findViewById2 = inflate.findViewById(R.id.btnShareInviteLink);
                View findViewById3 = inflate.findViewById(R.id.btnQuickCopyLink);
                View findViewById4 = inflate.findViewById(R.id.btnCloseInviteSheet);
                if (findViewById4 != null) {
                    // Each sheet in this method closes through its own DismissClickListener, bound
                    // to that sheet with a distinct mode (19, 21, 20, 18).
                    findViewById4.setOnClickListener(new DismissClickListener(bottomSheetDialog, 19));
                }
                if (textView != null) {
                    textView.setText(groupInfoActivity.defaultGroupName);
                }
                if (textView2 != null) {
                    // The count shown is the size of adminIds, e.g. three entries give "3
                    // participants".
                    textView2.setText(groupInfoActivity.adminIds.size() + " participants");
                }
                ((RequestBuilder) ((RequestBuilder) Glide.with(groupInfoActivity).load(groupInfoActivity.pendingDescription).placeholder(R.drawable.avatar_male)).error(R.drawable.avatar_male)).into(circleImageView);
                // The link is the fixed join address with conversationId appended as the id
                // parameter; the same string feeds the label and all three link buttons.
                String string = "https://invite.example/group/join?id=" + groupInfoActivity.conversationId;
                if (textView6 != null) {
                    textView6.setText(string);
                }
                // hasPendingChanges alone picks the wording: true gives the private,
                // approval-required texts and false gives the public, direct-join texts.
                if (groupInfoActivity.hasPendingChanges) {
                    if (textView3 != null) {
                        textView3.setText("🔒 Private Group • Join Approval Required");
                    }
                    if (textView4 != null) {
                        textView4.setText("🔒");
                    }
                    if (textView5 != null) {
                        textView5.setText("Anyone who follows this link must send a request. Group admins will review and approve before they can join.");
                    }
                } else {
                    if (textView3 != null) {
                        textView3.setText("🌍 Public Group • Direct Join");
                    }
                    if (textView4 != null) {
                        textView4.setText("🌍");
                    }
                    if (textView5 != null) {
                        textView5.setText("Anyone on Sangfy can follow this link to join this group directly without waiting for admin approval.");
                    }
                }
                // One DispatchRunnable carrying the link is shared by the copy and quick-copy
                // buttons, which wrap it in RunnableClickListener modes 0 and 1.
                DispatchRunnable dispatchRunnable = new DispatchRunnable(5, groupInfoActivity, string);
                if (findViewById != null) {
                    findViewById.setOnClickListener(new RunnableClickListener(dispatchRunnable, 0));
                }
                if (findViewById3 != null) {
                    findViewById3.setOnClickListener(new RunnableClickListener(dispatchRunnable, 1));
                }
                if (findViewById2 != null) {
                    // Sharing uses a separate ActionClickListener4 in mode 8 that is also given
                    // the link.
                    findViewById2.setOnClickListener(new ActionClickListener4(8, groupInfoActivity, string));
                }
                bottomSheetDialog.show();
                return;
            case 1:
                // Users who are neither admin nor owner get no feedback for this action, unlike
                // the icon, edit and add-member actions.
                if (groupInfoActivity.isAdmin || groupInfoActivity.isOwner) {
                    BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(groupInfoActivity);
                    View inflate2 = LayoutInflater.from(groupInfoActivity).inflate(R.layout.bottom_sheet_group_join_requests, null);
                    bottomSheetDialog2.setContentView(inflate2);
                    View findViewById5 = inflate2.findViewById(R.id.btnCloseJoinRequestsSheet);
                    View findViewById6 = inflate2.findViewById(R.id.layoutNoJoinRequests);
                    RecyclerView recyclerView = (RecyclerView) inflate2.findViewById(R.id.rvJoinRequestsList);
                    TextView textView7 = (TextView) inflate2.findViewById(R.id.txtJoinRequestsCountSubtitle);
                    if (findViewById5 != null) {
                        findViewById5.setOnClickListener(new DismissClickListener(bottomSheetDialog2, 21));
                    }
                    // A new adapter is built on each opening, so the list always starts from the
                    // activity's current joinRequests.
                    recyclerView.setLayoutManager(new LinearLayoutManager(groupInfoActivity));
                    // The array lets the callback reach the adapter that is created with it.
                    MultiTypeAdapter[] multiTypeAdapterArr = new MultiTypeAdapter[1];
                    // The BooleanCallback is given the holder array and the empty-state view along
                    // with the activity.
                    multiTypeAdapterArr[0] = new MultiTypeAdapter(new BooleanCallback(groupInfoActivity, multiTypeAdapterArr, findViewById6, 18));
                    recyclerView.setAdapter(multiTypeAdapterArr[0]);
                    MultiTypeAdapter multiTypeAdapter = multiTypeAdapterArr[0];
                    ArrayList arrayList = groupInfoActivity.joinRequests;
                    // The adapter's items list is cleared and refilled in place; a null
                    // joinRequests leaves it empty, which then shows the empty-state layout.
                    ArrayList arrayList2 = (ArrayList) multiTypeAdapter.items;
                    arrayList2.clear();
                    if (arrayList != null) {
                        arrayList2.addAll(arrayList);
                    }
                    multiTypeAdapter.notifyDataSetChanged();
                    // The empty-state layout is shown only when there are no requests and is
                    // otherwise removed.
                    if (arrayList2.isEmpty()) {
                        if (findViewById6 != null) {
                            findViewById6.setVisibility(View.VISIBLE);
                        }
                    } else if (findViewById6 != null) {
                        findViewById6.setVisibility(View.GONE);
                    }
                    if (textView7 != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(arrayList2.size());
                        sb.append(" pending request");
                        // Pluralises the subtitle: 1 request gives "1 pending request for this
                        // group", while 0 or 2 give "0 pending requests…" or "2 pending
                        // requests…".
                        sb.append(arrayList2.size() != 1 ? "s" : "");
                        sb.append(" for this group");
                        textView7.setText(sb.toString());
                    }
                    bottomSheetDialog2.show();
                    return;
                }
                return;
            case 2:
                // An owner is stopped from leaving only while adminIds has more than one entry; an
                // owner with a single entry, or any non-owner, gets the leave confirmation
                // instead. This notice passes no confirm action.
                if (groupInfoActivity.isOwner && groupInfoActivity.adminIds.size() > 1) {
                    groupInfoActivity.showConfirmDialog("👑", R.drawable.bg_badge_gold, "Transfer Ownership First", "As the owner, please transfer group ownership to another member before leaving the group.", null, "Understood", R.drawable.bg_pill_active, null);
                    return;
                } else {
                    // appendAll builds the title "Leave '<name>'?" from defaultGroupName; the
                    // confirm action is GroupConfirmAction in mode 0.
                    groupInfoActivity.showConfirmDialog("🚪", R.drawable.bg_circle_red_tint, FirestoreQueries.appendAll(new StringBuilder("Leave '"), groupInfoActivity.defaultGroupName, "'?"), "Are you sure you want to leave this group? You won't receive future messages or updates.", null, "Leave Group", R.drawable.bg_button_red, new GroupConfirmAction(groupInfoActivity, 0));
                    return;
                }
            case 3:
                // Only owners reach the delete confirmation, whose action is GroupConfirmAction
                // mode 1; admins and members get no response.
                if (groupInfoActivity.isOwner) {
                    groupInfoActivity.showConfirmDialog("\u26a0\ufe0f", R.drawable.bg_circle_red_tint, "Delete Group Forever?", FirestoreQueries.appendAll(new StringBuilder("Deleting '"), groupInfoActivity.defaultGroupName, "' will permanently remove all messages and dissolve the group for all participants.\n\nThis action cannot be undone."), null, "Delete Forever", R.drawable.bg_button_red, new GroupConfirmAction(groupInfoActivity, 1));
                    return;
                }
                return;
            case 4:
                groupInfoActivity.finish();
                return;
            case 5:
                if (groupInfoActivity.isAdmin || groupInfoActivity.isOwner) {
                    DefaultEventType eventType = DefaultEventType.INSTANCE;
                    // A fresh request, with DefaultEventType.INSTANCE as its media type, is sent
                    // through the activity's registered avatarPickerLauncher.
                    MediaPickRequest request = new MediaPickRequest();
                    request.mediaType = eventType;
                    groupInfoActivity.avatarPickerLauncher.launch(request);
                    return;
                }
                Toast.makeText(groupInfoActivity, "Only group admins can change the group icon 🔒", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                if (groupInfoActivity.isAdmin || groupInfoActivity.isOwner) {
                    if (groupInfoActivity.isAdmin || groupInfoActivity.isOwner) {
                        BottomSheetDialog bottomSheetDialog3 = new BottomSheetDialog(groupInfoActivity);
                        View inflate3 = LayoutInflater.from(groupInfoActivity).inflate(R.layout.dialog_edit_group_details, null);
                        bottomSheetDialog3.setContentView(inflate3);
                        EditText editText = (EditText) inflate3.findViewById(R.id.etEditGroupName);
                        EditText editText2 = (EditText) inflate3.findViewById(R.id.etEditGroupDesc);
                        TextView textView8 = (TextView) inflate3.findViewById(R.id.btnSaveGroupDetails);
                        View findViewById7 = inflate3.findViewById(R.id.btnEditTypePublic);
                        View findViewById8 = inflate3.findViewById(R.id.btnEditTypePrivate);
                        TextView textView9 = (TextView) inflate3.findViewById(R.id.txtEditTypePublicTitle);
                        TextView textView10 = (TextView) inflate3.findViewById(R.id.txtEditTypePublicDesc);
                        TextView textView11 = (TextView) inflate3.findViewById(R.id.txtEditTypePrivateTitle);
                        TextView textView12 = (TextView) inflate3.findViewById(R.id.txtEditTypePrivateDesc);
                        // One-element array so the type buttons, the pill updater and the save
                        // listener share one mutable flag, seeded from hasPendingChanges.
                        boolean[] zArr = {groupInfoActivity.hasPendingChanges};
                        PillStateUpdater pillStateUpdater = new PillStateUpdater(groupInfoActivity, zArr, findViewById8, textView11, textView12, findViewById7, textView9, textView10);
                        // Run once before the clicks are wired so the pills show the starting
                        // choice; GroupTypeClickListener modes 0 and 1 then reuse this same
                        // updater.
                        pillStateUpdater.run();
                        if (findViewById7 != null) {
                            findViewById7.setOnClickListener(new GroupTypeClickListener(zArr, pillStateUpdater, 0));
                        }
                        if (findViewById8 != null) {
                            findViewById8.setOnClickListener(new GroupTypeClickListener(zArr, pillStateUpdater, 1));
                        }
                        if (editText != null) {
                            // The name field is prefilled from defaultGroupName and the
                            // description field from pendingName.
                            editText.setText(groupInfoActivity.defaultGroupName);
                        }
                        if (editText2 != null) {
                            editText2.setText(groupInfoActivity.pendingName);
                        }
                        if (textView8 != null) {
                            // Save is given both edit fields, the shared flag array and this
                            // sheet, in ClickActionListener mode 4.
                            textView8.setOnClickListener(new ClickActionListener(groupInfoActivity, editText, editText2, zArr, bottomSheetDialog3, 4));
                        }
                        bottomSheetDialog3.show();
                        return;
                    }
                    return;
                }
                Toast.makeText(groupInfoActivity, "Only group admins can edit group details 🔒", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                if (groupInfoActivity.isAdmin || groupInfoActivity.isOwner) {
                    BottomSheetDialog bottomSheetDialog4 = new BottomSheetDialog(groupInfoActivity);
                    View inflate4 = LayoutInflater.from(groupInfoActivity).inflate(R.layout.bottom_sheet_add_members, null);
                    bottomSheetDialog4.setContentView(inflate4);
                    EditText editText3 = (EditText) inflate4.findViewById(R.id.etSearchAddMembers);
                    RecyclerView recyclerView2 = (RecyclerView) inflate4.findViewById(R.id.rvAddParticipants);
                    TextView textView13 = (TextView) inflate4.findViewById(R.id.btnConfirmAddMembers);
                    View findViewById9 = inflate4.findViewById(R.id.btnCloseAddMembersSheet);
                    if (findViewById9 != null) {
                        findViewById9.setOnClickListener(new DismissClickListener(bottomSheetDialog4, 20));
                    }
                    recyclerView2.setLayoutManager(new LinearLayoutManager(groupInfoActivity));
                    // The adapter's SelectionCountListener is built around the confirm button.
                    MultiModeAdapter multiModeAdapter = new MultiModeAdapter(new SelectionCountListener(textView13));
                    recyclerView2.setAdapter(multiModeAdapter);
                    // Requests at most 50 documents from the users collection. The result reaches
                    // SuccessDispatcher2 mode 10 with the adapter asynchronously, so the sheet is
                    // shown before the list fills. No failure listener is attached here.
                    groupInfoActivity.firestore.collection("users").limit(50L).get().addOnSuccessListener(new SuccessDispatcher2(10, groupInfoActivity, multiModeAdapter));
                    if (editText3 != null) {
                        // Search typing goes to a MultiTextWatcher in mode 4 bound to the same
                        // adapter.
                        editText3.addTextChangedListener(new MultiTextWatcher(multiModeAdapter, 4));
                    }
                    if (textView13 != null) {
                        textView13.setOnClickListener(new ActionClickListener(groupInfoActivity, multiModeAdapter, textView13, bottomSheetDialog4));
                    }
                    bottomSheetDialog4.show();
                    return;
                }
                Toast.makeText(groupInfoActivity, "Only group admins can add members 🔒", Toast.LENGTH_SHORT).show();
                return;
            // Reached for action 8 and for any other value not listed, opening the member search
            // sheet.
            default:
                BottomSheetDialog bottomSheetDialog5 = new BottomSheetDialog(groupInfoActivity);
                View inflate5 = LayoutInflater.from(groupInfoActivity).inflate(R.layout.bottom_sheet_search_group_members, null);
                bottomSheetDialog5.setContentView(inflate5);
                EditText editText4 = (EditText) inflate5.findViewById(R.id.etSearchGroupMembers);
                ImageView imageView = (ImageView) inflate5.findViewById(R.id.btnClearSearchMembers);
                View findViewById10 = inflate5.findViewById(R.id.btnCloseSearchMembersSheet);
                TextView textView14 = (TextView) inflate5.findViewById(R.id.txtSearchResultsCount);
                RecyclerView recyclerView3 = (RecyclerView) inflate5.findViewById(R.id.rvSearchGroupMembers);
                View findViewById11 = inflate5.findViewById(R.id.layoutNoMembersFound);
                if (findViewById10 != null) {
                    findViewById10.setOnClickListener(new DismissClickListener(bottomSheetDialog5, 18));
                }
                recyclerView3.setLayoutManager(new LinearLayoutManager(groupInfoActivity));
                MultiTypeAdapter multiTypeAdapter2 = new MultiTypeAdapter(new ContinuationCallback(10, groupInfoActivity, bottomSheetDialog5));
                recyclerView3.setAdapter(multiTypeAdapter2);
                ArrayList arrayList3 = groupInfoActivity.members;
                // The adapter starts with the full members list, and the label shows its size,
                // e.g. 12 members give "ALL PARTICIPANTS (12)".
                multiTypeAdapter2.replaceItems(arrayList3);
                if (textView14 != null) {
                    textView14.setText("ALL PARTICIPANTS (" + arrayList3.size() + ")");
                }
                if (imageView != null) {
                    // The clear button uses PresetClickListener mode 1 on the search field.
                    imageView.setOnClickListener(new PresetClickListener(editText4, 1));
                }
                if (editText4 != null) {
                    // The watcher is handed the clear button, the adapter, the count label and the
                    // no-results layout together.
                    editText4.addTextChangedListener(new MemberSearchWatcher(groupInfoActivity, imageView, multiTypeAdapter2, textView14, findViewById11));
                }
                bottomSheetDialog5.show();
                return;
        }
    }
}
