/*
 * Shows and manages one group conversation, named by the conversation_id intent extra. onCreate
 * resolves the signed-in user and starts a fetch of their user document. It then binds the header,
 * the action rows and the member list, and finally calls observeGroup, which attaches the snapshot
 * listener on the conversation document. The isOwner and isAdmin flags and the member collections
 * are shared state filled by those callbacks; showMemberActions and confirmRemoveMember read the
 * flags to choose which actions appear or go ahead. Member actions open bottom sheets, and removal
 * runs through showConfirmDialog, which hands a Runnable to its action button. onDestroy detaches
 * both Firestore listener handles.
 */
package com.belrotro.sangfy.ui.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.GroupMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.InsetsListener;
import unnamed.ViewCompat;
import unnamed.ModelComparator;
import unnamed.PathBuilder;
import unnamed.SessionActivity;
import unnamed.GroupInfoClickListener;
import unnamed.GroupInfoSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.auth.FirebaseUser;
import unnamed.MediaPickerContract;
import unnamed.MultiTypeAdapter;
import unnamed.ConfigUtils;
import unnamed.GroupInfoCallbacks;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.GroupMemberActionListener;
import unnamed.GroupInfoCallback;
import unnamed.EdgeToEdgeHelper;
import unnamed.DismissClickListener;
import unnamed.DialogActionClickListener;
import unnamed.ItemClickListener;
import unnamed.RemoveMemberConfirmListener;

public class GroupInfoActivity extends SessionActivity {

    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int NO_ACTION = 0;

    /**
     * Taken from the intent in onCreate, and the activity finishes when it is null or empty. Later
     * methods therefore use it as set, though sendSystemMessage checks it again.
     */
    public String conversationId;
    /**
     * Holds the signed-in uid, or a fixed fallback when nobody is signed in. showMemberActions
     * compares it with each member's uid to hide actions aimed at oneself.
     */
    public String currentUserId;
    public String currentUserName = "You";
    /**
     * Used only as the group name inside the removal confirmation text. No method shown here
     * changes it from its initial label.
     */
    public String defaultGroupName = "Group";

    public String pendingName = "";
    public String pendingDescription = "";
    public String pendingPhotoUrl = "";
    public boolean hasPendingChanges = false;

    public final ArrayList<String> pendingMembers = new ArrayList<>();

    public FirebaseAuth auth;
    public FirebaseFirestore firestore;

    // UI
    public ImageView groupAvatarImage;
    public ImageView avatarCameraBadge;
    public ImageView editDetailsButton;

    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView privacyBadgeLabel;
    public TextView descriptionLabel;
    public TextView membersCountLabel;
    public TextView yourRoleLabel;

    public View addMemberButton;
    public View searchMembersButton;
    public View leaveGroupRow;
    public View deleteGroupRow;
    public View deleteGroupDivider;
    public View inviteLinkRow;
    public View joinRequestsRow;
    public View joinRequestsDivider;
    public TextView joinRequestsBadge;

    // Lists
    public RecyclerView membersList;
    public MultiTypeAdapter membersAdapter;

    // Data
    public final ArrayList<String> adminIds = new ArrayList<>();
    public final HashMap<String, String> roleByUid = new HashMap<>();
    /**
     * refreshMemberList sorts this list in place and hands the same list object to the adapter.
     */
    public final ArrayList<GroupMember> members = new ArrayList<>();
    public final ArrayList<String> memberIds = new ArrayList<>();
    public final HashMap<String, com.belrotro.sangfy.models.User> userCache = new HashMap<>();
    public final HashMap<String, String> avatarByUid = new HashMap<>();

    public final ArrayList<com.belrotro.sangfy.models.GroupJoinRequest> joinRequests = new ArrayList<>();

    /**
     * Both flags start false and are set from group data. Branches that test both check isOwner
     * first, so an owner is handled by the owner branch even when isAdmin is also true.
     */
    public boolean isOwner = false;
    public boolean isAdmin = false;

    /**
     * Registrations for the Firestore snapshot listeners. They are kept so onDestroy can detach
     * them and no callback reaches a destroyed activity.
     */
    public ListenerRegistration groupListener;
    public ListenerRegistration membersListener;

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. Picker results go to a GroupInfoCallbacks bound to this
     * activity.
     */
    public final ActivityResultLauncher avatarPickerLauncher =
            registerForActivityResult(new MediaPickerContract(3), new GroupInfoCallbacks(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.applyEdgeToEdge(this);
        setContentView(R.layout.activity_group_info);

        View rootView = findViewById(R.id.rootGroupInfoLayout);
        InsetsListener insetsListener = new InsetsListener(9);
        WeakHashMap viewCompatMap = ViewCompat.a;
        // Window insets on the root layout go to an InsetsListener, which pairs with the
        // edge-to-edge call made before setContentView.
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        this.auth = FirebaseAuth.getInstance();
        this.firestore = FirebaseFirestore.getInstance();

        // A display name is taken only when it is non-null, so users without one keep the initial
        // name, which appears as senderName in system messages.
        final FirebaseUser me = auth.getCurrentUser();
        if (me != null) {
            this.currentUserId = me.getUid();

            if (me.getDisplayName() != null) {
                currentUserName = me.getDisplayName();
            }
        } else {
            this.currentUserId = "me";
        }

        // The user's own document is fetched only for a signed-in user, never for the fallback id.
        // The fetch starts before the conversation id is checked, so it is already under way even
        // if the activity then finishes.
        if (me != null) {
            firestore.collection("users")
                    .document(this.currentUserId)
                    .get()
                    .addOnSuccessListener(new GroupInfoSuccessListener(this, 0));
        }

        // With no id, the activity shows a toast and finishes before any view is bound or listener
        // attached, so onDestroy later finds both listener fields null.
        conversationId = getIntent().getStringExtra("conversation_id");

        if (TextUtils.isEmpty(conversationId)) {
            Toast.makeText(this, "Invalid group ID", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        findViewById(R.id.btnBackGroupInfo)
                .setOnClickListener(new GroupInfoClickListener(this, 4));

        groupAvatarImage = findViewById(R.id.imgGroupInfoAvatar);
        avatarCameraBadge = findViewById(R.id.badgeAvatarCamera);
        editDetailsButton = findViewById(R.id.btnEditGroupDetails);

        titleLabel = findViewById(R.id.txtGroupInfoTitle);
        subtitleLabel = findViewById(R.id.txtGroupInfoSubtitle);
        privacyBadgeLabel = findViewById(R.id.txtGroupPrivacyBadge);
        descriptionLabel = findViewById(R.id.txtGroupInfoDesc);

        membersCountLabel = findViewById(R.id.lblMembersCount);
        yourRoleLabel = findViewById(R.id.txtYourRole);

        addMemberButton = findViewById(R.id.btnAddMember);
        searchMembersButton = findViewById(R.id.btnSearchMembers);

        inviteLinkRow = findViewById(R.id.rowGroupInviteLink);
        joinRequestsRow = findViewById(R.id.rowGroupJoinRequests);
        joinRequestsBadge = findViewById(R.id.txtJoinRequestsBadge);
        joinRequestsDivider = findViewById(R.id.dividerJoinRequests);
        leaveGroupRow = findViewById(R.id.rowLeaveGroup);
        deleteGroupRow = findViewById(R.id.rowDeleteGroup);
        deleteGroupDivider = findViewById(R.id.dividerDeleteGroup);

        // The member list is used without a null check, unlike the optional rows, so the layout
        // must provide it.
        membersList = findViewById(R.id.rvGroupMembers);

        membersList.setLayoutManager(
                new LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        );

        membersAdapter = new MultiTypeAdapter(new GroupInfoCallbacks(this));

        membersList.setAdapter(membersAdapter);

        // Each optional view is wired only when present. Every listener receives this activity and
        // a distinct integer.
        View changeAvatarButton = findViewById(R.id.btnChangeGroupAvatar);
        if (changeAvatarButton != null) {
            changeAvatarButton.setOnClickListener(
                    new GroupInfoClickListener(this, 5)
            );
        }

        if (editDetailsButton != null) {
            editDetailsButton.setOnClickListener(
                    new GroupInfoClickListener(this, 6)
            );
        }

        if (addMemberButton != null) {
            addMemberButton.setOnClickListener(
                    new GroupInfoClickListener(this, 7)
            );
        }

        if (searchMembersButton != null) {
            searchMembersButton.setOnClickListener(
                    new GroupInfoClickListener(this, 8)
            );
        }

        if (inviteLinkRow != null) {
            inviteLinkRow.setOnClickListener(
                    new GroupInfoClickListener(this, 0)
            );
        }

        if (joinRequestsRow != null) {
            joinRequestsRow.setOnClickListener(
                    new GroupInfoClickListener(this, 1)
            );
        }

        if (leaveGroupRow != null) {
            leaveGroupRow.setOnClickListener(
                    new GroupInfoClickListener(this, 2)
            );
        }

        if (deleteGroupRow != null) {
            deleteGroupRow.setOnClickListener(
                    new GroupInfoClickListener(this, 3)
            );
        }

        // Started last, after every view field is assigned, so the first snapshot delivered finds
        // the views bound.
        observeGroup();
    }

    @Override
    public final void onDestroy() {
        // Removing and nulling each registration stops Firestore from delivering snapshots to this
        // activity after it is gone.
        super.onDestroy();

        if (groupListener != null) {
            groupListener.remove();
            groupListener = null;
        }

        if (membersListener != null) {
            membersListener.remove();
            membersListener = null;
        }
    }

    /** Replaces any existing listener on the group conversation document. */
    public final void observeGroup() {
        // Detaching first keeps repeated calls from stacking listeners on the same document.
        if (groupListener != null) {
            groupListener.remove();
        }

        groupListener = firestore.collection("conversations")
                .document(conversationId)
                .addSnapshotListener(new GroupInfoCallback(this, 1));
    }

    /**
     * Builds a bottom sheet for one member, with action rows chosen from the viewer's flags and
     * the member's predicates. Role rows are only ever made visible here, never hidden, so their
     * starting visibility comes from the layout. For example, an owner viewing another member
     * whose isRegularMember() is true and isOwner() is false gets Make admin, Transfer ownership
     * and Remove with mode 4. An admin who is not the owner, viewing the same member, gets only
     * Remove with mode 5, and a viewer looking at themselves gets no role rows and no
     * direct-message row.
     */
    public final void showMemberActions(GroupMember member) {
        final String uid = member.getUid();
        // The member uid must not be null, because equals is called on it.
        final boolean isSelf = uid.equals(currentUserId);
        final String displayName = member.getName();

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View sheetView = LayoutInflater.from(this).inflate(
                R.layout.bottom_sheet_group_member_actions,
                null
        );
        dialog.setContentView(sheetView);

        final CircleImageView avatarImg = sheetView.findViewById(R.id.imgMemberActionAvatar);
        final View onlineDot = sheetView.findViewById(R.id.dotMemberOnlineStatus);
        final TextView nameText = sheetView.findViewById(R.id.txtMemberActionName);
        final TextView roleBadge = sheetView.findViewById(R.id.txtMemberActionRoleBadge);
        final TextView handleText = sheetView.findViewById(R.id.txtMemberActionHandle);
        final View closeBtn = sheetView.findViewById(R.id.btnCloseMemberActionSheet);

        final View rowViewProfile = sheetView.findViewById(R.id.rowActionViewProfile);
        final View rowDirectMessage = sheetView.findViewById(R.id.rowActionDirectMessage);
        final View rowMakeAdmin = sheetView.findViewById(R.id.rowActionMakeAdmin);
        final View rowDismissAdmin = sheetView.findViewById(R.id.rowActionDismissAdmin);
        final View rowTransferOwner = sheetView.findViewById(R.id.rowActionTransferOwnership);
        final View rowRemoveMember = sheetView.findViewById(R.id.rowActionRemoveMember);

        if (closeBtn != null) {
            closeBtn.setOnClickListener(new DismissClickListener(dialog, 23));
        }

        if (nameText != null) {
            nameText.setText(displayName);
        }

        if (handleText != null) {
            final String username = member.getUsername();
            // A username such as ana yields a handle built by PathBuilder.concat from "@" and ana.
            // A null or empty username falls back to the fixed @user handle.
            final String h = !TextUtils.isEmpty(username)
                    ? PathBuilder.concat("@", username)
                    : "@user";
            handleText.setText(h);
        }

        if (roleBadge != null) {
            roleBadge.setText(member.getRoleBadgeText());

            // isOwner is tested before isAdmin, so an owner whose isAdmin() is also true still
            // gets the gold badge.
            if (member.isOwner()) {
                roleBadge.setBackgroundResource(R.drawable.bg_badge_gold);
            } else if (member.isAdmin()) {
                roleBadge.setBackgroundResource(R.drawable.bg_badge_purple);
            } else {
                roleBadge.setBackgroundResource(R.drawable.bg_badge_member);
            }
        }

        if (onlineDot != null) {
            onlineDot.setVisibility(member.isOnline() ? View.VISIBLE : View.GONE);
        }

        // The same drawable serves as placeholder and error image, so a null or failed avatar URL
        // shows the default avatar.
        Glide.with(this)
                .load(member.getAvatarUrl())
                .placeholder(R.drawable.avatar_male)
                .error(R.drawable.avatar_male)
                .into(avatarImg);

        // Viewing a profile is offered for every member, including oneself. The listener gets the
        // dialog, the uid and a false flag.
        if (rowViewProfile != null) {
            rowViewProfile.setOnClickListener(
                    new ItemClickListener(
                            10, this, dialog, uid, false
                    )
            );
        }

        if (rowDirectMessage != null) {
            if (isSelf) {
                rowDirectMessage.setVisibility(View.GONE);
            } else {
                rowDirectMessage.setVisibility(View.VISIBLE);
                rowDirectMessage.setOnClickListener(
                        new GroupMemberActionListener(
                                this, dialog, member, 0
                        )
                );
            }
        }

        // This branch runs only for an owner looking at someone else. Within it, isOnlyAdmin()
        // offers dismissal and isRegularMember() offers promotion; neither row appears when both
        // are false.
        if (isOwner && !isSelf) {
            if (member.isOnlyAdmin()) {
                if (rowDismissAdmin != null) {
                    rowDismissAdmin.setVisibility(View.VISIBLE);
                    rowDismissAdmin.setOnClickListener(
                            new GroupMemberActionListener(
                                    this, dialog, member, 1
                            )
                    );
                }
            } else if (member.isRegularMember()) {
                if (rowMakeAdmin != null) {
                    rowMakeAdmin.setVisibility(View.VISIBLE);
                    rowMakeAdmin.setOnClickListener(
                            new GroupMemberActionListener(
                                    this, dialog, member, 2
                            )
                    );
                }
            }

            // Transfer and removal are withheld from a member whose isOwner() is true, even when
            // the viewer is an owner.
            if (!member.isOwner()) {
                if (rowTransferOwner != null) {
                    rowTransferOwner.setVisibility(View.VISIBLE);
                    rowTransferOwner.setOnClickListener(
                            new GroupMemberActionListener(
                                    this, dialog, member, 3
                            )
                    );
                }

                if (rowRemoveMember != null) {
                    rowRemoveMember.setVisibility(View.VISIBLE);
                    rowRemoveMember.setOnClickListener(
                            new GroupMemberActionListener(
                                    this, dialog, member, 4
                            )
                    );
                }
            }
        } else if (isAdmin && !isSelf && member.isRegularMember()) {
            if (rowRemoveMember != null) {
                rowRemoveMember.setVisibility(View.VISIBLE);
                rowRemoveMember.setOnClickListener(
                        new GroupMemberActionListener(
                                this, dialog, member, 5
                        )
                );
            }
        }

        dialog.show();
    }

    public final void confirmRemoveMember(GroupMember m) {
        // The checks run in a fixed order. An admin who is not the owner, targeting a member whose
        // isAdmin() is true, stops at the second toast, so a target who is both owner and admin
        // never reaches the owner check in that case. An owner targeting the owner reaches the
        // third toast.
        if (!isAdmin && !isOwner) {
            Toast.makeText(this, "Only admins or the owner can remove members \uD83D\uDD12", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isOwner && m.isAdmin()) {
            Toast.makeText(this, "Admins cannot remove other admins. Only the owner can \uD83D\uDD12", Toast.LENGTH_SHORT).show();
            return;
        }
        if (m.isOwner()) {
            Toast.makeText(this, "Group owner cannot be removed \uD83D\uDC51", Toast.LENGTH_SHORT).show();
            return;
        }
        // The member is passed as the target so the confirmation shows their avatar and badge. On
        // confirm, RemoveMemberConfirmListener runs with that member.
        showConfirmDialog(
                "\uD83D\uDEAB",
                R.drawable.bg_circle_red_tint,
                "Remove " + m.getName() + "?",
                "Are you sure you want to remove " + m.getName() + " from '" +
                        defaultGroupName + "'? They will no longer be able to view or send messages.",
                m,
                "Remove Member",
                R.drawable.bg_button_red,
                new RemoveMemberConfirmListener(this, m, 0)
        );
    }

    /**
     * targetUser may be null, which hides the target card. Every view lookup is null-checked, so
     * layouts without a given view still show the dialog. onConfirm is handed, together with the
     * dialog, to the action button's DialogActionClickListener.
     */
    public final void showConfirmDialog(String emoji, int iconBgRes, String title, String message,
                                        GroupMember targetUser, String actionBtnText, int actionBtnBgRes,
                                        Runnable onConfirm) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        final View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_group_confirmation, null);
        dialog.setContentView(sheetView);

        final FrameLayout iconContainer = sheetView.findViewById(R.id.containerConfirmIcon);
        final TextView emojiText = sheetView.findViewById(R.id.txtConfirmEmoji);
        final TextView titleText = sheetView.findViewById(R.id.txtGroupConfirmTitle);
        final TextView messageText = sheetView.findViewById(R.id.txtGroupConfirmMessage);
        final View targetLayout = sheetView.findViewById(R.id.layoutConfirmTargetUser);
        final CircleImageView targetAvatar = sheetView.findViewById(R.id.imgConfirmTargetAvatar);
        final TextView targetName = sheetView.findViewById(R.id.txtConfirmTargetName);
        final TextView targetRole = sheetView.findViewById(R.id.txtConfirmTargetRole);
        final TextView cancelBtn = sheetView.findViewById(R.id.btnCancelGroupConfirm);
        final TextView actionBtn = sheetView.findViewById(R.id.btnActionGroupConfirm);

        if (iconContainer != null) iconContainer.setBackgroundResource(iconBgRes);
        if (emojiText != null) emojiText.setText(emoji);
        if (titleText != null) titleText.setText(title);
        if (messageText != null) messageText.setText(message);

        if (targetUser != null && targetLayout != null) {
            targetLayout.setVisibility(View.VISIBLE);
            if (targetName != null) targetName.setText(targetUser.getName());
            if (targetRole != null) {
                targetRole.setText(targetUser.getRoleBadgeText());
                // Badge colours follow the same owner-before-admin order as showMemberActions.
                if (targetUser.isOwner()) {
                    targetRole.setBackgroundResource(R.drawable.bg_badge_gold);
                } else if (targetUser.isAdmin()) {
                    targetRole.setBackgroundResource(R.drawable.bg_badge_purple);
                } else {
                    targetRole.setBackgroundResource(R.drawable.bg_badge_member);
                }
            }
            if (targetAvatar != null) {
                Glide.with(this)
                        .load(targetUser.getAvatarUrl())
                        .placeholder(R.drawable.avatar_male)
                        .error(R.drawable.avatar_male)
                        .into(targetAvatar);
            }
        } else if (targetLayout != null) {
            targetLayout.setVisibility(View.GONE);
        }

        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new DismissClickListener(dialog, 22));
        }
        if (actionBtn != null) {
            actionBtn.setText(actionBtnText);
            actionBtn.setBackgroundResource(actionBtnBgRes);
            actionBtn.setOnClickListener(new DialogActionClickListener(9, dialog, onConfirm));
        }

        dialog.show();
    }

    /** Posts a plain "system" message into the group's messages collection. */
    public final void sendSystemMessage(String body) {
        // Returns without writing when the conversation id or the body is null or empty, so an
        // empty body sends nothing.
        if (TextUtils.isEmpty(conversationId) || TextUtils.isEmpty(body)) {
            return;
        }

        // Calling document() with no argument makes a random id on the device without a network
        // call. The write below reuses that id, so the id fields match the document name.
        final String messageId = firestore.collection("conversations")
                .document(conversationId)
                .collection("messages")
                .document()
                .getId();

        final HashMap<String, Object> message = ConfigUtils.mapOf(
                "messageId", messageId,
                "id", messageId
        );

        message.put("messageType", "system");
        message.put("type", "system");

        // The same body is stored under ciphertext and text, with an empty nonce and both key
        // versions at 1.
        message.put("ciphertext", body);
        message.put("text", body);

        message.put("nonce", "");
        message.put("keyVersion", 1);
        message.put("sessionKeyVersion", 1);

        // Putting null creates the fields with null values instead of leaving them absent from the
        // document.
        message.put("deliveredAt", null);
        message.put("readAt", null);

        message.put("senderId", currentUserId);
        message.put("senderName", currentUserName);

        // createdAt is resolved by the server on write, while createdAtMillis is the device clock
        // at the moment the message is built.
        message.put("createdAt", FieldValue.serverTimestamp());
        message.put("createdAtMillis", System.currentTimeMillis());

        message.put("isDeleted", false);

        // No success or failure listener is attached, so the outcome of this write is not observed
        // by this method.
        firestore.collection("conversations")
                .document(conversationId)
                .collection("messages")
                .document(messageId)
                .set(message);
    }

    public final void refreshMemberList() {
        // Skipped once the activity is finishing or destroyed, because this can be called from
        // asynchronous callbacks that arrive late.
        if (isFinishing() || isDestroyed()) return;

        // The sort reorders the shared members list in place with ModelComparator(14). The adapter
        // then receives that same list object.
        Collections.sort(members, new ModelComparator(14));
        membersAdapter.replaceItems(members);
    }
}
