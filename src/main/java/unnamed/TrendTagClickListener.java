package unnamed;

import android.content.Intent;
import android.view.View;

import com.belrotro.sangfy.ui.search.SearchActivity;

/**
 * A tap on a Home sidebar entry opens Search with it: kind 1 is a trending hashtag (searched as
 * "#tag"); kinds 0 and 2 are category chips (searched by name).
 */
public final class TrendTagClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final String tag;
    public final int kind;

    public TrendTagClickListener(HomeFragment fragment, String tag, int kind) {
        this.fragment = fragment;
        this.tag = tag;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getContext() == null) return;
        Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
        intent.putExtra("query", kind == 1 ? "#" + tag : tag);
        fragment.startActivity(intent);
    }
}
