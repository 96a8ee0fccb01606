package unnamed;

/**
 * The ad settings from app_config/ads (cached in prefs). A new config starts from the defaults:
 * ads on, both networks on, random network, a feed ad every 5 posts, a story ad every 3 stories, a
 * banner refresh every 30 s, native ads in feed and stories, and no unit ids.
 */
public final class AdConfig {
    public boolean adsEnabled = true;
    public String preferredNetwork = "random";
    public int feedAdInterval = 5;
    public int storyAdInterval = 3;
    public int bannerRefreshIntervalSec = 30;

    public boolean admobEnabled = true;
    public String admobAppId = "";
    public String admobAppOpenId = "";
    public String admobFeedBannerId = "";
    public String admobStoryInterstitialId = "";
    public String admobNativePostId = "";
    public String admobNativeStoryId = "";

    public boolean yandexEnabled = true;
    public String yandexFeedBannerId = "";
    public String yandexStoryInterstitialId = "";
    public String yandexNativePostId = "";
    public String yandexNativeStoryId = "";

    public boolean useNativeAdsForFeed = true;
    public boolean useNativeAdsForStory = true;

    public AdConfig() {
    }

    public AdConfig(int unused) {
    }

    /** The AdMob app id, trimmed; never null. */
    public String getAdmobAppId() {
        return admobAppId != null ? admobAppId.trim() : "";
    }
}
