package com.belrotro.sangfy.utils;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Queues the posts the app has loaded, by id, for indexing; a later copy of a post replaces the earlier one. */
public final class AIIndexerManager {
    private static AIIndexerManager instance;

    public final LinkedHashMap<String, Map<String, Object>> queue = new LinkedHashMap<>();

    public static synchronized AIIndexerManager getInstance(Context context) {
        if (instance == null) instance = new AIIndexerManager();
        return instance;
    }

    public synchronized void queuePosts(Context context, List<DocumentSnapshot> posts) {
        for (DocumentSnapshot post : posts) {
            if (post != null && post.exists()) queue.put(post.getId(), post.getData());
        }
    }
}
