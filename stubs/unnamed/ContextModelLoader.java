// Stand-in for one of Glide's Context-based model loaders (library insides merged into RewardsCallbackHandler, EmojiCompatInitializer); plain: handles no model.
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public final class ContextModelLoader implements ModelLoader<Object, Object> {
    public final Context context;
    public final int kind;

    public ContextModelLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, Options options) {
        return null;
    }

    @Override
    public boolean handles(Object model) {
        return false;
    }
}
