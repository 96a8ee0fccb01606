/*
 * Runs when a Play services task fails and fills the home screen's trending area with a fallback.
 * Mode 0 wires three fixed category chips to TrendTagClickListener. Any other mode counts hashtags
 * across the fragment's already loaded posts and hands them to bindTrendingTags as tag and count
 * maps. Both paths do nothing unless the fragment is still added and the root view is non-null.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FragmentFailureHandler implements OnFailureListener {

    public final int mode;
    public final HomeFragment fragment;
    public final View rootView;

    public FragmentFailureHandler(HomeFragment fragment, View rootView, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0: {
                final HomeFragment fragment = this.fragment;
                if (fragment.isAdded()) {
                    final View view = this.rootView;
                    if (view != null && fragment.isAdded()) {
                        // The id and tag arrays are parallel: index i binds chip i to tag i. The
                        // loop runs over the id array, so both arrays need equal length and
                        // matching order.
                        int[] trendTagChipIds = {
                                R.id.chipCategoryNature,
                                R.id.chipCategoryTech,
                                R.id.chipCategoryGaming
                        };
                        String[] trendTags = {
                                "Nature",
                                "Technology",
                                "Gaming"
                        };

                        for (int index = 0; index < trendTagChipIds.length; ++index) {
                            final int chipId = trendTagChipIds[index];
                            final View chip = view.findViewById(chipId);
                            // A chip missing from the layout is skipped.
                            if (chip != null) {
                                final String trendTag = trendTags[index];
                                chip.setOnClickListener(new TrendTagClickListener(fragment, trendTag, 0));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                HomeFragment fragment = this.fragment;
                if (fragment.isAdded()) {
                    final View view = this.rootView;
                    if (view != null && fragment.isAdded()) {
                        final ArrayList<Map<String, Object>> tagsList = new ArrayList<>();
                        // When posts is null the list stays empty, and bindTrendingTags still
                        // receives it.
                        if (fragment.posts != null) {
                            final Map<String, Integer> temp = new HashMap<>();

                            for (Post p : fragment.posts) {
                                if (p != null && p.getHashtags() != null) {
                                    for (String tag : p.getHashtags()) {
                                        if (!TextUtils.isEmpty(tag)) {
                                            // Normalizing makes #Nature, nature and NATURE share
                                            // the key nature. A tag made only of # signs becomes
                                            // empty and is skipped.
                                            String key = tag.replace("#", "").trim().toLowerCase(Locale.ROOT);
                                            if (!key.isEmpty()) {
                                                // Each occurrence counts, so a post listing the same
                                                // tag twice adds 2.
                                                temp.put(key, temp.getOrDefault(key, 0) + 1);
                                            }
                                        }
                                    }
                                }
                            }

                            // HashMap iteration has no set order, so the list is unsorted. Each
                            // entry carries the key under tag and the count as a Long under count.
                            for (Map.Entry<String, Integer> entry : temp.entrySet()) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("tag", entry.getKey());
                                map.put("count", entry.getValue().longValue());
                                tagsList.add(map);
                            }
                        }

                        fragment.bindTrendingTags(view, tagsList);
                    }
                }
            }
        }
    }
}
