package unnamed;

/** Hears the option picked in one row of filter pills. */
public interface FilterChangeListener {
    void onChange(String value);
}
