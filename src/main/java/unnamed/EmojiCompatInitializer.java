/*
 * Acts as an emoji metadata loader that does its work on a background thread, and as a factory for
 * context-based model loaders.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiCompatInitializer implements MetadataLoader, ModelLoaderFactory {
    public final Context appContext;

    public EmojiCompatInitializer(Context context, int mode) {
        // Mode 1 keeps the given context; any other mode stores its application context.
        switch (mode) {
            case 1:
                this.appContext = context;
                return;
            default:
                this.appContext = context.getApplicationContext();
                return;
        }
    }

    @Override // unnamed.MetadataLoader
    public void init(EmojiLoadCallback compatInitializer) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // With core size 0, the pool still starts its single worker on demand;
        // allowCoreThreadTimeOut lets that worker end after 15 idle seconds. The executor itself
        // is passed into the task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new CoverLayoutRunnable(this, compatInitializer, threadPoolExecutor, 10));
    }

    @Override // unnamed.ModelLoaderFactory
    public com.bumptech.glide.load.model.ModelLoader createLoader(LoaderRegistry multiFactory) {
        return new ContextModelLoader(this.appContext, 1);
    }
}
