package unnamed;

import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.belrotro.sangfy.ui.messages.CreateGroupActivity;

import java.util.ArrayList;

/**
 * CreateGroupActivity's callbacks: the picked group avatar, and the participant selection, which
 * the chips row above the list mirrors (a chip's remove button deselects through
 * ActionClickListener4 kind 28).
 */
public final class ChipCallbacks implements ResultCallback4, ItemsCallback {

    public final CreateGroupActivity host;

    public ChipCallbacks(CreateGroupActivity host) {
        this.host = host;
    }

    @Override
    public void onResult(Object result) {
        Uri uri = (Uri) result;
        // A cancelled pick keeps the current avatar.
        if (uri == null) return;
        host.selectedAvatarUri = uri;
        if (host.groupAvatarPreview != null) {
            Glide.with(host).load(uri).into(host.groupAvatarPreview);
        }
    }

    @Override
    public void onItemsReady(ArrayList selectedUsers) {
        host.chipsAdapter.replaceItems(selectedUsers);
        host.selectedChipsList.setVisibility(selectedUsers.isEmpty() ? View.GONE : View.VISIBLE);
        if (host.participantsCountLabel != null) {
            host.participantsCountLabel.setText(selectedUsers.size() + " selected");
        }
    }
}
