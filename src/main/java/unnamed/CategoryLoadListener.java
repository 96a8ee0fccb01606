/*
 * Handles a Firestore query result for HomeFragment, with mode choosing what is built. Mode 0
 * tallies categories across post documents, skips authors that BlockManager reports as blocked,
 * keeps a cover image per category and fills three category chips in rootView. Any other mode
 * builds a list of unique trending-tag maps from tag documents, tops it up from the hashtags of
 * the fragment's loaded posts when fewer than four were found, and passes it to bindTrendingTags.
 * Neither path does anything while the fragment is not added.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;

import java.util.List;
import java.util.Map;
import com.bumptech.glide.Glide;

public final class CategoryLoadListener implements OnSuccessListener {
    public final int mode;
    public final HomeFragment fragment;
    /**
     * Layout root the results are bound into. Mode 0 looks up its chips here by id, and the other
     * mode passes it on to bindTrendingTags.
     */
    public final View rootView;

    public CategoryLoadListener(HomeFragment homeFragment, View inflate, int i) {
        this.mode = i;
        this.fragment = homeFragment;
        this.rootView = inflate;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                String authorId;
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                HomeFragment homeFragment = this.fragment;
                // Results can arrive after the fragment has left its activity, so nothing is bound
                // unless isAdded is true.
                if (homeFragment.isAdded() && querySnapshot != null) {
                    List<DocumentSnapshot> docs = querySnapshot.getDocuments();
                    View view = this.rootView;
                    if (view != null && homeFragment.isAdded()) {
                        java.util.Map<String, Integer> categoryCounts = new java.util.LinkedHashMap();
                        java.util.Map<String, String> categoryImages = new java.util.HashMap();
                        
                        for (DocumentSnapshot doc : docs) {
                            // The author id falls back from authorId to userId. A post with
                            // neither id is kept, because the block check only runs for a
                            // non-empty id.
                            authorId = doc.getString("authorId");
                            if (android.text.TextUtils.isEmpty(authorId)) {
                                authorId = doc.getString("userId");
                            }
                            if (android.text.TextUtils.isEmpty(authorId) || !BlockManager.getInstance().isBlockedEither(authorId)) {
                                // The image is taken from the first non-empty of thumbnailUrl,
                                // mediaUrl and imageUrl, then from the first entry of mediaUrls.
                                // It may stay empty.
                                String imgUrl = doc.getString("thumbnailUrl");
                                if (android.text.TextUtils.isEmpty(imgUrl)) imgUrl = doc.getString("mediaUrl");
                                if (android.text.TextUtils.isEmpty(imgUrl)) imgUrl = doc.getString("imageUrl");
                                
                                java.util.List<String> mediaUrls = (java.util.List) doc.get("mediaUrls");
                                if (android.text.TextUtils.isEmpty(imgUrl) && mediaUrls != null && !mediaUrls.isEmpty()) {
                                    imgUrl = mediaUrls.get(0);
                                }
                                
                                java.util.List<String> topics = (java.util.List) doc.get("topics");
                                if (topics != null && !topics.isEmpty()) {
                                    for (String t : topics) {
                                        if (!android.text.TextUtils.isEmpty(t)) {
                                            // Normalizes each topic to a capital first letter and
                                            // lowercase rest, so "TRAVEL" and "travel" both count
                                            // as "Travel". Only the first image seen for a
                                            // category is kept.
                                            String name = t.substring(0, 1).toUpperCase(java.util.Locale.ROOT) + t.substring(1).toLowerCase(java.util.Locale.ROOT);
                                            categoryCounts.put(name, (int) categoryCounts.getOrDefault(name, 0) + 1);
                                            if (!android.text.TextUtils.isEmpty(imgUrl) && !categoryImages.containsKey(name)) {
                                                categoryImages.put(name, imgUrl);
                                            }
                                        }
                                    }
                                } else {
                                    // A post without topics is matched by caption substring,
                                    // ignoring case, against six fixed categories, and only if it
                                    // also has an image. One caption can match several categories:
                                    // "music while travelling" counts once for Travel and once for
                                    // Music.
                                    String caption = doc.getString("caption");
                                    if (!android.text.TextUtils.isEmpty(caption) && !android.text.TextUtils.isEmpty(imgUrl)) {
                                        for (String e : new String[]{"Nature", "Technology", "Gaming", "Travel", "Photography", "Music"}) {
                                            if (caption.toLowerCase(java.util.Locale.ROOT).contains(e.toLowerCase(java.util.Locale.ROOT))) {
                                                categoryCounts.put(e, (int) categoryCounts.getOrDefault(e, 0) + 1);
                                                if (!categoryImages.containsKey(e)) categoryImages.put(e, imgUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        
                        // Categories keep the order in which they were first seen, from the
                        // LinkedHashMap, not an order by count. Only the first three are shown.
                        java.util.List<String> topCategories = new java.util.ArrayList<>(categoryCounts.keySet());
                        // Pads the list to three entries with defaults not already present. For
                        // example, if only Music and Nature were found, Technology is added.
                        for (String s : new String[]{"Nature", "Technology", "Gaming"}) {
                            if (topCategories.size() < 3 && !topCategories.contains(s)) {
                                topCategories.add(s);
                            }
                        }
                        
                        // Parallel arrays indexed by chip slot 0 to 2, so each one needs exactly
                        // three entries.
                        int[] chipIds = {R.id.chipCategoryNature, R.id.chipCategoryTech, R.id.chipCategoryGaming};
                        int[] imgIds = {R.id.imgCategory1, R.id.imgCategory2, R.id.imgCategory3};
                        int[] nameIds = {R.id.txtCategoryName1, R.id.txtCategoryName2, R.id.txtCategoryName3};
                        int[] postCntIds = {R.id.txtCategoryPosts1, R.id.txtCategoryPosts2, R.id.txtCategoryPosts3};
                        int[] placeholders = {R.drawable.bg_story_gradient_emerald, R.drawable.bg_story_gradient_ocean, R.drawable.bg_story_gradient_purple};
                        
                        for (int i = 0; i < 3; i++) {
                            View chipLayout = view.findViewById(chipIds[i]);
                            if (chipLayout != null) {
                                String catName = (i < topCategories.size()) ? topCategories.get(i) : new String[]{"Nature", "Technology", "Gaming"}[i];
                                // A category with no counted posts shows (3 - i) * 8 posts, which
                                // is 24, 16 or 8 for slots 0, 1 and 2. A counted category shows
                                // its real tally.
                                int catPosts = (int) categoryCounts.getOrDefault(catName, Math.max(1, (3 - i) * 8));
                                String cachedImg = categoryImages.get(catName);
                                
                                TextView txtName = (TextView) view.findViewById(nameIds[i]);
                                TextView txtPosts = (TextView) view.findViewById(postCntIds[i]);
                                ImageView imgView = (ImageView) view.findViewById(imgIds[i]);
                                
                                if (txtName != null) txtName.setText(catName);
                                if (txtPosts != null) txtPosts.setText(HomeFragment.formatCount(catPosts) + " posts");
                                
                                // An image is only set when the fragment has a context. Without a
                                // collected URL, the slot's gradient drawable is shown; with one,
                                // Glide uses that same drawable as its placeholder and error
                                // image.
                                if (imgView != null && homeFragment.getContext() != null) {
                                    if (!android.text.TextUtils.isEmpty(cachedImg)) {
                                        Glide.with(homeFragment).load(cachedImg)
                                            .placeholder(placeholders[i]).error(placeholders[i]).centerCrop().into(imgView);
                                    } else {
                                        imgView.setImageResource(placeholders[i]);
                                    }
                                }
                                
                                // Tapping a chip passes its category name to TrendTagClickListener
                                // with mode 2.
                                chipLayout.setOnClickListener(new TrendTagClickListener(homeFragment, catName, 2));
                            }
                        }
                    }
                }
                break;
                
            default:
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                HomeFragment homeFragment2 = this.fragment;
                if (homeFragment2.isAdded()) {
                    java.util.ArrayList<java.util.Map<String, Object>> trendList = new java.util.ArrayList<>();
                    
                    // 1. Tags from the query result
                    if (querySnapshot2 != null && !querySnapshot2.isEmpty()) {
                        for (DocumentSnapshot trendDoc : querySnapshot2.getDocuments()) {
                            String tagName = trendDoc.getString("tag");
                            // A document without a tag field uses its document id as the tag name.
                            if (android.text.TextUtils.isEmpty(tagName)) tagName = trendDoc.getId();
                            
                            if (!android.text.TextUtils.isEmpty(tagName)) {
                                // Lowercases, removes every '#' and trims, so "#Music " becomes
                                // "music". A tag that ends up blank or repeated is dropped.
                                String cleanName = tagName.toLowerCase(java.util.Locale.ROOT).replace("#", "").trim();
                                if (!cleanName.isEmpty() && trendList.stream().noneMatch(t -> cleanName.equals(t.get("tag")))) {
                                    // A missing postsCount is stored as a count of 1.
                                    Long c = trendDoc.getLong("postsCount");
                                    Map<String, Object> tMap = FirestoreQueries.mapOf("tag", cleanName);
                                    tMap.put("count", c != null ? c.longValue() : 1L);
                                    trendList.add(tMap);
                                }
                            }
                        }
                    }
                    
                    // 2. Fill up from hashtags of the loaded posts
                    if (trendList.size() < 4 && homeFragment2.posts != null) {
                        // Hashtags are cleaned the same way as the query tags (no '#', trimmed,
                        // lowercase) and counted across every loaded post.
                        java.util.Map<String, Integer> postTags = new java.util.HashMap<>();
                        for (Post post : homeFragment2.posts) {
                            if (post != null && post.getHashtags() != null) {
                                for (String h : post.getHashtags()) {
                                    if (!android.text.TextUtils.isEmpty(h)) {
                                        String tag = h.replace("#", "").trim().toLowerCase(java.util.Locale.ROOT);
                                        if (!tag.isEmpty()) {
                                            postTags.put(tag, (int) postTags.getOrDefault(tag, 0) + 1);
                                        }
                                    }
                                }
                            }
                        }
                        
                        // Every hashtag not already in the list is appended, so the result can
                        // grow well past four entries. Iterating the HashMap gives no particular
                        // order.
                        for (java.util.Map.Entry<String, Integer> tEntry : postTags.entrySet()) {
                            boolean isDup = false;
                            for (java.util.Map<String, Object> existing : trendList) {
                                if (tEntry.getKey().equalsIgnoreCase((String) existing.get("tag"))) {
                                    isDup = true;
                                    break;
                                }
                            }
                            if (!isDup) {
                                java.util.Map<String, Object> map = new java.util.HashMap<>();
                                map.put("tag", tEntry.getKey());
                                map.put("count", (long) tEntry.getValue());
                                trendList.add(map);
                            }
                        }
                    }
                    
                    // trendList can be empty when neither the query nor the posts produced a tag.
                    homeFragment2.bindTrendingTags(this.rootView, trendList);
                }
                break;
        }
    }
}
