/*
 * Feeds a RecyclerView grid of a profile's posts from parallel lists that share one index: items
 * holds each post's media URL and the count lists hold numbers as strings. The full constructor
 * can insert ad placeholder entries into those same caller-owned lists. getItemViewType maps any
 * item starting with "ad_" to a native ad cell, filled from AdManager's preloaded queue or loaded
 * on demand. Other cells show a thumbnail, formatted view, like and comment counts, a photo or
 * video marker, and a click listener bound to the position.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.belrotro.sangfy.R;

import java.util.ArrayList;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ProfileFeedAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Null when the short constructor is used; onBindViewHolder checks each count list for null
     * and index range before reading it.
     */
    public ArrayList commentCounts;
    public final String emptyLabel;
    public final String category;
    public final String subtitle;
    public final String source;
    public final ArrayList items;
    public final ArrayList likeCounts;
    public ArrayList viewCounts;
    public final ArrayList postTypes;
    public final ArrayList captions;
    public ArrayList captionList;
    public ArrayList timestampList;
    public ArrayList linkList;
    public ArrayList flagList;

    /**
     * Short form: comment, view and later lists stay null, so bound posts show likes as the
     * primary stat and "0" comments, and no ad placeholders are inserted.
     */
    public ProfileFeedAdapter(ArrayList items, ArrayList likeCounts, ArrayList postTypes,
                             ArrayList captions, String category, String subtitle, String source) {
        this.items = items;
        this.likeCounts = likeCounts;
        this.postTypes = postTypes;
        this.captions = captions;
        this.category = category;
        this.subtitle = subtitle;
        this.source = source;
        this.emptyLabel = "";
    }

    // Full constructor; also inserts profile ad placeholders when native ads are enabled.
    public ProfileFeedAdapter(ArrayList items, ArrayList likeCounts, ArrayList commentCounts,
                             ArrayList viewCounts, ArrayList postTypes, ArrayList captions,
                             ArrayList captionList, ArrayList timestampList, ArrayList linkList,
                             ArrayList flagList, String category, String subtitle,
                             String source, String emptyLabel) {
        this.items = items;
        this.likeCounts = likeCounts;
        this.commentCounts = commentCounts;
        this.viewCounts = viewCounts;
        this.postTypes = postTypes;
        this.captions = captions;
        this.captionList = captionList;
        this.timestampList = timestampList;
        this.linkList = linkList;
        this.flagList = flagList;
        this.category = category;
        this.subtitle = subtitle;
        this.source = source;
        this.emptyLabel = emptyLabel;

        // Insert ad placeholders at position 5, then every 7 positions after.
        try {
            // Example: 12 items get "ad_profile_1" at index 5 (size becomes 13) and "ad_profile_2"
            // at 12, after which i = 19 ends the loop, since the test reads the growing size;
            // exactly 5 items get none. Lists change in place, so the caller's lists grow too.
            if (items != null && items.size() >= 5 && AdManager.getInstance().getConfig().adsEnabled) {
                int adCount = 1;
                for (int i = 5; i < items.size(); i += 7) {
                    items.add(i, "ad_profile_" + adCount++);
                    // A parallel list shorter than i is left as is, since ArrayList.add(i, ...)
                    // requires i <= size.
                    if (likeCounts != null && i <= likeCounts.size()) likeCounts.add(i, "0");
                    if (commentCounts != null && i <= commentCounts.size()) commentCounts.add(i, "0");
                    if (viewCounts != null && i <= viewCounts.size()) viewCounts.add(i, "0");
                    if (postTypes != null && i <= postTypes.size()) postTypes.add(i, "ad_post");
                    if (captions != null && i <= captions.size()) captions.add(i, "");
                    if (captionList != null && i <= captionList.size()) captionList.add(i, "");
                    if (timestampList != null && i <= timestampList.size()) timestampList.add(i, "");
                    if (linkList != null && i <= linkList.size()) linkList.add(i, "");
                    if (flagList != null && i <= flagList.size()) flagList.add(i, "");
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Example: "1500000" gives "1.5M", "1234" gives "1.2K", "999" stays "999", and "999999" rounds
     * to "1000.0K"; blank or null gives "0", and text that is not a whole number comes back
     * unchanged. Locale.US keeps the decimal point a dot.
     */
    public static String formatCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return "0";
        try {
            long count = Long.parseLong(countStr.trim());
            if (count >= 1_000_000) return String.format(Locale.US, "%.1fM", count / 1_000_000.0);
            if (count >= 1_000) return String.format(Locale.US, "%.1fK", count / 1_000.0);
            return String.valueOf(count);
        } catch (Exception e) {
            return countStr;
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 (ad) cells get the ad layout and keep its native ad view on the holder; every
        // other type uses the post layout.
        if (viewType == 1) {
            View adView = PathBuilder.inflate(parent, R.layout.item_profile_ad, parent, false);
            NativeAdViewHolder adViewHolder = new NativeAdViewHolder(adView);
            adViewHolder.adView = adView.findViewById(R.id.nativeAdViewProfile);
            if (adViewHolder.itemView != null) adViewHolder.itemView.post(new ItemVisibilityRunnable(adViewHolder, 0));
            return adViewHolder;
        }
        View view = PathBuilder.inflate(parent, R.layout.item_profile_post, parent, false);
        ItemViewHolder4 h = new ItemViewHolder4(view);
        // As the view IDs show, title holds the primary count, subtitle likes, timestamp comments,
        // and likes the post-type marker.
        h.thumbnail = view.findViewById(R.id.imgProfilePostThumbnail);
        h.title = view.findViewById(R.id.txtProfilePostViews);
        h.subtitle = view.findViewById(R.id.txtProfilePostLikes);
        h.timestamp = view.findViewById(R.id.txtProfilePostComments);
        h.likes = view.findViewById(R.id.txtPostTypeIcon);
        return h;
    }

    @Override
    public final int getItemCount() { return items != null ? items.size() : 0; }

    @Override
    public final int getItemViewType(int position) {
        if (items != null && position < items.size()) {
            String item = (String) items.get(position);
            // Any item beginning with "ad_" counts as an ad, not only the inserted placeholders; a
            // position past the list is treated as a post.
            if (item != null && item.startsWith("ad_")) return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int rawPos) {
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
            if (adViewHolder.itemView != null) adViewHolder.itemView.post(new ItemVisibilityRunnable(adViewHolder, 0));
            AdManager am = AdManager.getInstance();
            NativeAdView adView = adViewHolder.adView;
            Context ctx = adViewHolder.itemView.getContext();
            AgoraConfig cb = new AgoraConfig(29, this, adViewHolder);
            // Cleared first because a recycled holder may still show an earlier ad.
            AdManager.clearAdView(adView);
            if (!am.getConfig().adsEnabled) { cb.onAdFailed(); return; }
            // A queued preloaded ad is used when available and another preload refills the queue;
            // otherwise one is requested with the configured ad unit, with disabled ads, an empty
            // ad unit or a thrown error all reported through onAdFailed.
            NativeAd ad = am.feedNativeQueue.poll();
            if (ad != null) {
                AdManager.bindNativeAd(ad, adView);
                cb.onAdShown();
                am.preloadFeedNativeAd(ctx);
                return;
            }
            String adUnit = am.getAdmobNativeId();
            if (TextUtils.isEmpty(adUnit)) { cb.onAdFailed(); return; }
            try {
                AdManager.maskId(adUnit);
                new AdLoader.Builder(ctx, adUnit).forNativeAd(new NativeAdBindListener(am, adView, cb, 21)).withAdListener(new AdLoadListener(am, adUnit, adView, cb, 1)).withNativeAdOptions(new com.google.android.gms.ads.nativead.NativeAdOptions.Builder().setMediaAspectRatio(4).build()).build().loadAd(new AdRequest.Builder().build());
            } catch (Throwable t) {
                t.getMessage();
                AdManager.clearAdView(adView);
                cb.onAdFailed();
            }
            return;
        }

        // Post item. rawPos is the actual RecyclerView position (includes ad placeholders).
        ItemViewHolder4 h = (ItemViewHolder4) holder;

        // The spinning drawable is the Glide placeholder until the image arrives;
        // bg_image_placeholder is shown if loading fails.
        androidx.swiperefreshlayout.widget.CircularProgressDrawable pd = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(h.itemView.getContext());
        pd.setStrokeWidth(3f);
        pd.setCenterRadius(20f);
        pd.setColorSchemeColors(h.itemView.getContext().getColor(R.color.purple_light)); pd.start();

        // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so they are fetched
        // again whenever they are not held in memory.
        String thumbUrl = ActivityLauncher.resizedUrl(480, (String) items.get(rawPos));
        String fullUrl = ActivityLauncher.thumbnailUrl((String) items.get(rawPos));
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder)
                Glide.with(h.itemView.getContext())
                        .load(thumbUrl)
                        .thumbnail(Glide.with(h.itemView.getContext()).load(fullUrl))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .placeholder(pd))
                .error(R.drawable.bg_image_placeholder)).centerCrop())
                .into(h.thumbnail);

        // Primary stat shows views, falling back to likes
        String primaryStat;
        // Shows "0" when neither views nor likes has a value at rawPos.
        if (viewCounts != null && rawPos < viewCounts.size() && viewCounts.get(rawPos) != null) {
            primaryStat = formatCount((String) viewCounts.get(rawPos));
        } else {
            String likesForPrimary = (likeCounts != null && rawPos < likeCounts.size() && likeCounts.get(rawPos) != null) ? formatCount((String) likeCounts.get(rawPos)) : "0";
            primaryStat = likesForPrimary;
        }
        if (h.title != null) h.title.setText(primaryStat);

        if (h.subtitle != null) {
            String likes = (likeCounts != null && rawPos < likeCounts.size() && likeCounts.get(rawPos) != null) ? formatCount((String) likeCounts.get(rawPos)) : "0";
            h.subtitle.setText("🤍 " + likes);
        }
        if (h.timestamp != null) {
            String comments = (commentCounts != null && rawPos < commentCounts.size() && commentCounts.get(rawPos) != null) ? formatCount((String) commentCounts.get(rawPos)) : "0";
            h.timestamp.setText("💬 " + comments);
        }

        String url = (String) items.get(rawPos);
        // A URL ending in .mp4 or containing "video" anywhere gets the video marker; all others
        // get the photo marker.
        if (url != null && (url.endsWith(".mp4") || url.contains("video"))) {
            h.likes.setText("🎬");
        } else {
            h.likes.setText("❐");
        }

        // The listener captures rawPos at bind time, so it stays tied to the position this holder
        // was bound for.
        h.itemView.setOnClickListener(new ProfileGridClickListener(this, h, rawPos, 1));
    }

    @Override
    public final void onViewRecycled(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof NativeAdViewHolder) {
            NativeAdViewHolder adViewHolder = (NativeAdViewHolder) holder;
            try {
                // Ad views are cleared on recycle so the holder can be reused; errors from clearing are ignored.
                if (adViewHolder.adView != null) AdManager.clearAdView(adViewHolder.adView);
            } catch (Throwable ignored) {}
        }
    }
}
