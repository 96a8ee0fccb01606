/*
 * Assigns zero or more topic categories to a caption by matching its words and hashtags against
 * fixed keyword sets. A static block fills CATEGORY_KEYWORDS through addCategory when the class
 * loads. categorize then lowercases the caption, pulls out hashtag bodies, splits it into words
 * and tests every category's keywords against the merged word set. A caption can land in several
 * categories, and the returned list has no defined order because both the map and the result set
 * are hash-based.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HashtagCategories {
    /**
     * Maps each category name to its keyword set. A keyword may sit under several categories, such
     * as yoga under fitness and spirituality, and a caption containing it then gets both.
     */
    public static final HashMap<String, Set<String>> CATEGORY_KEYWORDS = new HashMap<>();

    static {
        addCategory("photography", "photography", "photo", "photographer", "camera", "canon", "nikon", "sony", "portrait", "landscape", "macro", "bokeh", "lightroom", "picoftheday", "photooftheday", "instaphoto", "streetphotography", "wildlife");
        addCategory("travel", "travel", "traveling", "travelling", "wanderlust", "explore", "adventure", "trip", "vacation", "holiday", "tourism", "backpacking", "roadtrip", "travelgram", "travelblogger", "passportready", "suitcase");
        addCategory("food", "food", "foodie", "recipe", "cooking", "chef", "baking", "cake", "pizza", "burger", "sushi", "healthyfood", "foodphotography", "instafood", "restaurant", "dinner", "lunch", "breakfast", "homemade", "yummy", "delicious");
        addCategory("fitness", "fitness", "workout", "gym", "exercise", "training", "weightlifting", "cardio", "running", "marathon", "yoga", "pilates", "bodybuilding", "fit", "health", "wellness", "crossfit", "gains");
        addCategory("fashion", "fashion", "style", "outfit", "ootd", "clothing", "designer", "luxury", "streetstyle", "model", "modeling", "instafashion", "beauty", "makeup", "skincare", "hairstyle");
        addCategory("music", "music", "musician", "guitar", "piano", "drums", "singing", "singer", "rap", "hiphop", "pop", "edm", "classical", "concert", "song", "album", "playlist", "spotify", "newmusic", "producer");
        addCategory("art", "art", "artwork", "drawing", "painting", "illustration", "sketch", "digital art", "digitalart", "graffiti", "sculpture", "gallery", "artist", "creative", "design", "graphic");
        addCategory("technology", "technology", "tech", "programming", "coding", "developer", "software", "hardware", "android", "ios", "startup", "innovation", "ai", "ml", "machinelearning", "deeplearning", "python", "java", "javascript", "webdev", "appdev", "flutter", "kotlin");
        addCategory("gaming", "gaming", "gamer", "videogame", "playstation", "xbox", "nintendo", "pc gaming", "pcgaming", "esports", "twitch", "streamer", "fps", "rpg", "moba", "minecraft", "valorant", "pubg", "freefire");
        addCategory("nature", "nature", "wildlife", "forest", "mountains", "beach", "ocean", "sky", "sunset", "sunrise", "flowers", "plants", "animals", "birds", "conservation", "ecology", "earth");
        addCategory("sports", "sports", "football", "cricket", "basketball", "tennis", "badminton", "soccer", "volleyball", "swimming", "cycling", "athletics", "nfl", "nba", "ipl", "worldcup");
        addCategory("comedy", "comedy", "funny", "humor", "memes", "jokes", "standup", "laugh", "lol", "meme", "viral", "trending", "hilarious", "roast");
        addCategory("motivation", "motivation", "inspiration", "mindset", "success", "goals", "hustle", "grind", "entrepreneur", "leadership", "selfimprovement", "positivity", "mindfulness", "growth");
        addCategory("education", "education", "learning", "student", "college", "university", "study", "books", "reading", "knowledge", "science", "math", "history", "physics", "chemistry", "biology");
        addCategory("business", "business", "entrepreneur", "startup", "marketing", "branding", "ecommerce", "sales", "finance", "investment", "stocks", "crypto", "nft", "bitcoin", "forex");
        addCategory("cars", "cars", "automobile", "car", "vehicle", "motorcycle", "bike", "supercar", "modified", "drift", "turbo", "bmw", "mercedes", "ferrari", "lamborghini", "racing");
        addCategory("pets", "pets", "dog", "cat", "puppy", "kitten", "animals", "paws", "dogsofinstagram", "catsofinstagram", "petlover", "rescue");
        addCategory("dance", "dance", "dancing", "choreography", "hiphop", "bhangra", "ballet", "tiktokdance", "reels", "dancer", "moves");
        addCategory("cinema", "cinema", "movies", "film", "bollywood", "hollywood", "series", "netflix", "ott", "review", "trailer", "actor", "actress", "director");
        addCategory("lifestyle", "lifestyle", "life", "daily", "vlog", "routine", "morning", "selfcare", "aesthetic", "vibe", "good vibes", "goodvibes");
        addCategory("diy", "diy", "handmade", "crafts", "howto", "tutorial", "hack", "tips", "lifehacks", "homemade");
        addCategory("architecture", "architecture", "interior", "home", "design", "decor", "homedecor", "minimalist", "modern", "building", "construction");
        addCategory("relationships", "love", "couple", "relationship", "marriage", "wedding", "family", "friends", "friendship", "dating", "romance");
        addCategory("spirituality", "spiritual", "meditation", "yoga", "mindfulness", "peace", "god", "faith", "prayer", "gratitude", "universe", "universe");
        addCategory("science", "science", "space", "nasa", "astronomy", "physics", "chemistry", "biology", "experiment", "discovery", "innovation");
    }

    /**
     * Group 1 is the tag body without the #. Here \w covers ASCII letters, digits and underscore,
     * so #street_photo yields street_photo.
     */
    public static final Pattern HASHTAG_PATTERN = Pattern.compile("#([\\w]+)");


    public static List<String> categorize(String caption) {
        // Null and empty captions return an immutable empty list.
        if (TextUtils.isEmpty(caption)) {
            return Collections.emptyList();
        }

        // Lowercasing once lets both hashtags and plain words compare directly against the
        // all-lowercase keywords.
        String normalized = caption.toLowerCase();

        // Use a set to avoid duplicate categories
        Set<String> categories = new HashSet<>();

        // Extract hashtags
        Matcher matcher = HASHTAG_PATTERN.matcher(normalized);
        List<String> hashtags = new ArrayList<>();
        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }

        // Normalize caption words (for matching keywords)
        String[] words = normalized.split("[^a-z0-9]+");
        // Hashtags are merged in whole, so street_photo and its split parts street and photo are
        // all candidates for matching.
        Set<String> wordSet = new HashSet<>(Arrays.asList(words));

        // Merge hashtags with words
        wordSet.addAll(hashtags);

        // Match keywords to categories
        for (Map.Entry<String, Set<String>> entry : CATEGORY_KEYWORDS.entrySet()) {
            // Example: "Sunset at the beach #Travel #pc_gaming" gives hashtags travel and
            // pc_gaming plus the words sunset, at, the, beach, travel, pc and gaming. From these,
            // travel, nature and gaming match.
            String category = entry.getKey();
            Set<String> keywords = entry.getValue();

            for (String keyword : keywords) {
                // A keyword containing a space, such as pc gaming or good vibes, can never appear
                // in the word set. It is therefore matched as a substring of the whole lowercased
                // caption.
                if (keyword.contains(" ")) {
                    // support multi-word keywords
                    if (normalized.contains(keyword)) {
                        categories.add(category);
                        // One matching keyword is enough, so break skips the category's remaining
                        // keywords.
                        break;
                    }
                } else {
                    if (wordSet.contains(keyword)) {
                        categories.add(category);
                        break;
                    }
                }
            }
        }

        // The set is copied into a new mutable list whose order follows HashSet iteration, not the
        // order in the caption.
        return new ArrayList<>(categories); // Returns multiple categories
    }

    /**
     * Building the set collapses repeats such as the doubled universe. put replaces any set
     * already stored under the same category rather than merging with it.
     */
    public static void addCategory(String category, String... keywords) {
        Set<String> set = new HashSet<>(Arrays.asList(keywords));
        CATEGORY_KEYWORDS.put(category, set);
    }
}
