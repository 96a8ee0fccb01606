// Stand-in for media3's DefaultDataSource over a base source (library insides merged into AgoraConfig); plain: holds both.
package unnamed;

import android.content.Context;

public final class DefaultDataSource implements StateSnapshot {
    public final Context context;
    public final StateSnapshot baseDataSource;

    public DefaultDataSource(Context context, StateSnapshot baseDataSource) {
        this.context = context;
        this.baseDataSource = baseDataSource;
    }
}
