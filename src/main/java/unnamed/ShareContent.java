/*
 * Builds the text fields for a share card from a user profile or a hashtag. The hashtag field
 * records which factory built it.
 */
package unnamed;

import com.belrotro.sangfy.models.User;

public final class ShareContent
{
    public String imageUrl;
    public boolean verified;
    public String title;
    public String subtitle;
    public String shareText;
    public boolean hashtag;

    public static ShareContent forUser(final User user) {
        final ShareContent shareContent = new ShareContent();
        shareContent.hashtag = false;
        String name = "Sangfy User";
        // A null or empty name falls back to the default title, and a null username falls back to
        // "user". A null user throws NullPointerException.
        if (user.getName() != null && !user.getName().isEmpty()) name = user.getName();
        shareContent.title = name;
        String string = "user";
        if (user.getUsername() != null) string = user.getUsername();
        String string2;
        if (string.startsWith("@")) {
            string2 = string;
        }
        else {
            // The subtitle adds "@" only when it is missing, while shareText strips every "@" and
            // adds one back. Username "@@bob" gives subtitle "@@bob" and shareText "@bob".
            string2 = "@"+string;
        }
        shareContent.subtitle = string2;
        shareContent.imageUrl = user.getAvatarUrl();
        shareContent.verified = user.isVerified();
        shareContent.shareText = "@" +string.replace("@", "");
        return shareContent;
    }

    public static ShareContent forHashtag(final String str, final String subtitle) {
        final ShareContent shareContent = new ShareContent();
        shareContent.hashtag = true;
        // Every "#" is removed first, so "summer" and "#summer" give the same title and shareText.
        // For hashtags, imageUrl stays null and verified stays false.
        final String replace = str.replace("#", "");
        shareContent.title = FirestoreQueries.concat("#", replace);
        String trendingOnSangfy = "Trending on Sangfy";
        if (subtitle != null) {
            trendingOnSangfy = subtitle;
        }
        shareContent.subtitle = trendingOnSangfy;
        shareContent.shareText = FirestoreQueries.concat("#", replace);
        return shareContent;
    }
}
