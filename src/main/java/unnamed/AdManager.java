/*
 * Picks, loads and shows ads from the Google Mobile Ads and Yandex Mobile Ads SDKs for feed banner
 * containers, native feed and grid slots, and story ad views. initialize seeds the volatile config
 * from SharedPreferences, starts the SDKs, and asks Firestore for app_config/ads both once and
 * through a live listener. applyRemoteConfig turns such a snapshot into an AdConfig via
 * parseConfig, publishes and caches it, re-runs SDK setup and preloads native ads. Loaders pick a
 * network from the config and may fall back once to the other network by passing false as the next
 * fallback flag. Preloaded native ads wait in two queues that the slot loaders drain first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.DocumentSnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.SangfyApplication;
import com.belrotro.sangfy.ui.home.ViewStoryActivity;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.YandexAds;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single shared instance comes from getInstance. Its fields are public and mutable. Several
 * methods copy the volatile config into a local c before reading many fields, so one call sees one
 * consistent AdConfig even if applyRemoteConfig swaps the object in the meantime.
 */
public final class AdManager {

    /**
     * Name of the SharedPreferences file that initialize reads at startup and saveConfig rewrites
     * after each remote config. The last remote values are therefore used on the next launch
     * before Firestore answers.
     */
    private static final String PREFS = "sangfy_ads_config";

    /*
     * Firestore path: app_config/ads
     */
    private static final String CONFIG_COLLECTION = "app_config";
    private static final String CONFIG_DOC = "ads";

    /**
     * Values of preferredNetwork, compared case-insensitively. chooseNetwork returns admob,
     * yandex, both or none, and turns random into admob or yandex by a coin flip. random is also
     * the default when nothing is stored.
     */
    private static final String NET_ADMOB = "admob";
    private static final String NET_YANDEX = "yandex";
    private static final String NET_RANDOM = "random";
    private static final String NET_BOTH = "both";
    private static final String NET_NONE = "none";

    /**
     * Written by saveConfig in place of an ID field that is null, so every ID key is present in
     * preferences after a save.
     */
    private static final String DEFAULT_ADMOB_FEED_BANNER = "";
    private static final String DEFAULT_ADMOB_STORY_INTERSTITIAL = "";
    private static final String DEFAULT_ADMOB_NATIVE_POST = "";
    private static final String DEFAULT_ADMOB_NATIVE_STORY = "";
    private static final String DEFAULT_ADMOB_APP_OPEN = "";

    private static final String DEFAULT_YANDEX_FEED_BANNER = "";
    private static final String DEFAULT_YANDEX_STORY_INTERSTITIAL = "";
    private static final String DEFAULT_YANDEX_NATIVE_POST = "";
    private static final String DEFAULT_YANDEX_NATIVE_STORY = "";

    /**
     * refreshAds ignores calls that arrive less than this many milliseconds after the last
     * accepted one. With calls at 0 s, 10 s and 16 s, the first and third preload ads and the
     * second returns at once.
     */
    private static final long NATIVE_PRELOAD_MIN_INTERVAL_MS = 15000L;
    /**
     * Each preload method returns before requesting anything when its queue already holds this
     * many ads.
     */
    private static final int MAX_PRELOADED_NATIVE = 1;

    /**
     * Created lazily by getInstance while holding the class lock. It stays null until the first
     * getInstance call.
     */
    public static AdManager instance;

    /**
     * Registration of the Firestore snapshot listener. initialize adds a listener only while this
     * is null, so calling initialize again does not add a second live listener.
     */
    public ListenerRegistration configRegistration;

    /**
     * Source of the coin flips in chooseNetwork and loadBannerForNetwork.
     */
    public final SecureRandom random = new SecureRandom();
    /**
     * Alternation counter for the both choice in loadBannerForNetwork. getAndIncrement yields 0,
     * 1, 2 and so on; even values go to AdMob and odd values to Yandex. The counter is shared by
     * every container, so two containers loading in turn get AdMob and then Yandex. After overflow
     * the values turn negative, and -3 % 2 is -1, not 0, so odd values still go to Yandex and the
     * alternation continues unbroken.
     */
    public final AtomicInteger networkCounter = new AtomicInteger(0);

    /**
     * Maps a banner container to the refresh Runnable posted on it, so cancelBannerRefresh can
     * remove that exact callback. Keys are weak, so a container no longer referenced anywhere else
     * drops out of the map.
     */
    public final WeakHashMap<FrameLayout, Runnable> pendingRefreshes = new WeakHashMap<>();

    /**
     * Each flag is set to true before its SDK call rather than after, so a second initAdSdks call
     * cannot start a second initialization. It is reset to false when that call throws, so the
     * next initAdSdks tries again.
     */
    public boolean admobInitialized = false;
    public boolean yandexInitialized = false;

    /**
     * Wall-clock time of the last refreshAds call that passed the throttle. Starting at 0 lets the
     * first call through, because any current time is far more than 15000 ms after 0.
     */
    public long lastLoadTime = 0L;

    /**
     * preloadFeedNativeAd checks the feed queue's size before requesting, and loadNativeSlot polls
     * it. preloadStoryNativeAd and loadStoryNativeSlot do the same with the story queue.
     * Concurrent queues allow size and poll from any thread without extra locking.
     */
    public final ConcurrentLinkedQueue<NativeAd> feedNativeQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<NativeAd> storyNativeQueue = new ConcurrentLinkedQueue<>();

    /**
     * There is one flag per queue. compareAndSet(false, true) lets only one preload request per
     * queue start, and any other call returns at once. The preload methods clear the flag
     * themselves only when the ad unit ID is empty or building the request throws. Once a load has
     * started, they return with the flag still set.
     */
    public final AtomicBoolean feedNativeLoading = new AtomicBoolean(false);
    public final AtomicBoolean storyNativeLoading = new AtomicBoolean(false);

    /**
     * The current configuration. initialize and applyRemoteConfig replace it as a whole, and
     * volatile makes the new object visible to other threads. initialize writes two fields after
     * publishing, so a reader in that gap sees the empty app-open ID and the 30 s refresh set just
     * before publishing.
     */
    public volatile AdConfig config = new AdConfig();

    private static final String KEY_ADS_ENABLED = "adsEnabled";
    private static final String KEY_PREFERRED_NETWORK = "preferredNetwork";
    private static final String KEY_FEED_AD_INTERVAL = "feedAdInterval";
    private static final String KEY_STORY_AD_INTERVAL = "storyAdInterval";
    private static final String KEY_BANNER_REFRESH = "bannerRefreshIntervalSec";

    private static final String KEY_ADMOB_ENABLED = "admobEnabled";
    private static final String KEY_ADMOB_APP_ID = "admobAppId";
    private static final String KEY_ADMOB_FEED_BANNER = "admobFeedBannerId";
    private static final String KEY_ADMOB_STORY_INTERSTITIAL = "admobStoryInterstitialId";
    private static final String KEY_ADMOB_NATIVE_POST = "admobNativePostId";
    private static final String KEY_ADMOB_NATIVE_STORY = "admobNativeStoryId";

    private static final String KEY_YANDEX_ENABLED = "yandexEnabled";
    private static final String KEY_YANDEX_FEED_BANNER = "yandexFeedBannerId";
    private static final String KEY_YANDEX_STORY_INTERSTITIAL = "yandexStoryInterstitialId";
    private static final String KEY_YANDEX_NATIVE_POST = "yandexNativePostId";
    private static final String KEY_YANDEX_NATIVE_STORY = "yandexNativeStoryId";

    private static final String KEY_USE_NATIVE_FEED = "useNativeAdsForFeed";
    private static final String KEY_USE_NATIVE_STORY = "useNativeAdsForStory";
    private static final String KEY_ADMOB_APP_OPEN = "admobAppOpenId";

    public AdManager() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy singleton. The class lock makes two first calls from different threads receive the same
     * instance.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Recreates a default AdConfig if the public field was set to null, so this getter does not
     * return null.
     */
    public final AdConfig getConfig() {
        if (config == null) {
            config = new AdConfig();
        }
        return config;
    }

    /**
     * Loads a banner into the container now and schedules a refresh on it. The interval comes from
     * config: a non-positive value becomes 30 and anything under 10 is raised to 10, so 5 gives
     * 10000 ms, 0 gives 30000 ms and 45 gives 45000 ms. With ads off it destroys existing banners,
     * cancels the pending refresh and hides the container. A null context returns before anything
     * happens; the container itself must be non-null.
     */
    public final void loadBannerWithRefresh(FrameLayout adContainer, Context context) {
        int intervalSec = config.bannerRefreshIntervalSec;
        if (intervalSec <= 0) {
            intervalSec = 30;
        }

        if (context == null) return;

        if (!config.adsEnabled) {
            destroyBanners(adContainer);
            adContainer.setVisibility(View.GONE);
            return;
        }

        loadBannerForNetwork(adContainer, context);
        // Cancelling after the immediate load and before posting keeps at most one pending refresh
        // per container, however often this is called for the same container.
        cancelBannerRefresh(adContainer);

        if (intervalSec > 0) {
            int safeSec = Math.max(10, intervalSec);
            long intervalMs = safeSec * 1000L;

            // The posted runnable and the detach listener hold only weak references. A queued
            // refresh therefore does not keep a closed screen's container or context reachable.
            WeakReference<FrameLayout> weakContainer = new WeakReference<>(adContainer);
            WeakReference<Context> weakContext = new WeakReference<>(context);

            // Register the detach listener only once per container
            if (adContainer.getTag(R.id.flAdContainer) == null) {
                AttachStateListener listener = new AttachStateListener(this, weakContainer);

                adContainer.addOnAttachStateChangeListener(listener);
                // The tag under this ID both stores the listener and marks the container as
                // handled. Clearing the tag elsewhere would make the next call add a second
                // listener.
                adContainer.setTag(R.id.flAdContainer, listener);
            }

            BannerRefreshRunnable refresh = new BannerRefreshRunnable(this, weakContainer, weakContext, safeSec, intervalMs);

            pendingRefreshes.put(adContainer, refresh);
            // postDelayed runs the runnable once on the container's UI queue after intervalMs. The
            // map entry above is what lets cancelBannerRefresh, and the next call to this method,
            // remove it first.
            adContainer.postDelayed(refresh, intervalMs);
        }
    }

    /**
     * Starts each SDK once, and retries on a later call only if the start threw; this object's
     * lock guards both flags. AdMob is started on the first call regardless of
     * config.admobEnabled, but Yandex only when config.yandexEnabled is true. A later remote
     * config that turns Yandex on gets it started when applyRemoteConfig calls this again.
     */
    public final synchronized void initAdSdks(Context context) {
        if (context == null) return;

        if (!admobInitialized) {
            try {
                admobInitialized = true;

                // The request configuration is set before MobileAds.initialize, so it is in place
                // for every ad request made afterwards.
                MobileAds.setRequestConfiguration(
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Collections.singletonList("YOUR_TEST_DEVICE_ID"))
                                .build()
                );

                MobileAds.initialize(context, new AdmobInitListener(this, context));

            } catch (Throwable e) {
                admobInitialized = false;
                String msg = e.getMessage();
            }
        }

        // This check reads the config in place at call time. During initialize that is the value
        // cached in preferences.
        if (config.yandexEnabled && !yandexInitialized) {
            try {
                yandexInitialized = true;

                // SDK logging and the on-screen debug error indicator are turned on before
                // initialize, whatever the build type.
                YandexAds.enableLogging(true);
                YandexAds.enableDebugErrorIndicator(true);

                YandexAds.initialize(context, new YandexInitListener(22, this, context));

            } catch (Throwable e) {
                yandexInitialized = false;
                String msg = e.getMessage();
            }
        }
    }

    /**
     * Startup path. It reads cached values from preferences, builds and publishes an AdConfig, and
     * writes the AdMob app ID into the metadata bundle. It then starts the SDKs with the cached
     * values and requests the remote document once and through a live listener, so ads can load
     * from cached IDs before Firestore answers. Defaults when a key is missing: ads on, network
     * random, feed interval 5, story interval 3, both networks on, native ads for feed and story
     * on, refresh 30 s, all IDs empty.
     */
    public final void initialize(SangfyApplication application) {
        Context applicationContext = application.getApplicationContext();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS, 0);

        boolean adsEnabled = prefs.getBoolean(KEY_ADS_ENABLED, true);
        String preferredNetwork = prefs.getString(KEY_PREFERRED_NETWORK, NET_RANDOM);
        int feedAdInterval = prefs.getInt(KEY_FEED_AD_INTERVAL, 5);
        int storyAdInterval = prefs.getInt(KEY_STORY_AD_INTERVAL, 3);
        boolean admobEnabled = prefs.getBoolean(KEY_ADMOB_ENABLED, true);
        String admobAppId = prefs.getString(KEY_ADMOB_APP_ID, "");
        String admobFeedBannerId = prefs.getString(KEY_ADMOB_FEED_BANNER, "");
        String admobStoryInterstitialId = prefs.getString(KEY_ADMOB_STORY_INTERSTITIAL, "");
        String admobNativePostId = prefs.getString(KEY_ADMOB_NATIVE_POST, "");
        String admobNativeStoryId = prefs.getString(KEY_ADMOB_NATIVE_STORY, "");
        String admobAppOpenId = prefs.getString(KEY_ADMOB_APP_OPEN, "");
        boolean yandexEnabled = prefs.getBoolean(KEY_YANDEX_ENABLED, true);
        String yandexFeedBannerId = prefs.getString(KEY_YANDEX_FEED_BANNER, "");
        String yandexStoryInterstitialId = prefs.getString(KEY_YANDEX_STORY_INTERSTITIAL, "");
        String yandexNativePostId = prefs.getString(KEY_YANDEX_NATIVE_POST, "");
        String yandexNativeStoryId = prefs.getString(KEY_YANDEX_NATIVE_STORY, "");
        boolean useNativeAdsForFeed = prefs.getBoolean(KEY_USE_NATIVE_FEED, true);
        boolean useNativeAdsForStory = prefs.getBoolean(KEY_USE_NATIVE_STORY, true);
        int bannerRefreshIntervalSec = prefs.getInt(KEY_BANNER_REFRESH, 30);

        // Start from the defaults, then apply the cached values
        AdConfig loaded = new AdConfig(0);
        loaded.preferredNetwork = NET_RANDOM;
        loaded.feedAdInterval = 5;
        loaded.storyAdInterval = 3;
        loaded.bannerRefreshIntervalSec = 30;
        loaded.admobEnabled = true;
        loaded.admobAppId = "";
        loaded.admobAppOpenId = "";
        loaded.admobFeedBannerId = "";
        loaded.admobStoryInterstitialId = "";
        loaded.admobNativePostId = "";
        loaded.admobNativeStoryId = "";
        loaded.yandexEnabled = true;
        loaded.yandexFeedBannerId = "";
        loaded.yandexStoryInterstitialId = "";
        loaded.yandexNativePostId = "";
        loaded.yandexNativeStoryId = "";
        loaded.useNativeAdsForFeed = true;
        loaded.useNativeAdsForStory = true;

        // Stored values override the defaults after cleanup. Strings are trimmed, a null becomes
        // empty (or random for the network), and a non-positive interval falls back. A stored feed
        // interval of 0 or -2 becomes 5, while 7 stays 7.
        loaded.adsEnabled = adsEnabled;
        loaded.preferredNetwork = preferredNetwork != null ? preferredNetwork.trim() : NET_RANDOM;
        loaded.feedAdInterval = feedAdInterval <= 0 ? 5 : feedAdInterval;
        loaded.storyAdInterval = storyAdInterval <= 0 ? 3 : storyAdInterval;
        loaded.admobEnabled = admobEnabled;
        loaded.admobAppId = admobAppId != null ? admobAppId.trim() : "";
        loaded.admobFeedBannerId = admobFeedBannerId != null ? admobFeedBannerId.trim() : "";
        loaded.admobStoryInterstitialId = admobStoryInterstitialId != null ? admobStoryInterstitialId.trim() : "";
        loaded.admobNativePostId = admobNativePostId != null ? admobNativePostId.trim() : "";
        loaded.admobNativeStoryId = admobNativeStoryId != null ? admobNativeStoryId.trim() : "";
        loaded.yandexEnabled = yandexEnabled;
        loaded.yandexFeedBannerId = yandexFeedBannerId != null ? yandexFeedBannerId.trim() : "";
        loaded.yandexStoryInterstitialId = yandexStoryInterstitialId != null ? yandexStoryInterstitialId.trim() : "";
        loaded.yandexNativePostId = yandexNativePostId != null ? yandexNativePostId.trim() : "";
        loaded.yandexNativeStoryId = yandexNativeStoryId != null ? yandexNativeStoryId.trim() : "";
        loaded.useNativeAdsForFeed = useNativeAdsForFeed;
        loaded.useNativeAdsForStory = useNativeAdsForStory;

        // The config is published here, and the next two lines then change the live object. For
        // that short window readers see an empty app-open ID and a 30 s refresh, whatever was
        // stored.
        config = loaded;

        config.admobAppOpenId = admobAppOpenId != null ? admobAppOpenId.trim() : "";
        config.bannerRefreshIntervalSec = bannerRefreshIntervalSec > 0 ? bannerRefreshIntervalSec : 30;

        if (!TextUtils.isEmpty(config.getAdmobAppId())) {
            writeAdMobAppIdMetadata(applicationContext, config.getAdmobAppId());
        }

        // SDK setup runs with the cached config, so whether Yandex starts now depends on the
        // stored yandexEnabled.
        initAdSdks(applicationContext);
        // Both a one-time get and a snapshot listener are requested. Firestore also delivers the
        // current document to a new snapshot listener, so the remote values can arrive through
        // both paths.
        fetchRemoteConfig(applicationContext);

        // The lock and the null check make only the first initialize call register the listener,
        // even when two calls overlap.
        synchronized (this) {
            if (configRegistration == null) {
                // The listener keeps the application context, not an activity, because it lives as
                // long as the registration.
                Context appContext = applicationContext.getApplicationContext();

                try {
                    configRegistration = FirebaseFirestore
                            .getInstance()
                            .collection(CONFIG_COLLECTION)
                            .document(CONFIG_DOC)
                            .addSnapshotListener(new ConfigFetchSuccessListener(5, this, appContext));
                } catch (Throwable e) {
                    // A failed registration is swallowed and configRegistration stays null, so a
                    // later initialize call tries again.
                    String msg = e.getMessage();
                }
            }
        }
    }

    /**
     * Starts an asynchronous read of app_config/ads. The lock covers only building the request,
     * not its result. context must be non-null, and the listeners receive its application context.
     */
    public final synchronized void fetchRemoteConfig(Context context) {
        final Context ctx = context.getApplicationContext();

        FirebaseFirestore
                .getInstance()
                .collection(CONFIG_COLLECTION)
                .document(CONFIG_DOC)
                .get()
                .addOnSuccessListener(new ConfigFetchSuccessListener(18, this, ctx))
                .addOnFailureListener(new ConfigFetchFailureListener(19));
    }

    /**
     * Replaces the whole config with what parseConfig builds. Any field missing from the document
     * goes back to whatever new AdConfig() holds, not to the cached value. A missing document
     * yields a full default config, which is also written to preferences. Order: publish, persist,
     * metadata, SDK setup, native preload. An exception stops the remaining steps, but a config
     * already published stays in place.
     */
    public final void applyRemoteConfig(Context context, DocumentSnapshot snap) {
        try {
            AdConfig fresh = parseConfig(snap);

            config = fresh;
            saveConfig(context, fresh);

            if (!TextUtils.isEmpty(fresh.getAdmobAppId())) {
                writeAdMobAppIdMetadata(context, fresh.getAdmobAppId());
            }

            // initAdSdks starts only what has not started yet. Here it matters when the new config
            // enables Yandex for the first time or an earlier start threw.
            initAdSdks(context);

            maskId(fresh.getAdmobAppId());
            maskId(
                    fresh.admobNativePostId != null
                            ? fresh.admobNativePostId.trim()
                            : ""
            );
            maskId(
                    fresh.admobFeedBannerId != null
                            ? fresh.admobFeedBannerId.trim()
                            : ""
            );
            maskId(
                    fresh.admobNativeStoryId != null
                            ? fresh.admobNativeStoryId.trim()
                            : ""
            );
            maskId(
                    fresh.admobStoryInterstitialId != null
                            ? fresh.admobStoryInterstitialId.trim()
                            : ""
            );
            maskId(
                    fresh.admobAppOpenId != null
                            ? fresh.admobAppOpenId.trim()
                            : ""
            );

            maskId(
                    fresh.yandexFeedBannerId != null
                            ? fresh.yandexFeedBannerId.trim()
                            : ""
            );
            maskId(
                    fresh.yandexNativePostId != null
                            ? fresh.yandexNativePostId.trim()
                            : ""
            );
            maskId(
                    fresh.yandexStoryInterstitialId != null
                            ? fresh.yandexStoryInterstitialId.trim()
                            : ""
            );
            maskId(
                    fresh.yandexNativeStoryId != null
                            ? fresh.yandexNativeStoryId.trim()
                            : ""
            );

            // refreshAds is throttled, so snapshots arriving within 15 s of each other trigger at
            // most one preload round.
            refreshAds(context);

        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    /** A recycled grid ad slot lets go of its last ad before the next one loads. */
    public static void clearAdView(NativeAdView nativeAdView) {
        if (nativeAdView != null) nativeAdView.setNativeAd(null);
    }

    /** A grid ad slot (Discover, Profile) shows the ad in its native ad view. */
    public static void bindNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        nativeAdView.setNativeAd(nativeAd);
        nativeAdView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a short loggable form of an ID. Null or empty gives [EMPTY]. After trimming, 10 or
     * fewer characters give *** with the length, so abc gives *** (len=3) and a lone space gives
     * *** (len=0). Longer IDs keep the first 10 and last 4 characters around three dots. A
     * 14-character ID therefore shows every character once, while an 11-character ID shows three
     * of them twice, because the head and tail overlap.
     */
    public static String maskId(String id) {
        if (TextUtils.isEmpty(id)) return "[EMPTY]";

        String value = id.trim();

        if (value.length() <= 10) {
            return "*** (len=" + value.length() + ")";
        }

        return value.substring(0, 10)
                + "..."
                + value.substring(value.length() - 4)
                + " (len=" + value.length() + ")";
    }

    /**
     * Builds an AdConfig from the document, starting from new AdConfig() and overwriting only
     * fields whose value is found. Each field tries its key names in order at the top level, then
     * in maps one level down, and the first usable value wins. A null or missing snapshot returns
     * the defaults unchanged.
     */
    public static AdConfig parseConfig(DocumentSnapshot snap) {
        AdConfig out = new AdConfig();

        if (snap == null || !snap.exists()) {
            return out;
        }

        Boolean adsEnabled = AdManager.readBoolean(
                snap,
                "adsEnabled",
                "ads_enabled",
                "isAdsEnabled"
        );

        if (adsEnabled != null) {
            out.adsEnabled = adsEnabled;
        }

        String preferredNetwork = AdManager.readString(
                snap,
                "preferredNetwork",
                "preferred_network",
                "preferred_ad_network"
        );

        if (!TextUtils.isEmpty(preferredNetwork)) {
            out.preferredNetwork = preferredNetwork.trim();
        }

        Integer feedInterval = AdManager.readInt(
                snap,
                "feedAdInterval",
                "feed_ad_interval"
        );

        // Intervals are accepted only when positive. A feed_ad_interval stored as the string 4 is
        // parsed to 4 by readInt, while 0 or -1 leaves the default in place.
        if (feedInterval != null && feedInterval > 0) {
            out.feedAdInterval = feedInterval > 0 ? feedInterval : 5;
        }

        Integer storyInterval = AdManager.readInt(
                snap,
                "storyAdInterval",
                "story_ad_interval"
        );

        if (storyInterval != null && storyInterval > 0) {
            out.storyAdInterval = storyInterval > 0 ? storyInterval : 3;
        }

        // Four spellings are accepted for the refresh interval. The value is in seconds, and
        // loadBannerWithRefresh later raises anything under 10 to 10.
        Integer bannerRefresh = AdManager.readInt(
                snap,
                "bannerRefreshIntervalSec",
                "banner_refresh_interval_sec",
                "bannerRefreshInterval",
                "banner_refresh_interval"
        );

        if (bannerRefresh != null && bannerRefresh > 0) {
            out.bannerRefreshIntervalSec = bannerRefresh > 0 ? bannerRefresh : 30;
        }

        Boolean admobEnabled = AdManager.readBoolean(
                snap,
                "admobEnabled",
                "admob_enabled",
                "isAdmobEnabled",
                "is_admob_enabled"
        );

        if (admobEnabled != null) {
            out.admobEnabled = admobEnabled;
        }

        // appId and app_id are read as the AdMob app ID too, so a document that uses those generic
        // names sets it.
        String admobAppId = AdManager.readString(
                snap,
                "admobAppId",
                "admob_app_id",
                "appId",
                "app_id"
        );

        if (!TextUtils.isEmpty(admobAppId)) {
            out.admobAppId = admobAppId.trim();
        }

        String admobAppOpenId = AdManager.readString(
                snap,
                "admobAppOpenId",
                "admob_app_open_id",
                "app_open_id",
                "appOpenId"
        );

        if (!TextUtils.isEmpty(admobAppOpenId)) {
            out.admobAppOpenId = admobAppOpenId.trim();
        }

        // Several of these names are generic and also appear in the Yandex banner list below, so a
        // document holding only bannerId sets both feed banner IDs to the same value. Every name
        // is tried at the top level before any nested map is searched. A top-level bannerId
        // therefore beats a nested admobFeedBannerId.
        String admobFeedBannerId = AdManager.readString(
                snap,
                "admobFeedBannerId",
                "admob_feed_banner_id",
                "admob_banner_id",
                "admobBannerId",
                "feed_banner_id",
                "feedBannerId",
                "banner_id",
                "bannerId"
        );

        if (!TextUtils.isEmpty(admobFeedBannerId)) {
            out.admobFeedBannerId = admobFeedBannerId.trim();
        }

        // story_interstitial_id and storyInterstitialId are also read for the Yandex story
        // interstitial ID below, so one such key fills both.
        String admobStoryInterstitialId = AdManager.readString(
                snap,
                "admobStoryInterstitialId",
                "admob_story_interstitial_id",
                "admob_interstitial_id",
                "interstitial_id",
                "storyInterstitialId",
                "story_interstitial_id"
        );

        if (!TextUtils.isEmpty(admobStoryInterstitialId)) {
            out.admobStoryInterstitialId = admobStoryInterstitialId.trim();
        }

        // native_post_id, native_id, nativePostId and nativeId are shared with the Yandex native
        // post ID, so one generic key fills both networks.
        String admobNativePostId = AdManager.readString(
                snap,
                "admobNativePostId",
                "admob_native_post_id",
                "admob_native_id",
                "admobNativeId",
                "native_post_id",
                "native_id",
                "nativePostId",
                "nativeId"
        );

        if (!TextUtils.isEmpty(admobNativePostId)) {
            out.admobNativePostId = admobNativePostId.trim();
        }

        // story_native_id and storyNativeId are shared with the Yandex native story ID in the same
        // way.
        String admobNativeStoryId = AdManager.readString(
                snap,
                "admobNativeStoryId",
                "admob_native_story_id",
                "admob_story_native_id",
                "story_native_id",
                "storyNativeId"
        );

        if (!TextUtils.isEmpty(admobNativeStoryId)) {
            out.admobNativeStoryId = admobNativeStoryId.trim();
        }

        Boolean yandexEnabled = AdManager.readBoolean(
                snap,
                "yandexEnabled",
                "yandex_enabled",
                "isYandexEnabled",
                "is_yandex_enabled"
        );

        if (yandexEnabled != null) {
            out.yandexEnabled = yandexEnabled;
        }

        String yandexFeedBannerId = AdManager.readString(
                snap,
                "yandexFeedBannerId",
                "yandex_feed_banner_id",
                "yandex_banner_id",
                "feed_banner_id",
                "feedBannerId",
                "banner_id",
                "bannerId"
        );

        if (!TextUtils.isEmpty(yandexFeedBannerId)) {
            out.yandexFeedBannerId = yandexFeedBannerId.trim();
        }

        String yandexStoryInterstitialId = AdManager.readString(
                snap,
                "yandexStoryInterstitialId",
                "yandex_story_interstitial_id",
                "story_interstitial_id",
                "storyInterstitialId"
        );

        if (!TextUtils.isEmpty(yandexStoryInterstitialId)) {
            out.yandexStoryInterstitialId = yandexStoryInterstitialId.trim();
        }

        String yandexNativePostId = AdManager.readString(
                snap,
                "yandexNativePostId",
                "yandex_native_post_id",
                "yandex_native_id",
                "native_post_id",
                "native_id",
                "nativePostId",
                "nativeId"
        );

        if (!TextUtils.isEmpty(yandexNativePostId)) {
            out.yandexNativePostId = yandexNativePostId.trim();
        }

        String yandexNativeStoryId = AdManager.readString(
                snap,
                "yandexNativeStoryId",
                "yandex_native_story_id",
                "story_native_id",
                "storyNativeId"
        );

        if (!TextUtils.isEmpty(yandexNativeStoryId)) {
            out.yandexNativeStoryId = yandexNativeStoryId.trim();
        }

        Boolean useNativeAdsForFeed = AdManager.readBoolean(
                snap,
                "useNativeAdsForFeed",
                "use_native_ads_for_feed"
        );

        if (useNativeAdsForFeed != null) {
            out.useNativeAdsForFeed = useNativeAdsForFeed;
        }

        Boolean useNativeAdsForStory = AdManager.readBoolean(
                snap,
                "useNativeAdsForStory",
                "use_native_ads_for_story"
        );

        if (useNativeAdsForStory != null) {
            out.useNativeAdsForStory = useNativeAdsForStory;
        }

        return out;
    }

    /**
     * Returns the first usable value among the keys. A Boolean is returned as is. A String goes
     * through Boolean.parseBoolean, so only true in any letter case is true, and yes or 1 are
     * false. A Number is true when intValue is not 0, so 2 is true and 0.5 truncates to 0 and is
     * false. A present key holding another type, such as a map or null, is skipped and the next
     * key tried. Returns null when nothing fits, which callers treat as keeping the default.
     */
    public static Boolean readBoolean(DocumentSnapshot snap, String... keys) {
        if (snap == null) return null;

        for (String key : keys) {
            if (snap.contains(key)) {
                Object value = snap.get(key);

                if (value instanceof Boolean) {
                    return (Boolean) value;
                }

                if (value instanceof String) {
                    return Boolean.parseBoolean(((String) value).trim());
                }

                if (value instanceof Number) {
                    return ((Number) value).intValue() != 0;
                }
            }
        }

        // Also look one level deep in nested maps
        Map<?, ?> all = snap.getData();
        if (all != null) {
            // Each top-level map value is searched with the full key list before the next one.
            // When several nested maps hold a key, the first one in the map's iteration order
            // wins.
            for (Object nestedObj : all.values()) {
                if (!(nestedObj instanceof Map)) continue;

                Map<?, ?> nested = (Map<?, ?>) nestedObj;

                for (String key : keys) {
                    if (!nested.containsKey(key)) continue;

                    Object value = nested.get(key);

                    if (value instanceof Boolean) {
                        return (Boolean) value;
                    }

                    if (value instanceof String) {
                        return Boolean.parseBoolean(((String) value).trim());
                    }

                    if (value instanceof Number) {
                        return ((Number) value).intValue() != 0;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Uses the same search order as readBoolean. Numbers are truncated by intValue, so 4.9 gives
     * 4. Strings are trimmed and parsed, so a padded 6 gives 6, while 6.0 or abc throw inside the
     * try and the search moves to the next key. A Boolean value is skipped.
     */
    public static Integer readInt(DocumentSnapshot snap, String... keys) {
        if (snap == null) return null;

        for (String key : keys) {
            if (snap.contains(key)) {
                Object value = snap.get(key);

                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }

                if (value instanceof String) {
                    try {
                        return Integer.parseInt(((String) value).trim());
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        Map<?, ?> all = snap.getData();
        if (all != null) {
            for (Object nestedObj : all.values()) {
                if (!(nestedObj instanceof Map)) continue;

                Map<?, ?> nested = (Map<?, ?>) nestedObj;

                for (String key : keys) {
                    if (!nested.containsKey(key)) continue;

                    Object value = nested.get(key);

                    if (value instanceof Number) {
                        return ((Number) value).intValue();
                    }

                    if (value instanceof String) {
                        try {
                            return Integer.parseInt(((String) value).trim());
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Uses the same search order as readBoolean, but any non-null value becomes text, so the
     * number 42 gives 42. One pair of surrounding double quotes is removed and the rest trimmed. A
     * lone quote character is kept, because the strip needs a length of at least 2. An empty
     * result, or the text null in any case, counts as missing and the next key is tried.
     */
    public static String readString(DocumentSnapshot snap, String... keys) {
        if (snap == null) return null;

        for (String key : keys) {
            if (snap.contains(key)) {
                Object value = snap.get(key);

                if (value != null) {
                    String out = String.valueOf(value).trim();

                    if (out.startsWith("\"") && out.endsWith("\"") && out.length() >= 2) {
                        out = out.substring(1, out.length() - 1).trim();
                    }

                    if (!out.isEmpty() && !"null".equalsIgnoreCase(out)) {
                        return out;
                    }
                }
            }
        }

        Map<?, ?> all = snap.getData();
        if (all != null) {
            for (Object nestedObj : all.values()) {
                if (!(nestedObj instanceof Map)) continue;

                Map<?, ?> nested = (Map<?, ?>) nestedObj;

                for (String key : keys) {
                    if (!nested.containsKey(key)) continue;

                    Object value = nested.get(key);

                    if (value != null) {
                        String out = String.valueOf(value).trim();

                        if (out.startsWith("\"") && out.endsWith("\"") && out.length() >= 2) {
                            out = out.substring(1, out.length() - 1).trim();
                        }

                        if (!out.isEmpty() && !"null".equalsIgnoreCase(out)) {
                            return out;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Writes every config field under the keys initialize reads. It uses the same defaults for
     * non-positive intervals and a null network, and stores trimmed IDs. apply() writes
     * asynchronously, so the method returns before the file is on disk. c must be non-null; a null
     * context does nothing.
     */
    public static void saveConfig(Context context, AdConfig c) {
        if (context == null) return;

        context
                .getSharedPreferences(PREFS, 0)
                .edit()
                .putBoolean(KEY_ADS_ENABLED, c.adsEnabled)
                .putString(KEY_PREFERRED_NETWORK, c.preferredNetwork != null ? c.preferredNetwork : NET_RANDOM)
                .putInt(KEY_FEED_AD_INTERVAL, c.feedAdInterval > 0 ? c.feedAdInterval : 5)
                .putInt(KEY_STORY_AD_INTERVAL, c.storyAdInterval > 0 ? c.storyAdInterval : 3)
                .putInt(KEY_BANNER_REFRESH, c.bannerRefreshIntervalSec > 0 ? c.bannerRefreshIntervalSec : 30)
                .putBoolean(KEY_ADMOB_ENABLED, c.admobEnabled)
                .putString(KEY_ADMOB_APP_ID, c.getAdmobAppId())
                .putString(KEY_ADMOB_FEED_BANNER, c.admobFeedBannerId != null ? c.admobFeedBannerId.trim() : DEFAULT_ADMOB_FEED_BANNER)
                .putString(KEY_ADMOB_STORY_INTERSTITIAL, c.admobStoryInterstitialId != null ? c.admobStoryInterstitialId.trim() : DEFAULT_ADMOB_STORY_INTERSTITIAL)
                .putString(KEY_ADMOB_NATIVE_POST, c.admobNativePostId != null ? c.admobNativePostId.trim() : DEFAULT_ADMOB_NATIVE_POST)
                .putString(KEY_ADMOB_NATIVE_STORY, c.admobNativeStoryId != null ? c.admobNativeStoryId.trim() : DEFAULT_ADMOB_NATIVE_STORY)
                .putString(KEY_ADMOB_APP_OPEN, c.admobAppOpenId != null ? c.admobAppOpenId.trim() : DEFAULT_ADMOB_APP_OPEN)
                .putBoolean(KEY_YANDEX_ENABLED, c.yandexEnabled)
                .putString(KEY_YANDEX_FEED_BANNER, c.yandexFeedBannerId != null ? c.yandexFeedBannerId.trim() : DEFAULT_YANDEX_FEED_BANNER)
                .putString(KEY_YANDEX_STORY_INTERSTITIAL, c.yandexStoryInterstitialId != null ? c.yandexStoryInterstitialId.trim() : DEFAULT_YANDEX_STORY_INTERSTITIAL)
                .putString(KEY_YANDEX_NATIVE_POST, c.yandexNativePostId != null ? c.yandexNativePostId.trim() : DEFAULT_YANDEX_NATIVE_POST)
                .putString(KEY_YANDEX_NATIVE_STORY, c.yandexNativeStoryId != null ? c.yandexNativeStoryId.trim() : DEFAULT_YANDEX_NATIVE_STORY)
                .putBoolean(KEY_USE_NATIVE_FEED, c.useNativeAdsForFeed)
                .putBoolean(KEY_USE_NATIVE_STORY, c.useNativeAdsForStory)
                .apply();
    }

    /**
     * Puts the app ID under the AdMob application-ID meta-data name in the Bundle of the
     * ApplicationInfo returned by the package manager. Nothing happens for a null context or an
     * empty ID, and any error, including the package not being found, is swallowed.
     */
    public static void writeAdMobAppIdMetadata(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) return;

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );

            if (info != null && info.metaData != null) {
                info.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
            }

        } catch (Throwable e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Preloads one feed and one story native ad, at most once per 15 s window and only while ads
     * are on. lastLoadTime is updated before the preloads, so a window is used up even when both
     * preloads return early.
     */
    public final void refreshAds(Context context) {
        if (context == null || !config.adsEnabled) return;

        long now = System.currentTimeMillis();

        if (now - lastLoadTime < NATIVE_PRELOAD_MIN_INTERVAL_MS) {
            return;
        }

        lastLoadTime = now;

        preloadFeedNativeAd(context);
        preloadStoryNativeAd(context);
    }

    /**
     * Requests one native ad for the feed queue with the application context, so the loader holds
     * no activity. The queue-size check comes before compareAndSet, so a full queue never takes
     * the loading flag. The ad unit is the native post ID, else the feed banner ID, as chosen by
     * getAdmobNativeId.
     */
    public final void preloadFeedNativeAd(Context context) {
        if (context == null) return;

        if (!config.adsEnabled || !config.admobEnabled) return;

        if (feedNativeQueue.size() >= MAX_PRELOADED_NATIVE) return;

        if (!feedNativeLoading.compareAndSet(false, true)) return;

        final Context ctx = context.getApplicationContext();
        String adUnitId = getAdmobNativeId();

        if (TextUtils.isEmpty(adUnitId)) {
            feedNativeLoading.set(false);
            return;
        }

        try {
            // Media aspect ratio 1 is the library's any-ratio value, and video starts muted.
            AdLoader adLoader = new AdLoader.Builder(ctx, adUnitId)
                    .forNativeAd(new FeedNativeAdLoadedListener(this, 0))
                    .withAdListener(
                            new AdmobLoadFailureListener(this, adUnitId, 0)
                    )
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setMediaAspectRatio(1)
                                    .setVideoOptions(
                                            new VideoOptions.Builder()
                                                    .setStartMuted(true)
                                                    .build()
                                    )
                                    .build()
                    )
                    .build();

            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        } catch (Throwable e) {
            feedNativeLoading.set(false);
        }
    }

    /**
     * Follows the same pattern as preloadFeedNativeAd for the story queue, reading config once
     * into c. The ad unit is the AdMob native story ID, else the story interstitial ID. Preloading
     * uses AdMob alone; Yandex settings are not consulted.
     */
    public final void preloadStoryNativeAd(Context context) {
        if (context == null) return;

        AdConfig c = config;

        if (!c.adsEnabled || !c.admobEnabled) return;

        if (storyNativeQueue.size() >= MAX_PRELOADED_NATIVE) return;

        if (!storyNativeLoading.compareAndSet(false, true)) return;

        final Context ctx = context.getApplicationContext();
        String adUnitId = !TextUtils.isEmpty(c.admobNativeStoryId != null ? c.admobNativeStoryId.trim() : "")
                ? c.admobNativeStoryId.trim()
                : (c.admobStoryInterstitialId != null ? c.admobStoryInterstitialId.trim() : "");

        if (TextUtils.isEmpty(adUnitId)) {
            storyNativeLoading.set(false);
            return;
        }

        try {
            // Aspect ratio 3 is the library's portrait value, in line with the full-screen story
            // layout.
            AdLoader adLoader = new AdLoader.Builder(ctx, adUnitId)
                    .forNativeAd(new FeedNativeAdLoadedListener(this, 1))
                    .withAdListener(
                            new AdmobLoadFailureListener(this, adUnitId, 1)
                    )
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setMediaAspectRatio(3)
                                    .setVideoOptions(
                                            new VideoOptions.Builder()
                                                    .setStartMuted(true)
                                                    .build()
                                    )
                                    .build()
                    )
                    .build();

            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        } catch (Throwable e) {
            storyNativeLoading.set(false);
        }
    }

    /**
     * Decides which network a banner uses. Ads off, or both networks off, gives none. Exactly one
     * network on gives that one, whatever the preference. With both on, admob or yandex in any
     * letter case is honoured, and random or null flips a coin. Any other text gives both,
     * including both itself and a value with spaces around it, since no trim happens here.
     */
    public final String chooseNetwork() {
        AdConfig c = config;

        if (!c.adsEnabled) return NET_NONE;

        boolean admobEnabled = c.admobEnabled;
        boolean yandexEnabled = c.yandexEnabled;

        if (!admobEnabled && !yandexEnabled) return NET_NONE;
        if (admobEnabled && !yandexEnabled) return NET_ADMOB;
        if (!admobEnabled && yandexEnabled) return NET_YANDEX;

        String preferred = c.preferredNetwork != null
                ? c.preferredNetwork
                : NET_RANDOM;

        if (NET_ADMOB.equalsIgnoreCase(preferred)) return NET_ADMOB;
        if (NET_YANDEX.equalsIgnoreCase(preferred)) return NET_YANDEX;
        if (NET_RANDOM.equalsIgnoreCase(preferred)) return random.nextBoolean() ? NET_ADMOB : NET_YANDEX;

        return NET_BOTH;
    }

    /**
     * Returns the native post ID when it is non-blank after trimming, otherwise the feed banner
     * ID, otherwise empty. For example, a native ID made only of spaces with a banner ID B returns
     * B. Config is read once, so both fields come from the same AdConfig.
     */
    public final String getAdmobNativeId() {
        AdConfig c = config;

        String adUnitId = !TextUtils.isEmpty(c.admobNativePostId != null ? c.admobNativePostId.trim() : "")
                ? c.admobNativePostId.trim()
                : (c.admobFeedBannerId != null ? c.admobFeedBannerId.trim() : "");

        return adUnitId != null ? adUnitId.trim() : "";
    }

    /**
     * Removes the container's pending refresh from both the map and the view's message queue.
     * Null, or a container with no pending refresh, is a no-op.
     */
    public final void cancelBannerRefresh(FrameLayout adContainer) {
        if (adContainer == null) return;

        Runnable existing = pendingRefreshes.remove(adContainer);

        if (existing != null) {
            adContainer.removeCallbacks(existing);
        }
    }

    /**
     * Stops the refresh, calls destroy() on each AdMob or Yandex banner child so the SDK releases
     * it, then detaches all children. Errors are swallowed, so the container may be left partly
     * cleared.
     */
    public final void destroyBanners(FrameLayout adContainer) {
        if (adContainer == null) return;

        cancelBannerRefresh(adContainer);

        try {
            // Children are only destroyed inside the loop and removed afterwards in one call, so
            // indices do not shift while iterating.
            for (int i = 0; i < adContainer.getChildCount(); i++) {
                View child = adContainer.getChildAt(i);

                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                } else if (child instanceof BannerAdView) {
                    ((BannerAdView) child).destroy();
                }
            }

            adContainer.removeAllViews();

        } catch (Throwable ignored) {
        }
    }

    /**
     * Chooses a network per call and starts one banner load. This method only ever hides the
     * container and never makes it visible. The container must be non-null.
     */
    public final void loadBannerForNetwork(FrameLayout adContainer, Context context) {
        if (context == null) return;

        if (!config.adsEnabled) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        String choice = chooseNetwork();

        if (NET_NONE.equalsIgnoreCase(choice)) {
            adContainer.setVisibility(View.GONE);
            return;
        }

        // Each first attempt receives the other network's enabled flag, so fallback is offered
        // only when that network is on. The two loaders check config again before falling back.
        boolean yandexEnabled = config.yandexEnabled;
        boolean admobEnabled = config.admobEnabled;

        if (NET_ADMOB.equalsIgnoreCase(choice)) {
            loadAdmobBanner(adContainer, context, yandexEnabled);

        } else if (NET_YANDEX.equalsIgnoreCase(choice)) {
            loadYandexBanner(adContainer, context, admobEnabled);

        } else if (NET_RANDOM.equalsIgnoreCase(choice)) {
            if (random.nextBoolean()) {
                loadAdmobBanner(adContainer, context, yandexEnabled);
            } else {
                loadYandexBanner(adContainer, context, admobEnabled);
            }

        } else {
            // "both": alternate between the two networks
            if (networkCounter.getAndIncrement() % 2 == 0) {
                loadAdmobBanner(adContainer, context, yandexEnabled);
            } else {
                loadYandexBanner(adContainer, context, admobEnabled);
            }
        }
    }

    /**
     * Loads a standard AdMob banner from the feed banner ID, else the native post ID. When no ID
     * exists or setup throws, it tries Yandex with fallbackAdmob false, so neither method calls
     * the other again. Without fallback it hides the container only when it has no children, so a
     * banner already shown stays up during a refresh. The new AdView is not added here; it goes,
     * with the container and the flag, to AdmobBannerListener.
     */
    public final void loadAdmobBanner(FrameLayout adContainer, Context context, boolean fallbackYandex) {
        AdConfig c = config;

        String adId = !TextUtils.isEmpty(c.admobFeedBannerId != null ? c.admobFeedBannerId.trim() : "")
                ? c.admobFeedBannerId.trim()
                : (c.admobNativePostId != null ? c.admobNativePostId.trim() : "");

        adId = adId != null ? adId.trim() : "";

        if (TextUtils.isEmpty(adId)) {
            if (fallbackYandex && config.yandexEnabled) {
                loadYandexBanner(adContainer, context, false);
            } else if (adContainer.getChildCount() == 0) {
                adContainer.setVisibility(View.GONE);
            }
            return;
        }

        try {
            maskId(adId);

            AdView adView = new AdView(context);

            adView.setAdUnitId(adId);
            // AdSize.BANNER is the fixed 320 x 50 dp size. MATCH_PARENT width with CENTER gravity
            // keeps it centred in a wider container.
            adView.setAdSize(AdSize.BANNER);

            FrameLayout.LayoutParams policy = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            policy.gravity = Gravity.CENTER;

            adView.setLayoutParams(policy);

            adView.setAdListener(
                    new AdmobBannerListener(
                            this,
                            context,
                            adContainer,
                            adView,
                            adId,
                            fallbackYandex
                    )
            );

            // The listener is set before loadAd, so the result of this request reaches it.
            adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        } catch (Throwable e) {
            String msg = e.getMessage();

            if (fallbackYandex && config.yandexEnabled) {
                loadYandexBanner(adContainer, context, false);
            } else if (adContainer.getChildCount() == 0) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of loadAdmobBanner for Yandex. It uses the feed banner ID, else the native post ID,
     * and falls back to AdMob with fallbackYandex false. The view is handed to
     * YandexBannerListener instead of being added here.
     */
    public final void loadYandexBanner(FrameLayout adContainer, Context context, boolean fallbackAdmob) {
        AdConfig c = config;

        String adId = !TextUtils.isEmpty(c.yandexFeedBannerId != null ? c.yandexFeedBannerId.trim() : "")
                ? c.yandexFeedBannerId.trim()
                : (c.yandexNativePostId != null ? c.yandexNativePostId.trim() : "");

        adId = adId != null ? adId.trim() : "";

        if (TextUtils.isEmpty(adId)) {
            if (fallbackAdmob && config.admobEnabled) {
                loadAdmobBanner(adContainer, context, false);
            } else if (adContainer.getChildCount() == 0) {
                adContainer.setVisibility(View.GONE);
            }
            return;
        }

        try {
            maskId(adId);

            BannerAdView adView = new BannerAdView(context);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int w = dm.widthPixels;
            // Screen width in dp, rounded, then 320 if it comes out non-positive and capped at
            // 360. 1080 px at density 2.625 gives 411, capped to 360; 720 px at density 2.0 gives
            // exactly 360.
            int dp = Math.round(w / dm.density);

            if (dp <= 0) dp = 320;

            dp = Math.min(dp, 360);

            adView.setAdSize(BannerAdSize.sticky(context, dp));

            FrameLayout.LayoutParams policy = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            policy.gravity = Gravity.CENTER;

            adView.setLayoutParams(policy);

            adView.setBannerAdEventListener(new YandexBannerListener(
                    this,
                    context,
                    adContainer,
                    adView,
                    adId,
                    fallbackAdmob
            ));

            adView.loadAd(new AdRequest.Builder(adId).build());

        } catch (Throwable e) {
            String msg = e.getMessage();

            if (fallbackAdmob && config.admobEnabled) {
                loadAdmobBanner(adContainer, context, false);
            } else if (adContainer.getChildCount() == 0) {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a feed slot with an AdMob native ad. If AdMob is off or no native ID exists, it goes
     * to the Yandex banner-slot path with mainFailed true, or else hides both views and calls
     * binder.scheduleAd(). Trace with AdMob on, no AdMob IDs, and Yandex on but without IDs: the
     * Yandex slot finds no ID and calls loadAdmobSlot with fallback false, which finds none either
     * and hides the slot. nativeAdView must be non-null.
     */
    public final void loadNativeSlot(AdSlotBinder binder,
                                     Context context,
                                     FrameLayout adLayout,
                                     NativeAdView nativeAdView,
                                     boolean fallbackYandex) {

        String adUnitId = getAdmobNativeId();

        if (!config.admobEnabled || TextUtils.isEmpty(adUnitId)) {
            if (fallbackYandex && config.yandexEnabled) {
                loadYandexSlotOrFallback(binder, context, adLayout, nativeAdView, true);
            } else {
                nativeAdView.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                binder.scheduleAd();
            }
            return;
        }

        // poll removes the ad, so a cached ad is shown once. preloadFeedNativeAd right after
        // requests a replacement, subject to its own guards.
        NativeAd cachedAd = feedNativeQueue.poll();

        if (cachedAd != null) {
            bindAdmobNativeFeed(cachedAd, nativeAdView, adLayout);
            nativeAdView.setVisibility(View.VISIBLE);
            preloadFeedNativeAd(context);
            // applyFullWidthLayout is called here only on the cached path. A fresh request hands
            // binder to NativeSlotLoadedListener instead.
            binder.applyFullWidthLayout();
            return;
        }

        try {
            maskId(adUnitId);

            // The fresh request uses the caller's context rather than the application context. Its
            // options match preloadFeedNativeAd, so cached and fresh ads are requested the same
            // way.
            AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(new NativeSlotLoadedListener(
                            this,
                            nativeAdView,
                            adLayout,
                            adUnitId,
                            context,
                            binder,
                            0
                    ))
                    .withAdListener(new AdmobNativeListener(
                            this,
                            adUnitId,
                            fallbackYandex,
                            nativeAdView,
                            adLayout,
                            context,
                            binder
                    ))
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setMediaAspectRatio(1)
                                    .setVideoOptions(
                                            new VideoOptions.Builder()
                                                    .setStartMuted(true)
                                                    .build()
                                    )
                                    .build()
                    )
                    .build();

            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        } catch (Throwable e) {
            String msg = e.getMessage();

            if (fallbackYandex && config.yandexEnabled) {
                loadYandexSlotOrFallback(binder, context, adLayout, nativeAdView, true);
            } else {
                nativeAdView.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                binder.scheduleAd();
            }
        }
    }

    /**
     * Routes a slot to Yandex when it is enabled. Otherwise it tries the AdMob banner slot once,
     * with fallback false, if mainFailed and AdMob is on; failing that it hides the slot and lets
     * the binder schedule the next ad.
     */
    public final void loadYandexSlotOrFallback(AdSlotBinder binder,
                                               Context context,
                                               FrameLayout adLayout,
                                               NativeAdView nativeAdView,
                                               boolean mainFailed) {

        if (!config.yandexEnabled) {
            if (mainFailed && config.admobEnabled) {
                loadAdmobSlot(binder, context, adLayout, nativeAdView, false);
            } else {
                nativeAdView.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                binder.scheduleAd();
            }
            return;
        }

        loadYandexBannerSlot(binder, context, adLayout, nativeAdView, mainFailed);
    }

    /**
     * Shows a Yandex banner in the slot's banner layout in place of a native ad. Unlike
     * loadYandexBanner, it clears adLayout and adds the banner before loading. mainFailed means
     * AdMob was tried first: an empty ID or a setup error then goes to loadAdmobSlot with fallback
     * false. Otherwise the slot is hidden and binder.scheduleAd() is called. nativeAdView may be
     * null here.
     */
    public final void loadYandexBannerSlot(AdSlotBinder binder,
                                           Context context,
                                           FrameLayout adLayout,
                                           NativeAdView nativeAdView,
                                           boolean mainFailed) {

        AdConfig c = config;

        String adId = !TextUtils.isEmpty(c.yandexFeedBannerId != null ? c.yandexFeedBannerId.trim() : "")
                ? c.yandexFeedBannerId.trim()
                : (c.yandexNativePostId != null ? c.yandexNativePostId.trim() : "");

        adId = adId != null ? adId.trim() : "";

        if (TextUtils.isEmpty(adId)) {
            if (mainFailed && config.admobEnabled) {
                loadAdmobSlot(binder, context, adLayout, nativeAdView, false);
            } else {
                adLayout.setVisibility(View.GONE);

                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }

                binder.scheduleAd();
            }
            return;
        }

        try {
            maskId(adId);

            // Clearing first leaves the new banner as the only child of adLayout.
            adLayout.removeAllViews();

            BannerAdView adView = new BannerAdView(context);

            int containerW = adLayout.getWidth();

            if (containerW <= 0 && nativeAdView != null) {
                containerW = nativeAdView.getWidth();
            }

            if (containerW <= 0) {
                containerW = context.getResources().getDisplayMetrics().widthPixels;
            }

            // Width is taken from the banner layout, then the native view, then the screen,
            // because views not yet laid out report 0. The dp value is truncated and not capped,
            // so 1079 px at density 3.0 gives 359.
            int widthDp = (int) (containerW / context.getResources().getDisplayMetrics().density);

            if (widthDp <= 0) widthDp = 320;

            adView.setAdSize(BannerAdSize.sticky(context, widthDp));

            FrameLayout.LayoutParams policy = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            policy.gravity = Gravity.CENTER;

            adView.setLayoutParams(policy);

            adLayout.addView(adView);

            adView.setBannerAdEventListener(new YandexSlotBannerListener(
                    this,
                    adLayout,
                    nativeAdView,
                    adId,
                    binder,
                    mainFailed,
                    context
            ));

            adView.loadAd(new AdRequest.Builder(adId).build());

        } catch (Throwable e) {
            String msg = e.getMessage();

            if (mainFailed && config.admobEnabled) {
                loadAdmobSlot(binder, context, adLayout, nativeAdView, false);
            } else {
                adLayout.setVisibility(View.GONE);

                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }

                binder.scheduleAd();
            }
        }
    }

    /**
     * AdMob counterpart of loadYandexBannerSlot. It shows an anchored adaptive banner, not a
     * native ad, using the feed banner ID first and the native post ID second. Fallback calls
     * loadYandexBannerSlot with mainFailed false, which then hides the slot instead of coming back
     * here. Only Exception is caught, so an Error thrown during setup reaches the caller.
     */
    public final void loadAdmobSlot(AdSlotBinder binder,
                                    Context context,
                                    FrameLayout adLayout,
                                    NativeAdView nativeAdView,
                                    boolean fallbackYandex) {

        AdConfig c = config;

        String adUnitId = !TextUtils.isEmpty(c.admobFeedBannerId != null ? c.admobFeedBannerId.trim() : "")
                ? c.admobFeedBannerId.trim()
                : (c.admobNativePostId != null ? c.admobNativePostId.trim() : "");

        adUnitId = adUnitId != null ? adUnitId.trim() : "";

        if (TextUtils.isEmpty(adUnitId)) {
            if (fallbackYandex && config.yandexEnabled) {
                loadYandexBannerSlot(binder, context, adLayout, nativeAdView, false);
            } else {
                adLayout.setVisibility(View.GONE);

                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }

                binder.scheduleAd();
            }
            return;
        }

        try {
            maskId(adUnitId);

            adLayout.removeAllViews();

            AdView adView = new AdView(context);

            adView.setAdUnitId(adUnitId);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            int containerW = adLayout.getWidth();

            if (containerW <= 0 && nativeAdView != null) {
                containerW = nativeAdView.getWidth();
            }

            if (containerW <= 0) {
                containerW = dm.widthPixels;
            }

            int widthDp = (int) (containerW / dm.density);

            if (widthDp <= 0) widthDp = 320;

            // The adaptive size takes the width in dp computed above and lets the SDK choose the
            // height for the current orientation.
            adView.setAdSize(
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            context,
                            widthDp
                    )
            );

            FrameLayout.LayoutParams policy = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            policy.gravity = Gravity.CENTER;

            adView.setLayoutParams(policy);

            adLayout.addView(adView);

            adView.setAdListener(new AdmobNativeListener(
                    this,
                    adLayout,
                    nativeAdView,
                    adUnitId,
                    binder,
                    fallbackYandex,
                    context
            ));

            adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        } catch (Exception e) {
            String msg = e.getMessage();

            if (fallbackYandex && config.yandexEnabled) {
                loadYandexBannerSlot(binder, context, adLayout, nativeAdView, false);
            } else {
                adLayout.setVisibility(View.GONE);

                if (nativeAdView != null) {
                    nativeAdView.setVisibility(View.GONE);
                }

                binder.scheduleAd();
            }
        }
    }

    /**
     * Shows an AdMob native ad in the story view and returns whether an ad is under way. It
     * returns true when a cached ad is bound or a request was started, and otherwise the result of
     * the Yandex path. It returns false after hiding the view and calling delegate.restoreStory().
     * A true result does not mean the request will succeed, since its outcome reaches the
     * listeners later. The ad unit is the native story ID, else the story interstitial ID.
     */
    public final boolean loadStoryNativeSlot(NativeAdView nativeAdView,
                                             ImageView fallbackImageView,
                                             ViewStoryActivity activity,
                                             boolean fallbackYandex,
                                             TaggedAdapter delegate) {

        AdConfig c = config;

        String adUnitId = !TextUtils.isEmpty(c.admobNativeStoryId != null ? c.admobNativeStoryId.trim() : "")
                ? c.admobNativeStoryId.trim()
                : (c.admobStoryInterstitialId != null ? c.admobStoryInterstitialId.trim() : "");

        adUnitId = adUnitId != null ? adUnitId.trim() : "";

        if (TextUtils.isEmpty(adUnitId)) {
            if (fallbackYandex && config.yandexEnabled) {
                return loadYandexStoryNative(
                        nativeAdView,
                        fallbackImageView,
                        activity,
                        false,
                        delegate
                );
            }

            nativeAdView.setVisibility(View.GONE);
            delegate.restoreStory();
            return false;
        }

        // A cached ad is bound at once and delegate.retryStory() is called. preloadStoryNativeAd
        // then fetches the next ad through the activity's application context.
        NativeAd cachedAd = storyNativeQueue.poll();

        if (cachedAd != null) {
            bindStoryNativeAd(cachedAd, nativeAdView, fallbackImageView);
            preloadStoryNativeAd(activity);
            delegate.retryStory();
            return true;
        }

        try {
            maskId(adUnitId);

            AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                    .forNativeAd(new NativeSlotLoadedListener(
                            this,
                            nativeAdView,
                            fallbackImageView,
                            adUnitId,
                            activity,
                            delegate,
                            1
                    ))
                    .withAdListener(new AdmobNativeListener(
                            this,
                            delegate,
                            fallbackImageView,
                            nativeAdView,
                            activity,
                            adUnitId,
                            fallbackYandex
                    ))
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setMediaAspectRatio(3)
                                    .setVideoOptions(
                                            new VideoOptions.Builder()
                                                    .setStartMuted(true)
                                                    .build()
                                    )
                                    .build()
                    )
                    .build();

            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

            // True here means only that a request was sent.
            return true;

        } catch (Throwable e) {
            String msg = e.getMessage();

            if (fallbackYandex && config.yandexEnabled) {
                return loadYandexStoryNative(
                        nativeAdView,
                        fallbackImageView,
                        activity,
                        false,
                        delegate
                );
            }

            nativeAdView.setVisibility(View.GONE);
            delegate.restoreStory();
            return false;
        }
    }

    /**
     * Yandex story path. Its ID order differs from the AdMob one: story interstitial ID, then
     * native story ID, then feed banner ID. Fallback calls loadStoryNativeSlot with fallbackYandex
     * false, and that call does not itself come back here, so the methods recurse at most one hop
     * each way.
     */
    public final boolean loadYandexStoryNative(NativeAdView nativeAdView,
                                               ImageView fallbackImageView,
                                               ViewStoryActivity activity,
                                               boolean fallbackAdmob,
                                               TaggedAdapter delegate) {

        AdConfig c = config;

        String adId = !TextUtils.isEmpty(c.yandexStoryInterstitialId != null ? c.yandexStoryInterstitialId.trim() : "")
                ? c.yandexStoryInterstitialId.trim()
                : (c.yandexNativeStoryId != null ? c.yandexNativeStoryId.trim() : "");

        if (TextUtils.isEmpty(adId)) {
            adId = c.yandexFeedBannerId != null ? c.yandexFeedBannerId.trim() : "";
        }

        adId = adId != null ? adId.trim() : "";

        if (TextUtils.isEmpty(adId)) {
            if (fallbackAdmob && config.admobEnabled) {
                return loadStoryNativeSlot(
                        nativeAdView,
                        fallbackImageView,
                        activity,
                        false,
                        delegate
                );
            }

            nativeAdView.setVisibility(View.GONE);
            delegate.restoreStory();
            return false;
        }

        try {
            maskId(adId);

            // Removing the previously tagged banner first keeps repeated calls from stacking
            // banners inside the native view. bindStoryNativeAd removes the same tag when an AdMob
            // ad takes over.
            View oldView = nativeAdView.findViewWithTag("YANDEX_STORY_VIEW");

            if (oldView != null && oldView.getParent() instanceof ViewGroup) {
                ((ViewGroup) oldView.getParent()).removeView(oldView);
            }

            BannerAdView storyBanner = new BannerAdView(activity);

            storyBanner.setTag("YANDEX_STORY_VIEW");

            DisplayMetrics dm = activity.getResources().getDisplayMetrics();

            // Full screen width in dp, truncated, 320 when non-positive, and not capped.
            int widthDp = (int) (dm.widthPixels / dm.density);

            if (widthDp <= 0) widthDp = 320;

            storyBanner.setAdSize(BannerAdSize.sticky(activity, widthDp));

            FrameLayout.LayoutParams policy = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            policy.gravity = Gravity.CENTER;

            storyBanner.setLayoutParams(policy);

            storyBanner.setBannerAdEventListener(new YandexSlotBannerListener(
                    this,
                    delegate,
                    fallbackImageView,
                    nativeAdView,
                    activity,
                    adId,
                    fallbackAdmob
            ));

            // The banner is added to the native ad view itself. The listener was set just before,
            // so no event from this load is missed.
            nativeAdView.addView(storyBanner);

            storyBanner.loadAd(new AdRequest.Builder(adId).build());

            return true;

        } catch (Throwable e) {
            String msg = e.getMessage();

            if (fallbackAdmob && config.admobEnabled) {
                return loadStoryNativeSlot(
                        nativeAdView,
                        fallbackImageView,
                        activity,
                        false,
                        delegate
                );
            }

            nativeAdView.setVisibility(View.GONE);
            delegate.restoreStory();
            return false;
        }
    }

    /**
     * Fills the feed native layout from an AdMob ad. It hides the banner layout and re-shows the
     * parts hideNativeAdChrome may have hidden. Each view it finds is filled and registered with
     * the NativeAdView before setNativeAd, as the SDK expects. Any exception stops binding and is
     * swallowed, leaving whatever was set so far.
     */
    public final void bindAdmobNativeFeed(NativeAd nativeAd,
                                          NativeAdView nativeAdView,
                                          FrameLayout adLayout) {

        try {
            Context context = nativeAdView.getContext();

            adLayout.setVisibility(View.GONE);

            showNativeAdViews(nativeAdView);

            TextView headline = nativeAdView.findViewById(R.id.txtAdHeadline);
            TextView body = nativeAdView.findViewById(R.id.txtAdBody);
            TextView cta = nativeAdView.findViewById(R.id.btnAdCta);
            ImageView icon = nativeAdView.findViewById(R.id.imgAdIcon);

            TextView advertiserName = nativeAdView.findViewById(R.id.txtAdAdvertiserName);
            TextView domainText = nativeAdView.findViewById(R.id.txtAdDomain);
            TextView priceOrStore = nativeAdView.findViewById(R.id.txtAdPriceOrStore);
            TextView offerTag = nativeAdView.findViewById(R.id.txtAdOfferTag);
            ImageView verifiedIcon = nativeAdView.findViewById(R.id.imgAdVerified);

            MediaView mediaView = nativeAdView.findViewById(R.id.adMediaView);
            View videoIndicator = nativeAdView.findViewById(R.id.layoutAdVideoIndicator);
            TextView videoLabel = nativeAdView.findViewById(R.id.txtAdVideoLabel);
            View soundToggle = nativeAdView.findViewById(R.id.btnAdSoundToggle);
            ImageView soundIcon = nativeAdView.findViewById(R.id.imgAdSoundIcon);

            if (headline != null) {
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    headline.setText(nativeAd.getHeadline());
                    headline.setVisibility(View.VISIBLE);
                } else {
                    headline.setVisibility(View.GONE);
                }

                nativeAdView.setHeadlineView(headline);
            }

            if (body != null) {
                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    body.setText(nativeAd.getBody());
                    body.setVisibility(View.VISIBLE);
                } else {
                    body.setVisibility(View.GONE);
                }

                nativeAdView.setBodyView(body);
            }

            if (cta != null) {
                String safeCta = cleanCallToAction(nativeAd.getCallToAction());

                cta.setText(safeCta);
                cta.setVisibility(View.VISIBLE);

                nativeAdView.setCallToActionView(cta);
            }

            if (icon != null) {
                if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                    icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                } else {
                    icon.setImageResource(R.drawable.app_logo);
                }

                nativeAdView.setIconView(icon);
            }

            if (advertiserName != null) {
                // The advertiser label falls back to the headline, then to a fixed text. The
                // domain line shows the store when present; otherwise it shows the advertiser
                // lowercased with all but a to z and 0 to 9 removed, so Acme Games! becomes
                // acmegames.
                String advertiser = !TextUtils.isEmpty(nativeAd.getAdvertiser())
                        ? nativeAd.getAdvertiser()
                        : (!TextUtils.isEmpty(nativeAd.getHeadline())
                        ? nativeAd.getHeadline()
                        : "Sponsored Partner");

                advertiserName.setText(advertiser);
                nativeAdView.setAdvertiserView(advertiserName);

                if (domainText != null) {
                    if (!TextUtils.isEmpty(nativeAd.getStore())) {
                        domainText.setText(nativeAd.getStore());
                        domainText.setVisibility(View.VISIBLE);
                    } else {
                        String clean = advertiser.toLowerCase().replaceAll("[^a-z0-9]", "");
                        domainText.setText(clean);
                        domainText.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (verifiedIcon != null) {
                verifiedIcon.setVisibility(View.VISIBLE);
            }

            if (priceOrStore != null) {
                String store = nativeAd.getStore();
                String price = nativeAd.getPrice();

                if (TextUtils.isEmpty(store) && TextUtils.isEmpty(price)) {
                    priceOrStore.setVisibility(View.GONE);
                } else {
                    // Price and store are joined with a bullet only when both exist. Price 1.99
                    // with store Shop gives 1.99, bullet, Shop, while store alone gives Shop.
                    String finalText = (!TextUtils.isEmpty(price) ? price : "") + (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(store) ? " \u2022 " : "") + (!TextUtils.isEmpty(store) ? store : "");
                    priceOrStore.setText(finalText);
                    priceOrStore.setVisibility(View.VISIBLE);
                }

                nativeAdView.setPriceView(priceOrStore);
            }

            if (offerTag != null) {
                // The rating tag shows a star before the number, for example 4.5. It is hidden for
                // a null or zero rating.
                if (nativeAd.getStarRating() != null && nativeAd.getStarRating() > 0.0) {
                    offerTag.setText("\u2b50 " + nativeAd.getStarRating());
                    offerTag.setVisibility(View.VISIBLE);
                } else {
                    offerTag.setVisibility(View.GONE);
                }
            }

            if (mediaView != null) {
                MediaContent mediaContent = nativeAd.getMediaContent();

                mediaView.setVisibility(View.VISIBLE);
                mediaView.setMediaContent(mediaContent);

                nativeAdView.setMediaView(mediaView);

                // For video with a controller and both sound views present, the toggle is shown.
                // One SoundIconUpdater is run once now and shared with the click listener and the
                // video lifecycle callbacks. The video indicator is hidden in both branches.
                boolean hasVideo = mediaContent != null && mediaContent.hasVideoContent();

                if (videoIndicator != null) {
                    videoIndicator.setVisibility(View.GONE);
                }

                if (hasVideo) {
                    VideoController controller = mediaContent.getVideoController();

                    if (controller != null && soundToggle != null && soundIcon != null) {
                        soundToggle.setVisibility(View.VISIBLE);

                        SoundIconUpdater updateIcon = new SoundIconUpdater(1, controller, soundIcon);

                        updateIcon.run();

                        soundToggle.setOnClickListener(new SoundToggleClickListener(25, controller, updateIcon));

                        controller.setVideoLifecycleCallbacks(new AdVideoLifecycleCallbacks(
                                this,
                                updateIcon,
                                mediaView,
                                mediaContent,
                                nativeAdView,
                                context
                        ));
                    }
                } else {
                    if (videoIndicator != null) {
                        videoIndicator.setVisibility(View.GONE);
                    }

                    if (soundToggle != null) {
                        soundToggle.setVisibility(View.GONE);
                    }
                }

                // Posted to the media view's queue, so the task runs on the UI thread after this
                // binding pass returns. It receives the same views, context and media content.
                mediaView.post(new MediaLayoutTask(mediaView, nativeAdView, context, mediaContent, 7, false));
            }

            nativeAdView.setNativeAd(nativeAd);
            nativeAdView.setVisibility(View.VISIBLE);

        } catch (Throwable e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Static binder for the story layout. It first removes any tagged Yandex story banner, then
     * shows the media and bottom card and hides the fallback image, so only the AdMob ad is
     * visible. The feature row is always hidden. The call-to-action text is cleaned, but its
     * visibility is left as the layout sets it. Exceptions are swallowed.
     */
    public static void bindStoryNativeAd(NativeAd nativeAd,
                                         NativeAdView nativeAdView,
                                         ImageView fallbackImageView) {

        try {
            View existingYandexView = nativeAdView.findViewWithTag("YANDEX_STORY_VIEW");

            if (existingYandexView != null && existingYandexView.getParent() instanceof ViewGroup) {
                ((ViewGroup) existingYandexView.getParent()).removeView(existingYandexView);
            }

            View mediaContainer = nativeAdView.findViewById(R.id.storyAdMediaView);

            if (mediaContainer != null) {
                mediaContainer.setVisibility(View.VISIBLE);
            }

            View cardContainer = nativeAdView.findViewById(R.id.layoutStoryAdBottomCard);

            if (cardContainer != null) {
                cardContainer.setVisibility(View.VISIBLE);
            }

            nativeAdView.setVisibility(View.VISIBLE);

            if (fallbackImageView != null) {
                fallbackImageView.setVisibility(View.GONE);
            }

            MediaView mediaView = nativeAdView.findViewById(R.id.storyAdMediaView);

            TextView headline = nativeAdView.findViewById(R.id.txtStoryAdHeadline);
            TextView body = nativeAdView.findViewById(R.id.txtStoryAdBody);
            TextView cta = nativeAdView.findViewById(R.id.btnStoryAdCta);
            TextView price = nativeAdView.findViewById(R.id.txtStoryAdPrice);
            TextView offerTag = nativeAdView.findViewById(R.id.txtStoryAdOfferTag);

            View featureContainer = nativeAdView.findViewById(R.id.layoutStoryAdFeatures);
            View priceContainer = nativeAdView.findViewById(R.id.layoutStoryAdPricing);

            if (headline != null) {
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    headline.setText(nativeAd.getHeadline());
                    headline.setVisibility(View.VISIBLE);
                } else {
                    headline.setVisibility(View.GONE);
                }

                nativeAdView.setHeadlineView(headline);
            }

            if (body != null) {
                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    body.setText(nativeAd.getBody());
                    body.setVisibility(View.VISIBLE);
                } else {
                    body.setVisibility(View.GONE);
                }

                nativeAdView.setBodyView(body);
            }

            if (price != null) {
                if (!TextUtils.isEmpty(nativeAd.getPrice())) {
                    price.setText(nativeAd.getPrice());
                    price.setVisibility(View.VISIBLE);

                    if (priceContainer != null) {
                        priceContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    price.setVisibility(View.GONE);

                    if (priceContainer != null) {
                        priceContainer.setVisibility(View.GONE);
                    }
                }

                nativeAdView.setPriceView(price);
            }

            if (offerTag != null) {
                if (nativeAd.getStarRating() != null && nativeAd.getStarRating() > 0.0) {
                    offerTag.setText("\u2b50 " + nativeAd.getStarRating());
                    offerTag.setVisibility(View.VISIBLE);
                } else {
                    offerTag.setVisibility(View.GONE);
                }
            }

            if (featureContainer != null) {
                featureContainer.setVisibility(View.GONE);
            }

            if (cta != null) {
                String safeCta = cleanCallToAction(nativeAd.getCallToAction());

                cta.setText(safeCta);

                nativeAdView.setCallToActionView(cta);
            }

            if (mediaView != null) {
                mediaView.setVisibility(View.VISIBLE);
                mediaView.setMediaContent(nativeAd.getMediaContent());

                nativeAdView.setMediaView(mediaView);
            }

            nativeAdView.setNativeAd(nativeAd);

        } catch (Throwable e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Sizes the Discover cell with layoutView, where height -1 means wrap content and margins are
     * 5 dp, then fills its views. The headline is set even when empty, and an empty call to action
     * becomes View before cleaning. On any exception the cell is collapsed with hideView, so no
     * blank gap stays in the grid.
     */
    public static void bindDiscoverNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        try {
            layoutView(nativeAdView, -1, 5);

            TextView headline = nativeAdView.findViewById(R.id.txtAdHeadlineDiscover);
            TextView body = nativeAdView.findViewById(R.id.txtAdBodyDiscover);
            TextView cta = nativeAdView.findViewById(R.id.btnAdCtaDiscover);
            ImageView icon = nativeAdView.findViewById(R.id.imgAdIconDiscover);
            MediaView mediaView = nativeAdView.findViewById(R.id.adMediaViewDiscover);

            if (headline != null) {
                headline.setText(nativeAd.getHeadline());
                nativeAdView.setHeadlineView(headline);
            }

            if (body != null) {
                if (!TextUtils.isEmpty(nativeAd.getBody())) {
                    body.setText(nativeAd.getBody());
                    body.setVisibility(View.VISIBLE);
                } else {
                    body.setVisibility(View.GONE);
                }

                nativeAdView.setBodyView(body);
            }

            if (icon != null) {
                if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                    icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setImageResource(R.drawable.app_logo);
                }

                nativeAdView.setIconView(icon);
            }

            if (cta != null) {
                String rawCta = !TextUtils.isEmpty(nativeAd.getCallToAction())
                        ? nativeAd.getCallToAction()
                        : "View";

                cta.setText(cleanCallToAction(rawCta));

                nativeAdView.setCallToActionView(cta);
            }

            if (mediaView != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());

                nativeAdView.setMediaView(mediaView);
            }

            nativeAdView.setNativeAd(nativeAd);

        } catch (Throwable e) {
            String msg = e.getMessage();

            hideView(nativeAdView);
        }
    }

    /**
     * Profile cells get a fixed 124 dp height with 3 dp margins. Media content wins over the icon:
     * with media, the icon is hidden; without it, the icon or the app logo is shown and the media
     * view hidden. Only the one shown is registered with the NativeAdView. The headline falls back
     * to the call to action, then to Sponsored.
     */
    public static void bindProfileNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        try {
            int marginDp = 3;

            layoutView(
                    nativeAdView,
                    124,
                    marginDp
            );

            MediaView mediaView = nativeAdView.findViewById(R.id.adMediaViewProfile);
            ImageView icon = nativeAdView.findViewById(R.id.imgProfileAdIcon);
            TextView headline = nativeAdView.findViewById(R.id.txtProfileAdHeadline);
            TextView cta = nativeAdView.findViewById(R.id.txtProfileAdCta);

            if (mediaView != null && nativeAd.getMediaContent() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
                mediaView.setVisibility(View.VISIBLE);

                nativeAdView.setMediaView(mediaView);

                if (icon != null) {
                    icon.setVisibility(View.GONE);
                }
            } else if (icon != null) {
                if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                    icon.setImageDrawable(nativeAd.getIcon().getDrawable());
                } else {
                    icon.setImageResource(R.drawable.app_logo);
                }

                icon.setVisibility(View.VISIBLE);

                nativeAdView.setIconView(icon);

                if (mediaView != null) {
                    mediaView.setVisibility(View.GONE);
                }
            }

            if (headline != null) {
                if (!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    headline.setText(nativeAd.getHeadline());
                } else if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
                    headline.setText(nativeAd.getCallToAction());
                } else {
                    headline.setText("Sponsored");
                }

                nativeAdView.setHeadlineView(headline);
            }

            if (cta != null) {
                String safeCta = cleanCallToAction(nativeAd.getCallToAction());

                cta.setText(safeCta);

                nativeAdView.setCallToActionView(cta);
            }

            nativeAdView.setNativeAd(nativeAd);

        } catch (Throwable e) {
            String msg = e.getMessage();

            hideView(nativeAdView);
        }
    }

    // Strips mis-encoded arrows, arrow symbols and trailing separators from a call-to-action label
    public static String cleanCallToAction(String rawCta) {
        // The steps run in order: fixed substrings removed, then characters from the listed
        // ranges, then trailing separators, then trailing and leading spaces. Because separators
        // are stripped before spaces, Shop now: becomes Shop now, but Install - with a trailing
        // space keeps its dash. Null, empty, or text that cleans down to nothing returns Learn
        // More.
        if (TextUtils.isEmpty(rawCta)) return "Learn More";

        String clean = rawCta
                .replace("\u00e2\u2020\u2014", "")
                .replace("\u00e2\u2020\u2019", "")
                .replace("\u00e2\u2020", "")
                .replace("\u00e2\u20ac", "")
                .replace("\ufffd", "")
                .replaceAll("[\\u2190-\\u21FF\\u2794-\\u27BF\\u2B00-\\u2BFF\\u25B6\\u25BA]", "")
                .replaceAll("[\\-\\\u2013\\\u2014\\>\\|:]+$", "")
                .replaceAll("[\\s\\u00A0\\u202F]+$", "")
                .replaceAll("^[\\s\\u00A0\\u202F]+", "");

        if (TextUtils.isEmpty(clean)) return "Learn More";

        return clean;
    }

    /**
     * Makes newView the container's only child and shows the container. Other AdMob or Yandex
     * banner children are destroyed first, and newView is skipped so it survives. removeAllViews
     * also detaches newView if it was already a child, so it is added back. If newView has a
     * different parent it is not added, yet the container is still made visible.
     */
    public static void replaceBanner(AdManager manager, FrameLayout adLayout, View newView) {
        try {
            for (int i = 0; i < adLayout.getChildCount(); i++) {
                View child = adLayout.getChildAt(i);

                if (child == newView) continue;

                if (child instanceof AdView) {
                    ((AdView) child).destroy();
                } else if (child instanceof BannerAdView) {
                    ((BannerAdView) child).destroy();
                }
            }

            adLayout.removeAllViews();

            if (newView.getParent() == null) {
                adLayout.addView(newView);
            }

            adLayout.setVisibility(View.VISIBLE);

        } catch (Throwable e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity turns up. The
     * application context yields null, because its base context is not a wrapper; null input also
     * yields null.
     */
    public static Activity findActivity(AdManager manager, Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }

            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Shows the view at full width. A non-positive heightDp means WRAP_CONTENT and a non-positive
     * marginDp means 0. At density 3.0, 124 dp is 372 px and 5 dp is 15 px. Margins are applied
     * only for androidx.recyclerview.widget.RecyclerView.LayoutParams params; other params get width and height only, and
     * null params are left alone.
     */
    public static void layoutView(View view, int heightDp, int marginDp) {
        if (view == null) return;

        view.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        float density = view.getContext().getResources().getDisplayMetrics().density;

        // Pixel values are truncated, so 124 dp at density 2.625 is 325.5 and becomes 325.
        int height = heightDp > 0 ? (int) (heightDp * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int margin = marginDp > 0 ? (int) (marginDp * density) : 0;

        if (lp instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (androidx.recyclerview.widget.RecyclerView.LayoutParams) lp;

            mlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mlp.height = height;

            mlp.setMargins(margin, margin, margin, margin);

            // setLayoutParams is called even though the same object was changed, because changing
            // its fields alone does not request a new layout.
            view.setLayoutParams(mlp);
        } else if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = height;

            view.setLayoutParams(lp);
        }
    }

    /**
     * Sets the view to GONE and 0x0, and with androidx.recyclerview.widget.RecyclerView.LayoutParams params also clears
     * its margins, so it leaves no gap. Other params get width and height zeroed only.
     */
    public static void hideView(View view) {
        if (view == null) return;

        view.setVisibility(View.GONE);

        ViewGroup.LayoutParams lp = view.getLayoutParams();

        if (lp instanceof androidx.recyclerview.widget.RecyclerView.LayoutParams) {
            ViewGroup.MarginLayoutParams rp = (androidx.recyclerview.widget.RecyclerView.LayoutParams) lp;

            rp.width = 0;
            rp.height = 0;

            rp.setMargins(0, 0, 0, 0);

            view.setLayoutParams(rp);
        } else if (lp != null) {
            lp.width = 0;
            lp.height = 0;

            view.setLayoutParams(lp);
        }
    }

    /**
     * Hides the text, action and scrim parts of the feed native layout and collapses the media
     * view to height 0, while leaving the media wrapper visible. showNativeAdViews undoes most of
     * this. It sets the media height back to WRAP_CONTENT, not to any earlier height, and it does
     * not re-show the liked-by and view-all texts, the video indicator or the sound toggle.
     */
    public static void hideNativeAdChrome(AdManager manager, NativeAdView nativeAdView) {
        View headlineRow = nativeAdView.findViewById(R.id.layoutAdHeader);
        View body = nativeAdView.findViewById(R.id.txtAdBody);
        View mediaWrapper = nativeAdView.findViewById(R.id.layoutAdMedia);

        View cta = nativeAdView.findViewById(R.id.layoutAdCtaBar);
        View actions = nativeAdView.findViewById(R.id.layoutAdActions);
        View likedBy = nativeAdView.findViewById(R.id.txtAdLikedBy);
        View viewAll = nativeAdView.findViewById(R.id.txtAdViewAllComments);

        View mediaView = nativeAdView.findViewById(R.id.adMediaView);
        View videoIndicator = nativeAdView.findViewById(R.id.layoutAdVideoIndicator);
        View soundToggle = nativeAdView.findViewById(R.id.btnAdSoundToggle);

        View topScrim = nativeAdView.findViewById(R.id.viewAdTopScrim);
        View bottomScrim = nativeAdView.findViewById(R.id.viewAdBottomScrim);

        if (headlineRow != null) headlineRow.setVisibility(View.GONE);
        if (body != null) body.setVisibility(View.GONE);
        if (cta != null) cta.setVisibility(View.GONE);
        if (actions != null) actions.setVisibility(View.GONE);
        if (likedBy != null) likedBy.setVisibility(View.GONE);
        if (viewAll != null) viewAll.setVisibility(View.GONE);

        if (topScrim != null) topScrim.setVisibility(View.GONE);
        if (bottomScrim != null) bottomScrim.setVisibility(View.GONE);

        if (mediaView != null) {
            mediaView.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = mediaView.getLayoutParams();

            // The height is written only when it differs, so repeated calls do not request layout
            // again.
            if (lp != null && lp.height != 0) {
                lp.height = 0;
                mediaView.setLayoutParams(lp);
            }
        }

        if (videoIndicator != null) videoIndicator.setVisibility(View.GONE);
        if (soundToggle != null) soundToggle.setVisibility(View.GONE);

        if (mediaWrapper != null) mediaWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the parts of the feed native layout that hideNativeAdChrome hides. A media view
     * collapsed to 0 gets WRAP_CONTENT again, while a media view with any other height keeps it.
     */
    public static void showNativeAdViews(NativeAdView nativeAdView) {
        View headlineRow = nativeAdView.findViewById(R.id.layoutAdHeader);
        View body = nativeAdView.findViewById(R.id.txtAdBody);
        View mediaWrapper = nativeAdView.findViewById(R.id.layoutAdMedia);

        View cta = nativeAdView.findViewById(R.id.layoutAdCtaBar);
        View actions = nativeAdView.findViewById(R.id.layoutAdActions);

        View mediaView = nativeAdView.findViewById(R.id.adMediaView);

        View topScrim = nativeAdView.findViewById(R.id.viewAdTopScrim);
        View bottomScrim = nativeAdView.findViewById(R.id.viewAdBottomScrim);

        if (headlineRow != null) headlineRow.setVisibility(View.VISIBLE);
        if (body != null) body.setVisibility(View.VISIBLE);
        if (mediaWrapper != null) mediaWrapper.setVisibility(View.VISIBLE);
        if (cta != null) cta.setVisibility(View.VISIBLE);
        if (actions != null) actions.setVisibility(View.VISIBLE);

        if (topScrim != null) topScrim.setVisibility(View.VISIBLE);
        if (bottomScrim != null) bottomScrim.setVisibility(View.VISIBLE);

        if (mediaView != null) {
            mediaView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lp = mediaView.getLayoutParams();

            if (lp != null && lp.height == 0) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mediaView.setLayoutParams(lp);
            }
        }
    }
}
