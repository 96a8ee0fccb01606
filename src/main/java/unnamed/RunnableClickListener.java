package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotro.sangfy.R;

/**
 * Feed clicks that run a prepared step. Kind 11 flips the feed's shared mute for every attached
 * video; kind 12 runs the given task (send a comment); kind 13 hides a suggestions card; kinds 0
 * and 1 run the group invite sheet's copy step.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RunnableClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                // The group invite sheet's quick copy (kind 1 with the copy step) runs like copy (kind 0).
                if (target instanceof Runnable) {
                    ((Runnable) target).run();
                    return;
                }
                // The dropdown end icon opens or closes the list.
                ((DropdownMenuEndIconDelegate) target).toggleDropdown();
                return;
            case 11: {
                FeedAdapter2 adapter = (FeedAdapter2) target;
                FeedAdapter2.globalMuted = !FeedAdapter2.globalMuted;
                boolean muted = FeedAdapter2.globalMuted;
                for (PostViewHolder2 holder : adapter.attachedPostHolders) {
                    if (holder == null) continue;
                    holder.muted = muted;
                    if (holder.player != null) holder.player.setVolume(muted ? 0f : 1f);
                    if (holder.volumeButton != null) {
                        holder.volumeButton.setImageResource(muted ? R.drawable.ic_speaker_off : R.drawable.ic_speaker_on);
                    }
                }
                return;
            }
            case 0:
            case 12:
                ((Runnable) target).run();
                return;
            case 13:
                ((RecyclerView.ViewHolder) target).itemView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
