package unnamed;

/**
 * os type enum
 */
public enum OsType implements NumberedEnum {
    /**
     * unknown os type
     */
    UNKNOWN_OS(0),

    /**
     * android os type
     */
    ANDROID(1),

    /**
     * ios os type
     */
    IOS(2),

    /**
     * web os type
     */
    WEB(3),
    ;

    /**
     * Numbers are explicit, so reordering the constants does not change getNumber results.
     */
    public final int value;

    OsType(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
