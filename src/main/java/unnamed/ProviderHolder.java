package unnamed;

public final class ProviderHolder {
    /**
     * The HomeFragment this holder was built with; never reassigned.
     */
    public final HomeFragment source;

    public ProviderHolder(HomeFragment source) {
        this.source = source;
    }
}
