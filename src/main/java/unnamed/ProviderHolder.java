package unnamed;

public final class ProviderHolder implements com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {
    /**
     * The HomeFragment this holder was built with; never reassigned.
     */
    public final HomeFragment source;

    public ProviderHolder(HomeFragment source) {
        this.source = source;
    }

    /** Pull to refresh works only while the Home app bar is fully expanded. */
    @Override
    public final void onOffsetChanged(com.google.android.material.appbar.AppBarLayout appBarLayout, int verticalOffset) {
        if (source.swipeRefresh != null) source.swipeRefresh.setEnabled(verticalOffset == 0);
    }
}
