/*
 * One class stands in for many small callbacks, with the kind passed to the constructor choosing
 * the behaviour inside each interface method. Each method is a switch on kind, and a kind a method
 * does not list falls into that method's default branch, so an instance only does what is expected
 * when it is used through the interface whose cases cover its kind. The branches cover mapping
 * Firestore task results, querying SQLite for transport contexts, building media extractor sets,
 * posting upload progress, picking TransportRegistrar component lookups, forwarding transition
 * listener events and padding views from window insets for several screens. Apart from kind the
 * instance holds no state.
 */
package unnamed;

import android.app.UiModeManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.belrotro.sangfy.auth.RegisterActivity;
import com.belrotro.sangfy.ui.home.PostDetailActivity;
import com.belrotro.sangfy.ui.profile.SettingsActivity;
import com.belrotro.sangfy.ui.rewards.RewardsActivity;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Al;
import io.appmetrica.analytics.impl.J0;
import io.appmetrica.analytics.impl.Wd;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class MultiDispatchAdapter implements SuccessContinuation, MediaExtractorFactory, ResultDispatcher, ConsumerCallback, TaskSink, StoreFunction, Continuation, FieldWriter, TransitionDispatcher, ConfigMapper, io.appmetrica.analytics.impl.ge, FunctionWithThrowable {
    /**
     * Fixed at construction and compared against the case labels of every method, for example 13
     * in then(Task), 15 to 18 in notifyListener and 21 or 22 in getComponents.
     */
    public final int kind;

    public MultiDispatchAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 27 routes the J0 to Wd.b, and every other kind routes it to Wd.a.
     */
    @Override
    public Al a(J0 j0) {
        switch (this.kind) {
            case 27: return Wd.b(j0);
            default: return Wd.a(j0);
        }
    }

    /**
     * Kind 13 turns the finished task into a new task that succeeds with a null result or fails
     * with the same exception. Other kinds return the result directly or rethrow the failure as a
     * FirebaseFirestoreException.
     */
    @Override
    public final Object then(Task task) throws Exception {
        switch (this.kind) {
            case 13:
                if (task.isSuccessful()) {
                    return Tasks.forResult(null);
                }
                return Tasks.forException(task.getException());
            default:
                if (task.isSuccessful()) {
                    // On success the result is returned cast to Void, so this branch expects a
                    // task with no meaningful value.
                    return (Void) task.getResult();
                }
                Exception exception = task.getException();
                // Errors that carry an info payload are first rebuilt through
                // ErrorMapper.toException, so the check below sees the mapped exception and not
                // the wrapper.
                if (exception instanceof ErrorInfoException) {
                    exception = ErrorMapper.toException(((ErrorInfoException) exception).info);
                } else if (exception instanceof ErrorInfoHolder) {
                    exception = ErrorMapper.toException(((ErrorInfoHolder) exception).info);
                }
                // An existing FirebaseFirestoreException keeps its own code. Anything else is wrapped with
                // code UNKNOWN and kept as the cause.
                if (exception instanceof FirebaseFirestoreException) {
                    throw exception;
                }
                throw new FirebaseFirestoreException(exception.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, exception);
        }
    }

    /**
     * Hands the App Check token response to PlayIntegrityAppCheckProvider.b and returns its task;
     * kind is not consulted.
     */
    @Override
    public final Task then(Object obj) {
        return PlayIntegrityAppCheckProvider.b((AppCheckTokenResponse) obj);
    }

    /**
     * Kinds 15 to 18 map to start, end, cancel and pause, and any other kind calls
     * onTransitionResume; isReverse is ignored.
     */
    @Override
    public void notifyListener(androidx.transition.Transition.TransitionListener listener, androidx.transition.Transition transition, boolean isReverse) {
        switch (this.kind) {
            case 15:
                listener.onTransitionStart(transition);
                return;
            case 16:
                listener.onTransitionEnd(transition);
                return;
            case 17:
                listener.onTransitionCancel(transition);
                return;
            case 18:
                listener.onTransitionPause(transition);
                return;
            default:
                listener.onTransitionResume(transition);
                return;
        }
    }

    /**
     * The getClass call on the result fails with NullPointerException if the holder or its result
     * is null; otherwise nothing happens.
     */
    @Override
    public void accept(Object obj) {
        ((ResultHolder) obj).result.getClass();
    }

    /**
     * Kind 6 reads transport contexts from a SQLiteDatabase, kind 12 returns the value of a
     * KeyRecord, and any other kind passes a UiModeManager to a8.a.
     */
    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 6:
                // The join keeps only the contexts that at least one events row refers to, and
                // distinct drops repeats; column 0, the id, is selected but never read below.
                Cursor rawQuery = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                // The cursor is closed on both the normal and the throwing path before the list or
                // the error leaves the method.
                try {
                    ArrayList arrayList = new ArrayList();
                    // When no rows match, an empty list is returned.
                    while (rawQuery.moveToNext()) {
                        SecureMessenger builder = TransportInfo.builder();
                        builder.setBackendName(rawQuery.getString(1));
                        // Column 2 stores the priority as an int, which PriorityMapping.fromValue
                        // turns back into a priority.
                        builder.primary = PriorityMapping.fromValue(rawQuery.getInt(2));
                        String string = rawQuery.getString(3);
                        // Extras are stored as Base64 text, and a null column leaves secondary
                        // null instead of an empty array.
                        builder.secondary = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    rawQuery.close();
                    return arrayList;
                } catch (Throwable th) {
                    rawQuery.close();
                    throw th;
                }
            case 12:
                return ((KeyRecord) obj).value;
            default:
                return io.appmetrica.analytics.impl.a8.a((UiModeManager) obj);
        }
    }

    /**
     * Each call builds fresh extractor instances: kind 3 gives one DefaultExtractor, kind 24 one
     * SequencedExtractor, and any other kind one FallbackExtractor.
     */
    @Override
    public MediaExtractor2[] createExtractors() {
        switch (this.kind) {
            case 3:
                return new MediaExtractor2[]{new DefaultExtractor()};
            case 24:
                MediaClock clock = ExtractorDefaults.CLOCK;
                TimestampCorrector timestampAdjuster = new TimestampCorrector(0L);
                Object rewardsCallbackHandler = RewardsCallbackHandler.instance;
                SchemeDataBuilder schemeDataBuilder = ListConstants.EMPTY;
                ArrayBackedList emptyList = ArrayBackedList.EMPTY;
                RewardsCallbackHandler readerFactory = new RewardsCallbackHandler(emptyList, 6);
                // The sequenced extractor gets the shared clock, a new TimestampCorrector and the
                // reader factory built just above.
                return new MediaExtractor2[]{new SequencedExtractor(1, clock, timestampAdjuster, readerFactory)};
            default:
                return new MediaExtractor2[]{new FallbackExtractor()};
        }
    }

    /**
     * Only casts the object to CompressionCallbackHandler; an object of another type throws
     * ClassCastException, and booleanKeySet is not used.
     */
    @Override
    public void write(Object obj, BooleanKeySet booleanKeySet) {
        CompressionCallbackHandler compressionCallbackHandler = (CompressionCallbackHandler) obj;
    }

    /**
     * Kind 9 posts upload progress; any other kind throws NullPointerException for a null object
     * and ClassCastException otherwise.
     */
    @Override
    public void deliver(Object obj, UploadSnapshot taskResult) {
        switch (this.kind) {
            case 9:
                UploadEntry uploadEntry = (UploadEntry) obj;
                // The getClass calls fail with NullPointerException when the entry or its request
                // is null.
                uploadEntry.getClass();
                MediaDataManager mediaDataManager = uploadEntry.request;
                mediaDataManager.getClass();
                // Example: 250 of 1000 bytes sent gives 250 * 50 / 1000 = 12.5, cast to 12, so 22
                // is posted; a finished upload posts 60.
                long total = taskResult.totalBytes;
                // A zero or negative total posts nothing, which also keeps the progress formula
                // from dividing by a zero total.
                if (total > 0) {
                    // Upload progress is reported in the 10..60 range.
                    ((Handler) mediaDataManager.secondary).post(new ProgressNotifier(uploadEntry.callback, 10 + ((int) ((taskResult.bytesSent * 50.0d) / total)), 0));
                    return;
                }
                return;
            default:
                obj.getClass();
                throw new ClassCastException();
        }
    }

    /**
     * Kinds 21 and 22 select TransportRegistrar.c and TransportRegistrar.b, and any other kind
     * uses TransportRegistrar.a.
     */
    @Override
    public Object getComponents(UserRepository userRepository) {
        switch (this.kind) {
            case 21:
                return TransportRegistrar.c(userRepository);
            case 22:
                return TransportRegistrar.b(userRepository);
            default:
                return TransportRegistrar.a(userRepository);
        }
    }

    /**
     * Sets the view's padding from the current insets, with the screen chosen by kind, and returns
     * either the same insets or CONSUMED.
     */
    @Override
    public InsetsSet onApplyWindowInsets(View view, InsetsSet insetsSet) {
        switch (this.kind) {
            case 1:
                InsetsSnapshot snapshot = insetsSet.snapshot;
                InsetsValue imeInsets = snapshot.getInsets(8);
                InsetsValue navigationInsets = snapshot.getInsets(2);
                int bottom = imeInsets.bottom;
                // Only bottom padding is set, from the keyboard inset, falling back to the
                // navigation inset when that is 0 or less: ime 0 with navigation 48 gives 48, and
                // ime 600 gives 600.
                if (bottom <= 0) {
                    bottom = navigationInsets.bottom;
                }
                view.setPadding(0, 0, 0, bottom);
                return insetsSet;
            case 2:
                int postDetailMarker = PostDetailActivity.DEFAULT_STATE;
                InsetsSnapshot detailSnapshot = insetsSet.snapshot;
                InsetsValue statusInsets = detailSnapshot.getInsets(1);
                InsetsValue detailImeInsets = detailSnapshot.getInsets(8);
                InsetsValue detailNavigationInsets = detailSnapshot.getInsets(2);
                int detailBottom = detailImeInsets.bottom;
                if (detailBottom <= 0) {
                    detailBottom = detailNavigationInsets.bottom;
                }
                // Left, top and right come from the status insets, while the bottom uses the same
                // keyboard-or-navigation choice as kind 1.
                view.setPadding(statusInsets.bounds, statusInsets.top, statusInsets.right, detailBottom);
                // Returning CONSUMED means child views get no insets from this screen, unlike
                // every other kind, which passes the insets on unchanged.
                return InsetsSet.CONSUMED;
            case 4:
                Pattern pattern = RegisterActivity.USERNAME_PATTERN;
                // Kind 4 pads only the top and bottom from the type 7 insets and leaves left and
                // right at 0.
                InsetsValue registerInsets = insetsSet.snapshot.getInsets(7);
                view.setPadding(0, registerInsets.top, 0, registerInsets.bottom);
                return insetsSet;
            case 5:
                int rewardsMarker = RewardsActivity.DEFAULT_INDEX;
                InsetsValue rewardsInsets = insetsSet.snapshot.getInsets(7);
                // Kind 5, and any kind not listed in the default branch below, pads all four sides
                // from the type 7 insets.
                view.setPadding(rewardsInsets.bounds, rewardsInsets.top, rewardsInsets.right, rewardsInsets.bottom);
                return insetsSet;
            default:
                int settingsMarker = SettingsActivity.DEFAULT_MODE;
                InsetsValue settingsInsets = insetsSet.snapshot.getInsets(7);
                view.setPadding(settingsInsets.bounds, settingsInsets.top, settingsInsets.right, settingsInsets.bottom);
                return insetsSet;
        }
    }
}
