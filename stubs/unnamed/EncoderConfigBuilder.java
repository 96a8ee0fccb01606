// Stand-in for media3's DefaultEncoderFactory.Builder and the factory it builds (library insides merged into MediaUtils); plain.
package unnamed;

import android.content.Context;

public class EncoderConfigBuilder {
    public Context context;
    public EncoderSettings settings;
    public boolean optimize;

    public EncoderConfigBuilder(Context context) {
        this.context = context;
    }

    /** The factory built from a builder's values. */
    public EncoderConfigBuilder(EncoderConfigBuilder builder) {
        this.context = builder.context;
        this.settings = builder.settings;
        this.optimize = builder.optimize;
    }
}
