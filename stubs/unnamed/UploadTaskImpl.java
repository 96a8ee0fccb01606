// Stand-in for Firebase Storage's UploadTask (library insides merged into QuarantineUploadListener): a started upload keeps the file's bytes in memory under its path in the bucket, where the Functions stand-in reads them.
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class UploadTaskImpl implements Runnable {
    public static final int STATE_QUEUED = 2;
    public static final int STATE_SUCCESS = 128;
    public static final int STATE_FAILURE = 64;

    /** The stored objects, by path in the bucket. */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public final StorageLocation storage;
    public final Uri uri;
    /** Progress, success and failure listeners. */
    public final ListenerQueue f = new ListenerQueue();
    public final ListenerQueue b = new ListenerQueue();
    public final ListenerQueue c = new ListenerQueue();
    public int state = 1;

    public UploadTaskImpl(StorageLocation storage, Uri uri) {
        this.storage = storage;
        this.uri = uri;
    }

    /** Moves to the given state; true when it changed. */
    public synchronized boolean d(int newState) {
        // Any change is accepted, even out of SUCCESS or FAILURE, whereas Firebase's StorageTask
        // allows only the moves its transition tables list.
        if (state == newState) return false;
        state = newState;
        return true;
    }

    @Override
    public void run() {
        try {
            objects.put(storage.storageUri.getPath().substring(1), Files.readAllBytes(new File(uri.getPath()).toPath()));
        } catch (IOException e) {
            d(STATE_FAILURE);
            c.fire(e);
            return;
        }
        d(STATE_SUCCESS);
        // Success listeners get null rather than the TaskSnapshot Firebase passes.
        b.fire(null);
    }

    public static class ListenerQueue {
        private final List<Object> listeners = new ArrayList<>();
        private boolean fired;
        private Object result;

        /**
         * The activity and executor are ignored and listeners run on the calling thread, unlike
         * Firebase, which uses both.
         */
        public void c(Activity activity, Executor executor, Object listener) {
            boolean now;
            synchronized (this) {
                listeners.add(listener);
                now = fired;
            }
            if (now) deliver(listener, result);
        }

        public void fire(Object value) {
            List<Object> copy;
            synchronized (this) {
                fired = true;
                result = value;
                copy = new ArrayList<>(listeners);
            }
            for (Object listener : copy) deliver(listener, value);
        }

        private static void deliver(Object listener, Object value) {
            if (listener instanceof OnFailureListener && value instanceof Exception) {
                ((OnFailureListener) listener).onFailure((Exception) value);
            } else if (listener instanceof OnSuccessListener) {
                ((OnSuccessListener) listener).onSuccess(value);
            }
        }
    }
}
