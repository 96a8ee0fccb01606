/*
 * One object fills several unrelated callback roles, and type picks the behavior inside each role.
 * The roles cover reflective lookup of optional media extractor constructors, container factories
 * for a version reporter and executors, player listener calls, window-insets padding, and Task
 * continuations for tokens. The roles share no state beyond the stored int, and apply and
 * onApplyWindowInsets ignore it.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class MultiRoleAdapter implements ObjectConsumer, Continuation, ComponentCreator, WindowInsetsListener, ValueMapper {
    public final int type;

    public MultiRoleAdapter(int type) {
        this.type = type;
    }

    public Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Type 7 yields FlacExtractor's int-argument constructor, or null when
        // FlacLibrary.isAvailable does not return TRUE. Any other type yields MidiExtractor's
        // no-argument constructor. A missing class or method surfaces as one of the declared
        // reflection exceptions.
        switch (type) {
            case 7:
                // the FLAC extractor is only offered when its native library is available
                Class<? extends MediaExtractor2> clazz = !Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable")
                        .invoke(null))
                        ? null
                        : Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                                .asSubclass(MediaExtractor2.class);
                return clazz != null ? clazz.getConstructor(Integer.TYPE) : null;
            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(MediaExtractor2.class).getConstructor();
        }
    }

    @Override
    public final Object apply(Object object) {
        // Every type wraps the given MediaClock in a new CommandQueue.
        return new CommandQueue((MediaClock) object);
    }

    @Override
    public final Object create(UserRepository container) {
        switch (type) {
            case 11:
                // All registered LibraryVersion entries are gathered and paired with one shared
                // TaggedHandler. The handler is created on first use under a class lock, and the
                // second null check stops two threads from both creating it.
                Set entries = container.getAll(QualifiedType.of(LibraryVersion.class));
                TaggedHandler instance = TaggedHandler.instance;
                if (instance == null) {
                    synchronized (TaggedHandler.class) {
                        instance = TaggedHandler.instance;
                        if (instance == null) {
                            instance = new TaggedHandler(0);
                            TaggedHandler.instance = instance;
                        }
                    }
                }

                return new VersionReporter(entries, instance);
            case 15:
                // Types 15, 16 and 17 each return the executor from a different lazy registrar
                // field. Any other type returns the main-thread executor.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 16:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();

            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                Lazy registered = ExecutorsRegistrar.a;

                return MainThreadExecutor.INSTANCE;
        }
    }

    @Override
    public final void invoke(Object object) {
        switch (type) {
            // Types 0 to 5 only call getClass, which throws NullPointerException for null and
            // ClassCastException for a non-PlayerEventListener. No listener method is called.
            case 0:
                ((PlayerEventListener) object).getClass();
                break;
            case 1:
                ((PlayerEventListener) object).getClass();
                break;
            case 2:
                ((PlayerEventListener) object).getClass();
                break;
            case 3:
                ((PlayerEventListener) object).getClass();
                break;
            case 4:
                ((PlayerEventListener) object).getClass();
                break;
            case 5:
                ((PlayerEventListener) object).getClass();
                break;
            case 20:
                TimelineListener listener = (TimelineListener) object;
                // A release timeout reaches listeners through the ordinary error callback, wrapped
                // in a DeliveryException.
                ReleaseTimeoutException cause = new ReleaseTimeoutException("Player release timed out.");
                listener.onPlayerError(new DeliveryException(2, cause, 1003));
                break;
            // Any type other than 0 to 5 and 20 reports the first rendered frame.
            default:
                ((TimelineListener) object).onRenderedFirstFrame();
        }
    }

    @Override
    public final InsetsSet onApplyWindowInsets(View view, InsetsSet insets) {
        // Keeps the left and right padding and takes top and bottom from the insets fetched with
        // 135. The same insets object is returned.
        InsetsValue value = insets.snapshot.getInsets(135);
        view.setPadding(view.getPaddingLeft(), value.top, view.getPaddingRight(), value.bottom);

        return insets;
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (type) {
            case 9:

                return DefaultFirebaseAppCheck.b(task);
            case 10:
                return DefaultFirebaseAppCheck.f(task);
            // Types 22 and 23 ignore the task and return fixed values.
            case 22:
                return 403;
            case 23:
                return -1;
            case 24:
                // Turns an App Check token task into a task of its token string, or into a failed
                // task carrying the same exception.
                if (task.isSuccessful()) {
                    return Tasks.forResult(((AppCheckTokenResult) task.getResult()).getToken());
                }

                Exception exception = task.getException();
                return Tasks.forException(exception);
            default:
                    Intrinsics.checkNotNullParameter(task, "task");

                    // On success the default type returns the token. Other failures are rethrown,
                    // and Intrinsics.checkNotNull throws NullPointerException if a failed task
                    // carries no exception.
                    if (task.isSuccessful()) {
                        return ((TokenResult) task.getResult()).token;
                    }

                    Exception taskException = task.getException();

                    // a missing user yields no token instead of an error
                    if (!(taskException instanceof NoSignedInUserException)) {
                        Intrinsics.checkNotNull(taskException);

                        throw taskException;
                    }
                return null;
        }
    }
}
