/*
 * Immutable options value holding one app update type, with asset pack deletion always reported as
 * false. `create` runs a required-properties check and then builds the instance. `equals`,
 * `hashCode` and `toString` all derive from `appUpdateType` alone.
 */
package unnamed;

public final class AppUpdateOptions {
    public final int appUpdateType;

    public static AppUpdateOptions create(int appUpdateType) {
        // Both property bits are set, so `flags` is 3, the missing-properties branch is skipped
        // and `create` always returns a new instance.
        byte flags = (byte) ((byte) 1 | (byte) 2);
        if (flags != 3) {
            StringBuilder b = new StringBuilder();
            if ((flags & 1) == 0) {
                b.append(" appUpdateType");
            }
            if ((flags & 2) == 0) {
                b.append(" allowAssetPackDeletion");
            }
            throw new IllegalStateException("Missing required properties:".concat(b.toString()));
        }
        return new AppUpdateOptions(appUpdateType);
    }


    public AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AppUpdateOptions) {
            AppUpdateOptions other = (AppUpdateOptions) o;
            if (this.appUpdateType == other.appUpdateType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The final XOR with 1237 equals `Boolean.hashCode(false)`, which folds in the fixed false
        // deletion flag after mixing the type with 1000003.
        return ((this.appUpdateType ^ 1000003) * 1000003) ^ 1237;
    }

    @Override
    public final String toString() {
        return PathBuilder.appendAndBuild(new StringBuilder("AppUpdateOptions{appUpdateType="), this.appUpdateType, ", allowAssetPackDeletion=false}");
    }
}
