/*
 * Single-method callback invoked with a selected GroupMember.
 */
package unnamed;

import com.belrotro.sangfy.models.GroupMember;

public interface GroupMemberListener {
    void onGroupMemberSelected(GroupMember member);
}
