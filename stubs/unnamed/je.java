// Stand-in for media3's DefaultMediaSourceFactory.DelegateFactoryLoader (named by VideoCacheManager); plain: its data source factory and the two factory caches.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class je {
    public final zn0 extractorsFactory;
    public wk0 f;
    public final Map d = new HashMap();
    public final Map e = new HashMap();

    public je(zn0 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }
}
