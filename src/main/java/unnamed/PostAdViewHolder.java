/*
 * Holds the views of a post-styled native ad row in a feed list and loads an ad into it. loadAd
 * checks that the row still stands for the requested position and that its hosting activity is
 * alive. It then picks a network and hands an AdSlotBinder to one of AdManager's two loaders. When
 * ads are off or the choice is "none", it hides and zero-sizes the row through collapse instead.
 * The remaining methods restyle the like, bookmark and count views, and each one skips a view the
 * layout lacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PostAdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final FeedAdapter2 adapter;
    public final NativeAdView adView;
    public final TextView advertiserName;
    public final TextView headline;
    public final TextView bodyText;
    public final TextView sponsoredNotice;
    public final TextView ctaButton;
    public final FrameLayout adContainer;
    public final ImageView likeButton;
    public final TextView likesCount;
    public final ImageView commentButton;
    public final TextView commentsCount;
    public final ImageView shareButton;
    public final ImageView bookmarkButton;

    public final TextView likedByText;
    public final TextView viewAllCommentsText;

    public PostBindTask listener = null;
    /**
     * loadAd goes ahead only when its position argument equals this value, which starts at 0.
     */
    public int adPosition = 0;

    public PostAdViewHolder(FeedAdapter2 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // The row root may itself be the NativeAdView, or it may contain one with the
        // nativeAdViewPost id.
        adView = (itemView instanceof NativeAdView)
                ? (NativeAdView) itemView
                : itemView.findViewById(R.id.nativeAdViewPost);

        CircleImageView adIcon = itemView.findViewById(R.id.imgAdIcon);
        advertiserName = itemView.findViewById(R.id.txtAdAdvertiserName);
        headline = itemView.findViewById(R.id.txtAdHeadline);
        bodyText = itemView.findViewById(R.id.txtAdBody);
        sponsoredNotice = itemView.findViewById(R.id.txtAdSponsoredNotice);
        ctaButton = itemView.findViewById(R.id.btnAdCta);
        adContainer = itemView.findViewById(R.id.flAdContainer);
        ProgressBar progressLoading = itemView.findViewById(R.id.progressAdLoading);

        likeButton = itemView.findViewById(R.id.btnAdLike);
        likesCount = itemView.findViewById(R.id.txtAdLikesCount);
        commentButton = itemView.findViewById(R.id.btnAdComment);
        commentsCount = itemView.findViewById(R.id.txtAdCommentsCount);
        shareButton = itemView.findViewById(R.id.btnAdShare);
        bookmarkButton = itemView.findViewById(R.id.btnAdBookmark);

        likedByText = itemView.findViewById(R.id.txtAdLikedBy);
        viewAllCommentsText = itemView.findViewById(R.id.txtAdViewAllComments);
    }

    public final void loadAd(Post post, String pattern, int itemPosition, int position) {
        // A request for any other position is dropped without touching the views.
        if (position != adPosition) return;

        View v = itemView;
        if (v == null) return;

        Context ctx = v.getContext();
        if (ctx == null) return;

        // Walk the ContextWrapper chain to find the hosting activity, if any
        Context current = ctx;
        Activity activity;
        // Unwraps wrappers until an Activity turns up. A theme wrapper around an activity yields
        // that activity. A chain that ends in a non-wrapper context leaves activity null, and
        // loading still goes on.
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                activity = null;
                break;
            }
            if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        // Loading into a finishing or destroyed activity is skipped; a null activity does not
        // block.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;

        AdManager manager = AdManager.getInstance();
        // The binder carries the holder, both positions, the pattern and the post to whichever
        // loader is chosen.
        AdSlotBinder binder = new AdSlotBinder(this, position, itemPosition, pattern, post);
        if (!manager.config.adsEnabled) {
            adView.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            // Hiding alone would leave the row's space in the list, so the row is also zero-sized.
            collapse();
        } else {
            String network;
            // A non-blank pattern overrides the manager's choice after trimming. For example, "
            // Random " becomes "Random" and then matches case-insensitively.
            if (pattern != null && !pattern.trim().isEmpty()) {
                network = pattern.trim();
            } else {
                network = manager.chooseNetwork();
            }
            if ("none".equalsIgnoreCase(network)) {
                adView.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                collapse();
            } else {
                // Each loader receives the other network's flag for falling back.
                boolean yandexEnabled = manager.config.yandexEnabled;
                boolean admobEnabled = manager.config.admobEnabled;
                // Each loader gets the other network's enabled flag, set just above.
                if ("yandex".equalsIgnoreCase(network)) {
                    manager.loadYandexSlotOrFallback(binder, ctx, adContainer, adView, admobEnabled);
                } else if ("admob".equalsIgnoreCase(network)) {
                    manager.loadNativeSlot(binder, ctx, adContainer, adView, yandexEnabled);
                } else if ("random".equalsIgnoreCase(network)) {
                    // For "random", a coin flip picks the loader on each call.
                    if (manager.random.nextBoolean()) {
                        manager.loadNativeSlot(binder, ctx, adContainer, adView, yandexEnabled);
                    } else {
                        manager.loadYandexSlotOrFallback(binder, ctx, adContainer, adView, admobEnabled);
                    }
                } else if (manager.networkCounter.getAndIncrement() % 2 == 0) {
                    // Alternate between the two networks
                    manager.loadNativeSlot(binder, ctx, adContainer, adView, yandexEnabled);
                } else {
                    // Odd counter values reach here. Because the counter lives on the shared
                    // AdManager, consecutive rows with any other network string alternate loaders
                    // across the whole list.
                    manager.loadYandexSlotOrFallback(binder, ctx, adContainer, adView, admobEnabled);
                }
            }
        }
    }

    /**
     * Hides the row and shrinks it to zero size so the list leaves no gap where the ad would be.
     */
    public final void collapse() {
        View v = itemView;
        if (v == null) return;

        v.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = v.getLayoutParams();
        // RecyclerView.LayoutParams carry margins, so those are cleared too; other params only get
        // width and height zeroed.
        if (params instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
            androidx.recyclerview.widget.RecyclerView.LayoutParams pp = (androidx.recyclerview.widget.RecyclerView.LayoutParams) params;
            pp.width = 0;
            pp.height = 0;
            pp.setMargins(0, 0, 0, 0);
            v.setLayoutParams(pp);
        } else if (params != null) {
            params.width = 0;
            params.height = 0;
            v.setLayoutParams(params);
        }

        // Forces a new measure pass so the zero size takes effect at once.
        v.requestLayout();
    }

    // --- UI helpers for the post-style ad layout ---
    public final void setLiked(boolean liked) {
        if (likeButton != null) {
            likeButton.setImageResource(liked ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
            // Liked shows pink; otherwise the icon is tinted white.
            likeButton.setColorFilter(Color.parseColor(liked ? "#EC4899" : "#FFFFFF"));
        }
    }

    public final void setBookmarked(boolean bookmarked) {
        if (bookmarkButton != null) {
            bookmarkButton.setImageResource(bookmarked ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark_outline);
            // Bookmarked shows violet; otherwise the icon is tinted white.
            bookmarkButton.setColorFilter(Color.parseColor(bookmarked ? "#8B5CF6" : "#FFFFFF"));
        }
    }

    public final void updateLikesAndComments(int likes, int comments) {
        if (likedByText != null) {
            // For example, 1 gives "1 person liked this" and 3 gives "3 people liked this"; zero
            // or a negative count hides the line.
            if (likes > 0) {
                likedByText.setVisibility(View.VISIBLE);
                likedByText.setText(likes == 1 ? "1 person liked this" : likes + " people liked this");
            } else {
                likedByText.setVisibility(View.GONE);
            }
        }
        if (viewAllCommentsText != null) {
            // Zero or a negative comment count shows a prompt instead of a count.
            if (comments > 0) {
                viewAllCommentsText.setText("View all " + comments + " comments");
            } else {
                viewAllCommentsText.setText("Add a comment...");
            }
        }
    }
}
