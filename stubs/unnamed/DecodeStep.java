// Stand-in for Glide's DecodePath (library insides merged into LoadPath); plain: the one call LoadPath makes on each path.
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

public interface DecodeStep {
    Resource decode(int width, int height, DataRewinder rewinder, ElementLevel callback, Options options) throws GlideException;
}
