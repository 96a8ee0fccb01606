package unnamed;

/**
 * Subclass of `BaseSettings` with an empty constructor and one built from existing settings.
 */
public final class DerivedSettings extends BaseSettings {
    public DerivedSettings() {
    }

    public DerivedSettings(BaseSettings settings) {
        super(settings);
    }
}
