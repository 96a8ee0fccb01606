// Stand-in for FirebaseApp as the installations store reads it: its context and persistence key.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImageConfig {
    public final Context applicationContext;
    public final String name;
    public final String applicationId;
    private boolean deleted;
    private static ImageConfig defaultApp;
    /** FirebaseOptions' role: the app's settings. */
    public final Options options = new Options();
    private final HashMap<Class<?>, Object> components = new HashMap<>();

    public static final class Options {
        public String storageBucket = "sangfy.appspot.com";
    }

    /** The default app, made on first use. */
    public static synchronized ImageConfig getDefault() {
        if (defaultApp == null) {
            defaultApp = new ImageConfig(null, "[DEFAULT]", "sangfy");
        }
        return defaultApp;
    }

    /** The app of that name: only the default app exists here. */
    public static ImageConfig fromName(String name) {
        ImageConfig app = getDefault();
        if (!app.name.equals(name)) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public void init() {
        checkNotDeleted();
    }

    /** The app's component of that type: Storage's executors and instances (ExecutorSetup). */
    public synchronized Object getComponent(Class<?> type) {
        Object component = components.get(type);
        if (component == null && type == ExecutorSetup.class) {
            Handler main = new Handler(Looper.getMainLooper());
            Executor background = Executors.newCachedThreadPool();
            component = new ExecutorSetup(this, null, null, background, main::post);
            components.put(type, component);
        }
        return component;
    }

    public ImageConfig(Context applicationContext, String name, String applicationId) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.applicationId = applicationId;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public void delete() {
        deleted = true;
    }

    public String getPersistenceKey() {
        return name + "+" + applicationId;
    }
}
