// Stand-in for Glide's DataRewinderRegistry.DefaultRewinder (library insides merged into RewinderFactory); plain.
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

public class OptionsProvider implements DataRewinder {
    public final Object data;

    public OptionsProvider(Object data) {
        this.data = data;
    }

    @Override
    public Object rewindAndGet() {
        return this.data;
    }

    @Override
    public void cleanup() {
    }
}
