package unnamed;

/** Small shared helpers: delivery URLs of media hosted on Cloudinary (".../upload/..."). */
public final class ActivityLauncher {

    /** The URL with the transformation inserted after "/upload/"; other URLs stay as they are. */
    static String transform(String url, String transformation) {
        if (url == null || !url.startsWith("http") || !url.contains("/upload/")) {
            return url;
        }
        return url.replaceFirst("/upload/", "/upload/" + transformation + "/");
    }

    static boolean isVideo(String url) {
        return url != null && (url.contains("/video/") || url.toLowerCase().endsWith(".mp4"));
    }

    /** An image at most width pixels wide, in automatic quality and format. */
    public static String resizedUrl(int width, String url) {
        return transform(url, "w_" + width + ",c_limit,q_auto,f_auto");
    }

    public static String resizeImageUrl(int width, String url) {
        return resizedUrl(width, url);
    }

    public static String buildImageUrl(int width, String url) {
        return resizedUrl(width, url);
    }

    public static String imageUrlForSize(int width, String url) {
        return resizedUrl(width, url);
    }

    public static String withSize(int width, String url) {
        return resizedUrl(width, url);
    }

    /** The first frame of a hosted video as a JPEG at most width pixels wide. */
    public static String videoThumbnailUrl(int width, String url) {
        if (url == null || !url.startsWith("http") || !url.contains("/upload/")) {
            return url;
        }
        return transform(url.replaceAll("\\.[a-zA-Z0-9]+$", ".jpg"), "so_0,w_" + width + ",c_limit,q_auto,f_auto");
    }

    /** A small low-quality preview that shows until the full image arrives (a still frame for videos). */
    public static String thumbnailUrl(String url) {
        if (isVideo(url)) {
            return videoThumbnailUrl(100, url);
        }
        return transform(url, "w_100,c_limit,q_auto:low,f_auto");
    }

    public static String thumbnailOf(String url) {
        return thumbnailUrl(url);
    }

    public static String buildThumbnailUrl(String url) {
        return thumbnailUrl(url);
    }

    public static String placeholderUrl(String url) {
        return thumbnailUrl(url);
    }

    /** A hosted video for playback, over https in automatic quality. */
    public static String streamUrl(String url) {
        if (url != null && url.startsWith("http://")) {
            url = "https://" + url.substring(7);
        }
        return transform(url, "q_auto");
    }

    public static String normalizeVideoUrl(String url) {
        return streamUrl(url);
    }

    public static String mediaUri(String url) {
        return streamUrl(url);
    }

    public static String Q(String url) {
        return streamUrl(url);
    }

    /** Opens the profile-visitors sheet (VisitorsGate); onUnlocked runs after a successful unlock. */
    public static void launch(android.content.Context context, Runnable onUnlocked) {
        VisitorsGate.show(context, onUnlocked);
    }

    /** A supplier that asks the given one once and keeps its result (AudioFocusManager's audio manager). */
    public static ValueSupplier memoize(ValueSupplier delegate) {
        Object[] cache = new Object[1];
        return () -> {
            if (cache[0] == null) cache[0] = delegate.provide();
            return cache[0];
        };
    }
}
