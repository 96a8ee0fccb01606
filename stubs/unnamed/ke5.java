// Stand-in for media3's DefaultDataSource.Factory (named by VideoCacheManager); plain: holds its context and upstream factory.
package unnamed;

import android.content.Context;

public final class ke5 implements wk0 {
    public final Context context;
    public final wk0 upstream;

    /** For the merged kinds that pass only a kind. */
    public ke5(Context context, int kind) {
        this.context = context;
        this.upstream = null;
    }

    public ke5(Context context, ma3 upstream) {
        this.context = context;
        this.upstream = upstream;
    }
}
