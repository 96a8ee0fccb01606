/*
 * Exposes one shared, empty set of Glide lazy headers as a constant.
 */
package unnamed;

import com.bumptech.glide.load.model.LazyHeaders;

public interface StateDefaults {
    LazyHeaders defaultState = new LazyHeaders.Builder().build();
}
