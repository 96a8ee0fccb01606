/*
 * Pairs a Resources object with a Theme and defines equals and hashCode over both fields.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ThemeResources {

    public final Resources resources;

    public final Resources.Theme theme;

    public ThemeResources(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || ThemeResources.class != obj.getClass()) {
            return false;
        }
        ThemeResources that = (ThemeResources) obj;
        // resources is compared with equals, so it must be non-null on this side. theme goes
        // through Objects.equals, so it may be null on either side.
        if (!this.resources.equals(that.resources) || !Objects.equals(this.theme, that.theme)) {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        Resources resources = this.resources;
        Resources.Theme theme = this.theme;
        // Objects.hash accepts nulls and uses the same two fields as equals, so equal objects give
        // equal hashes.
        return Objects.hash(resources, theme);
    }
}
