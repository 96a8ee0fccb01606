/*
 * Reads the Android SDK level once by reflection into a shared constant, which stays null when
 * that class or field cannot be read.
 */
package unnamed;

public abstract class AndroidSdkVersion {
    public static final Integer SDK_VERSION;

    static {
        Integer num = null;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            }
        } catch (Throwable ignored) {
        }
        // Zero or negative readings also become null.
        SDK_VERSION = (num == null || num.intValue() <= 0) ? null : num;
    }
}
