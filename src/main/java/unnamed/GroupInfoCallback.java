/*
 * Reacts to Firestore snapshots for the group info screen, writing the parsed values straight into
 * the activity's public fields and views. The join-requests branch rebuilds the request list and
 * its count badge. The conversation branch resolves name, description, avatar, privacy,
 * participants, owner, admins and roles, then sets labels, role badges and the controls limited to
 * admins or owners. When the group is private and the viewer is an admin, that branch registers a
 * fresh join-requests instance of this class, and the activity's membersListener field holds that
 * registration so the next document snapshot can remove it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.GroupJoinRequest;
import com.belrotro.sangfy.models.GroupMember;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.ui.messages.GroupInfoActivity;

import java.util.List;
import java.util.Map;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.EventListener;
import com.bumptech.glide.Glide;

/**
 * Snapshot listener for GroupInfoActivity.
 *
 *   Kind 0    — join requests subcollection: refreshes the pending request list and badge
 *
 *   Any other — conversation document: group metadata, roles and participants
 */
public final class GroupInfoCallback implements EventListener {

    public final int kind;
    public final GroupInfoActivity activity;

    public GroupInfoCallback(GroupInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onEvent(Object result, FirebaseFirestoreException error) {
        GroupInfoActivity a = activity;
        switch (kind) {
            case 0: {
                // Join requests snapshot
                QuerySnapshot snapshot = (QuerySnapshot) result;
                // On error the method returns before clearing, so the previous request list and
                // badge stay as they were.
                if (error != null) {
                    return;
                }
                // Clearing first makes the list mirror only the latest snapshot; a null snapshot
                // leaves it empty and the badge reads "0 Requests".
                a.joinRequests.clear();
                if (snapshot != null) {
                    for (DocumentSnapshot doc : snapshot.getDocuments()) {
                        GroupJoinRequest r = doc.toObject(GroupJoinRequest.class);
                        // Documents that map to null are skipped.
                        if (r != null) {
                            // A request with a null or empty uid takes the document id, e.g. a
                            // document "abc" without a uid field gets uid "abc".
                            if (TextUtils.isEmpty(r.getUid())) {
                                r.setUid(doc.getId());
                            }
                            a.joinRequests.add(r);
                        }
                    }
                }

                int count = a.joinRequests.size();
                if (a.joinRequestsBadge != null) {
                    // Singular only for exactly one: 1 gives "1 Request", while 0 or 2 give "0
                    // Requests" and "2 Requests".
                    a.joinRequestsBadge.setText(count + (count == 1 ? " Request" : " Requests"));
                }
                break;
            }
            default: {
                // Conversation document snapshot
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // Snapshots arriving after the activity started finishing or was destroyed are
                // ignored, so no views are touched.
                if (a.isFinishing() || a.isDestroyed()) return;
                // Errors and missing or deleted documents leave the screen as it was.
                if (error != null || snapshot == null || !snapshot.exists()) return;
                if (a.isFinishing() || a.isDestroyed()) return;

                // The name tries groupName, then groupTitle, then userName, and finally the
                // literal "Group"; TextUtils.isEmpty treats null and "" alike.
                a.defaultGroupName = snapshot.getString("groupName");
                if (TextUtils.isEmpty(a.defaultGroupName))
                    a.defaultGroupName = snapshot.getString("groupTitle");
                if (TextUtils.isEmpty(a.defaultGroupName))
                    a.defaultGroupName = snapshot.getString("userName");
                if (TextUtils.isEmpty(a.defaultGroupName)) a.defaultGroupName = "Group";

                // pendingName receives the description text, and pendingDescription receives the
                // avatar URL, tried from groupPhotoUrl, groupAvatar, then userAvatar; it may stay
                // null.
                a.pendingName = snapshot.getString("groupDescription");
                a.pendingDescription = snapshot.getString("groupPhotoUrl");
                if (TextUtils.isEmpty(a.pendingDescription))
                    a.pendingDescription = snapshot.getString("groupAvatar");
                if (TextUtils.isEmpty(a.pendingDescription))
                    a.pendingDescription = snapshot.getString("userAvatar");

                Boolean isPrivate = snapshot.getBoolean("isPrivate");
                String groupType = snapshot.getString("groupType");
                // hasPendingChanges is true when the isPrivate flag is true or groupType equals
                // "private" ignoring case; a missing flag counts as false.
                a.hasPendingChanges = (isPrivate != null && isPrivate)
                        || "private".equalsIgnoreCase(groupType);

                // adminIds is filled from the memberIds field and copied into memberIds, so both
                // hold the participant list; a missing field leaves both empty.
                a.adminIds.clear();
                List<String> adminList = (List<String>) snapshot.get("memberIds");
                if (adminList != null) a.adminIds.addAll(adminList);
                a.memberIds.clear();
                a.memberIds.addAll(a.adminIds);

                // A viewer absent from the participant list sees a toast and the screen closes,
                // and nothing below runs; an empty list closes it too.
                if (!a.adminIds.contains(a.currentUserId)) {
                    android.widget.Toast.makeText(a, "You can't view group info "
                            + "because you're no longer a participant.",
                            android.widget.Toast.LENGTH_SHORT).show();
                    a.finish();
                    return;
                }

                // pendingPhotoUrl holds the owner uid: createdBy, then ownerId, then the first
                // participant, or "" when there are none.
                a.pendingPhotoUrl = snapshot.getString("createdBy");
                if (TextUtils.isEmpty(a.pendingPhotoUrl))
                    a.pendingPhotoUrl = snapshot.getString("ownerId");
                if (TextUtils.isEmpty(a.pendingPhotoUrl))
                    a.pendingPhotoUrl = !a.adminIds.isEmpty() ? a.adminIds.get(0) : "";

                a.pendingMembers.clear();
                // pendingMembers holds the adminIds field plus a non-empty owner uid, so the owner
                // always counts as an admin.
                List<String> pm = (List<String>) snapshot.get("adminIds");
                if (pm != null) a.pendingMembers.addAll(pm);
                if (!TextUtils.isEmpty(a.pendingPhotoUrl)
                        && !a.pendingMembers.contains(a.pendingPhotoUrl))
                    a.pendingMembers.add(a.pendingPhotoUrl);

                a.roleByUid.clear();
                // Stored roles are converted with String.valueOf, so a null value becomes the text
                // "null"; the owner entry is then forced to "owner", overriding any stored role.
                Map<String, Object> persistedRoles = (Map<String, Object>) snapshot.get("memberRoles");
                if (persistedRoles != null) {
                    for (Map.Entry<String, Object> entry : persistedRoles.entrySet()) {
                        a.roleByUid.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                if (!TextUtils.isEmpty(a.pendingPhotoUrl))
                    a.roleByUid.put(a.pendingPhotoUrl, "owner");

                String role = a.roleByUid.get(a.currentUserId);
                // Without a stored role the viewer's role is derived as owner, then admin if
                // listed in pendingMembers, else member, and written back into roleByUid.
                if (TextUtils.isEmpty(role)) {
                    if (!TextUtils.isEmpty(a.pendingPhotoUrl)
                            && a.currentUserId.equals(a.pendingPhotoUrl))
                        role = "owner";
                    else if (a.pendingMembers.contains(a.currentUserId))
                        role = "admin";
                    else role = "member";
                    a.roleByUid.put(a.currentUserId, role);
                }

                // Owners are always admins; isAdmin also holds for anyone in pendingMembers or
                // with role "admin" ignoring case.
                a.isOwner = (!TextUtils.isEmpty(a.pendingPhotoUrl)
                        && a.currentUserId.equals(a.pendingPhotoUrl))
                        || "owner".equalsIgnoreCase(role);
                a.isAdmin = a.isOwner
                        || a.pendingMembers.contains(a.currentUserId)
                        || "admin".equalsIgnoreCase(role);

                a.titleLabel.setText(a.defaultGroupName);
                // Both counts use adminIds, the list read from memberIds; with 3 uids the labels
                // read "Group • 3 participants" and "PARTICIPANTS (3)".
                a.subtitleLabel.setText("Group • " + a.adminIds.size() + " participants");
                a.membersCountLabel.setText("PARTICIPANTS ("
                        + a.adminIds.size() + ")");

                // Privacy badge reflects the group type
                if (a.privacyBadgeLabel != null) {
                    if (a.hasPendingChanges) {
                        a.privacyBadgeLabel.setText("🔒 Private Group");
                        a.privacyBadgeLabel.setBackgroundResource(
                                R.drawable.bg_badge_gold);
                    } else {
                        a.privacyBadgeLabel.setText("🌍 Public Group");
                        a.privacyBadgeLabel.setBackgroundResource(
                                R.drawable.bg_pill_active);
                    }
                }

                // A present description is always shown; otherwise the prompt text is visible only
                // to admins.
                if (!TextUtils.isEmpty(a.pendingName)) {
                    a.descriptionLabel.setText(a.pendingName);
                    a.descriptionLabel.setVisibility(View.VISIBLE);
                } else {
                    a.descriptionLabel.setText("Add a group description...");
                    a.descriptionLabel.setVisibility(a.isAdmin ? View.VISIBLE : View.GONE);
                }

                // avatar_male serves as both placeholder and error image.
                Glide.with(a)
                        .load(a.pendingDescription)
                        .placeholder(R.drawable.avatar_male)
                        .error(R.drawable.avatar_male)
                        .into(a.groupAvatarImage);

                // Editing and adding members need admin rights, while the delete row and its
                // divider need owner rights.
                a.avatarCameraBadge.setVisibility(a.isAdmin ? View.VISIBLE : View.GONE);
                a.editDetailsButton.setVisibility(a.isAdmin ? View.VISIBLE : View.GONE);
                a.addMemberButton.setVisibility(a.isAdmin ? View.VISIBLE : View.GONE);
                a.deleteGroupRow.setVisibility(a.isOwner ? View.VISIBLE : View.GONE);
                a.deleteGroupDivider.setVisibility(a.isOwner ? View.VISIBLE : View.GONE);

                // Private group viewed by an admin: attach listener to
                // conversations/{id}/joinRequests; else remove it and hide row.
                if (a.hasPendingChanges && a.isAdmin) {
                    if (a.joinRequestsRow  != null) a.joinRequestsRow.setVisibility(View.VISIBLE);
                    if (a.joinRequestsDivider != null) a.joinRequestsDivider.setVisibility(View.VISIBLE);
                    // Removing any earlier registration first keeps only one join-requests
                    // listener active across repeated document snapshots.
                    if (a.membersListener != null) a.membersListener.remove();
                    a.membersListener = a.firestore.collection("conversations")
                            .document(a.conversationId).collection("joinRequests")
                            .addSnapshotListener(new GroupInfoCallback(a, 0));
                } else {
                    if (a.joinRequestsRow  != null) a.joinRequestsRow.setVisibility(View.GONE);
                    if (a.joinRequestsDivider != null) a.joinRequestsDivider.setVisibility(View.GONE);
                    if (a.membersListener != null) {
                        a.membersListener.remove();
                        // Nulling the field after removal keeps a later snapshot from removing the
                        // same registration again.
                        a.membersListener = null;
                    }
                }

                // Role badge reflects owner/admin/member label
                if (a.isOwner) {
                    a.yourRoleLabel.setText("👑 Owner");
                    a.yourRoleLabel.setBackgroundResource(R.drawable.bg_badge_gold);
                } else if (a.isAdmin) {
                    a.yourRoleLabel.setText("🛡️ Admin");
                    a.yourRoleLabel.setBackgroundResource(R.drawable.bg_badge_purple);
                } else {
                    a.yourRoleLabel.setText("Member");
                    a.yourRoleLabel.setBackgroundResource(R.drawable.bg_badge_member);
                }

                if (a.isFinishing() || a.isDestroyed()) return;

                // With no participants the member list is emptied and the adapter receives the
                // empty list.
                if (a.adminIds.isEmpty()) {
                    a.members.clear();
                    a.membersAdapter.replaceItems(a.members);
                } else {
                    // Members no longer among the participants are dropped first; those that
                    // remain get their role updated in place below.
                    a.members.removeIf(m -> !a.adminIds.contains(m.getUid()));
                    for (String memberUid : a.adminIds) {
                        // The fallback role follows the same owner, admin, member order used for
                        // the viewer.
                        String memberRole = a.roleByUid.get(memberUid);
                        if (TextUtils.isEmpty(memberRole)) {
                            if (!TextUtils.isEmpty(a.pendingPhotoUrl)
                                    && memberUid.equals(a.pendingPhotoUrl))
                                memberRole = "owner";
                            else if (a.pendingMembers.contains(memberUid))
                                memberRole = "admin";
                            else memberRole = "member";
                        }

                        GroupMember existing = null;
                        // Linear scan by uid, so work grows with members times participants.
                        for (GroupMember m : a.members)
                            if (m.getUid().equals(memberUid)) {
                                existing = m;
                                break;
                            }

                        if (existing != null) {
                            existing.setRole(memberRole);
                        } else if (a.userCache.containsKey(memberUid)) {
                            User u = a.userCache.get(memberUid);

                            if (u != null) {
                                GroupMember member = new GroupMember(
                                        memberUid, u.getName(), u.getUsername(),
                                        u.getAvatarUrl(), memberRole);
                                member.setOnline(u.isOnline());
                                a.members.add(member);
                            }

                        } else {
                            // Not cached — fetch the user document
                            FirestoreQueries.fetchDocument(
                                    a.firestore, "users", memberUid, 1)
                                    .addOnSuccessListener(
                                            new TaskSuccessListener(a, memberUid, memberRole,
                                                    12));
                        }
                    }

                    // One refresh after the loop covers removals, updated roles and cached
                    // additions together.
                    a.refreshMemberList();
                }


                break;
            }
        }
    }
}
