package unnamed;

/**
 * Shared static helpers: string joining and the installation registration status codes (1 to 5,
 * 0 meaning none) with their stored ordinals.
 */
public final class NameResolver {
    private NameResolver() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Adds a post's media to the user's stories as a shared post (kept 24 hours like any story);
     * then StoryShareTask#10 confirms it and notifies the post's owner.
     */
    public static void shareToStory(android.content.Context context, com.google.firebase.firestore.FirebaseFirestore db, String uid, String postId, String mediaUrl, boolean isVideo, String ownerId, String userAvatar) {
        long now = System.currentTimeMillis();
        String storyId = "story_" + now;
        java.util.HashMap<String, Object> story = new java.util.HashMap<>();
        story.put("storyId", storyId);
        story.put("userId", uid);
        story.put("mediaUrl", mediaUrl);
        story.put("mediaType", isVideo ? "video" : "image");
        story.put("duration", isVideo ? 15L : 5L);
        story.put("viewersCount", 0L);
        story.put("visibility", "public");
        story.put("createdAt", com.google.firebase.firestore.FieldValue.serverTimestamp());
        story.put("createdAtMillis", now);
        story.put("expiresAt", new com.google.firebase.Timestamp(new java.util.Date(now + 86400000L)));
        story.put("isSharedPost", true);
        story.put("sharedPostId", postId != null ? postId : "");
        story.put("sharedPostAuthorId", ownerId != null ? ownerId : "");
        story.put("avatarUrl", userAvatar != null ? userAvatar : "");
        // Kind 10 reads uid as the post's owner and otherUid as the one who shares it.
        db.collection("stories").document(storyId).set(story)
                .addOnSuccessListener(new StoryShareTask((Object) context, (Object) ownerId, (Object) db, (Object) postId, (Object) uid, (Object) mediaUrl, 10))
                .addOnFailureListener(e -> android.widget.Toast.makeText(context, "Failed to add to your story", android.widget.Toast.LENGTH_SHORT).show());
    }

    /** Status codes 1..5 are stored as ordinals 0..4. */
    public static int statusOrdinal(int registrationStatus) {
        return registrationStatus - 1;
    }

    /** The first count status codes, in ordinal order. */
    public static int[] statusValues(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
