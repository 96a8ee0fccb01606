/*
 * Bundles many unrelated callbacks and helpers into one class whose instances differ by the int
 * type and by what the two Object fields primary and owner hold. Each constructor picks a type and
 * fills those fields, and most methods cast them back to the objects they need, so a method only
 * works on an instance built by the matching constructor. Roles include a grouped recently-used
 * pool kept in a circular linked list, a JSON installation record on disk, EGL and MediaCodec
 * factories, a Firebase callable HTTP callback, chat message actions for a ChatActivity, and
 * location and interest writes to Firestore. getInstance keeps one shared type 0 instance, backed
 * by Firestore, in a static field.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.ImageDecoder;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.belrotro.sangfy.ChatActivity;
import com.belrotro.sangfy.R;
import com.belrotro.sangfy.models.Message;
import com.belrotro.sangfy.models.User;
import com.belrotro.sangfy.network.mail.EmailOtpSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.WrappedDrawable;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

/**
 * One object serves as whichever of the implemented callbacks its creator registers it for. Most
 * callbacks do not look at type before casting primary or owner, so calling a method meant for
 * another role fails with a ClassCastException or NullPointerException.
 */
public class ActionDispatcher implements ProgressCallback, FlowInfoCallback, CodecFactory, MessageHandler, TextureFactory, SpanCallback, Callback, EmailOtpSender.OtpSendCallback, Startable, LocationCallback, PlaybackListener, ConfigListener {

    /**
     * Holds the lazily created shared instance from getInstance. That instance is type 0, so the
     * byte constructor's default branch gives it a FirebaseFirestore in primary and an empty
     * HashMap in owner, which is what updateInterestScore casts primary to.
     */
    public static ActionDispatcher instance;

    /**
     * Attributes read by initProgressDrawables through ResourceHolder. The index in this array is
     * the index passed to getDrawable, so 0 is the indeterminate drawable and 1 the progress
     * drawable; reordering the entries swaps which drawable each setter receives.
     */
    public static final int[] progressAttrs = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable,
    };

    public static final LockDescriptor emptyLock = new LockDescriptor();

    /**
     * One shared descriptor that the type 2 branch of the byte constructor registers through
     * addListener, so every type 2 instance starts with this same object in its DescriptorList.
     */
    public static final SharedLockDescriptor sharedLock = new SharedLockDescriptor();

    /**
     * Selects the role an instance plays; toString switches on it, using 19 for the pool and 26
     * for the field list.
     */
    public int type;
    /**
     * Role-dependent state that methods cast without checks. Examples are the LinkedEntry head for
     * type 19, the installation File for type 27 and the TaskCompletionSource for the HTTP
     * callbacks.
     */
    public Object primary;
    /**
     * Second role-dependent slot, most often the Activity, fragment, map or helper that the
     * callbacks act on, such as the ChatActivity for the message actions.
     */
    public Object owner;

    /**
     * General constructor: primary and owner are taken in that order, unlike the four-argument
     * form.
     */
    public ActionDispatcher(int i, Object p, Object o) {
        type = i;
        primary = p;
        owner = o;
    }

    /**
     * The boolean is not read; it only gives this overload its own signature, in which owner is
     * passed before primary.
     */
    public ActionDispatcher(int i, Object o, Object p, boolean swapped) {
        type = i;
        owner = o;
        primary = p;
    }

    /**
     * Type 5: MainActivity's Play update flow (request 8991) ended without an update; while the
     * update is forced, the app's own update sheet comes back.
     */
    @Override
    public void onComplete(VersionUpdateInfo info) {
        android.app.Activity activity = (android.app.Activity) primary;
        // A finishing activity gets no dialog, and when forceUpdate is false nothing is shown at
        // all.
        if (!activity.isFinishing() && info.forceUpdate) {
            ((AppUpdateManager) owner).showUpdateDialog(activity, info);
        }
    }

    /**
     * Leaves owner null, so this form suits only roles that read primary alone.
     */
    public ActionDispatcher(Object obj, int i) {
        super();
        type = i;
        primary = obj;
    }

    /**
     * The boolean is not read; owner is set to null explicitly, matching the two-argument form.
     */
    public ActionDispatcher(Object obj, boolean flag, int i) {
        type = i;
        primary = obj;
        owner = null;
    }

    /**
     * Type 26 builds a toString text. owner is the object named at the front, and primary collects
     * the name=value entries added by addField, in call order.
     */
    public ActionDispatcher(Object target) {
        super();
        type = 26;
        owner = target;
        primary = new ArrayList<>();
    }

    /**
     * Type 6 codec factory: two HandlerThreadSupplier objects are built from the same v and told
     * apart by their second argument. createCodec hands owner's thread (1) to the BufferEnqueuer
     * and primary's thread (0) to the CodecGlProgram.
     */
    public ActionDispatcher(int v) {
        type = 6;
        HandlerThreadSupplier p = new HandlerThreadSupplier(v, 0);
        HandlerThreadSupplier q = new HandlerThreadSupplier(v, 1);
        primary = p;
        owner = q;
    }

    /**
     * Type 8 reads calendar item styles from the theme's materialCalendarStyle, and resolveOrThrow
     * fails if the theme does not define that attribute. The styles at styleable indexes 9 and 10
     * end up in primary and owner.
     */
    public ActionDispatcher(Context context) {
        type = 8;
        int cId = MaterialAttributes.resolveOrThrow(context, R.attr.materialCalendarStyle,
                MaterialCalendar.class.getCanonicalName());
        int[] aId = com.google.android.material.R.styleable.MaterialCalendar;
        TypedArray childrenDrawableName = context.obtainStyledAttributes(cId, aId);
        int pId = childrenDrawableName.getResourceId(4, 0);
        CalendarItemStyle.create(context, pId);
        int sId = childrenDrawableName.getResourceId(2, 0);
        CalendarItemStyle.create(context, sId);
        int itId = childrenDrawableName.getResourceId(3, 0);
        CalendarItemStyle.create(context, itId);
        int spId = childrenDrawableName.getResourceId(5, 0);
        CalendarItemStyle.create(context, spId);
        ColorStateList tc = MaterialResources.getColorStateList(context, childrenDrawableName, 7);
        int cpId = childrenDrawableName.getResourceId(9, 0);
        primary = CalendarItemStyle.create(context, cpId);
        int fpId = childrenDrawableName.getResourceId(8, 0);
        CalendarItemStyle.create(context, fpId);
        int mpId = childrenDrawableName.getResourceId(10, 0);
        owner = CalendarItemStyle.create(context, mpId);
        Paint p = new Paint();
        p.setColor(tc.getDefaultColor());
        // Recycled only after the last reads, at index 10 and the color state list at index 7,
        // since a recycled TypedArray may not be read again.
        childrenDrawableName.recycle();
    }

    /**
     * Creates fresh state for each type; the byte only selects this overload. Type 2 registers
     * sharedLock at once, so its DescriptorList is never empty. Types 10, 13, 19 and 24 get the
     * containers their methods cast to. Every other value, including 0 from getInstance, gets a
     * HashMap plus the FirebaseFirestore instance.
     */
    public ActionDispatcher(int i, byte e) {
        type = i;
        switch (i) {
            case 2:
                primary = new DescriptorList();
                owner = new DescriptorIndex();
                addListener(sharedLock);
                break;
            case 10:
                owner = new HashMap<>();
                primary = new ArrayList<>();
                break;
            case 13:
                // createEglContext passes this value as the context to share with, and
                // releaseContexts later destroys every context collected in owner.
                primary = EGL14.EGL_NO_CONTEXT;
                owner = new ArrayList<EGLContext>();
                break;
            case 19:
                // Sentinel head of the circular list used by get, put, evictOldest and toString;
                // their loops stop when they come back round to this entry.
                primary = new LinkedEntry(null);
                owner = new HashMap<>();
                break;
            case 24:
                primary = new AtomicReference<>();
                owner = new IndexedStoreHolder();
                break;
            default:
                owner = new HashMap<>();
                primary = FirebaseFirestore.getInstance();
                break;
        }
    }

    /**
     * Type 27 installation store: owner supplies the files directory and the persistence key, and
     * primary stays null until getInstallationFile fills it.
     */
    public ActionDispatcher(ImageConfig config) {
        type = 27;
        owner = config;
    }

    /**
     * Type 18 keeps the animator in owner and nothing in primary.
     */
    public ActionDispatcher(Animator animator) {
        type = 18;
        primary = null;
        owner = animator;
    }

    /**
     * Type 25 snapshot: the collection is copied into an unmodifiable list, so later changes to
     * source are not seen. The int array, by contrast, is kept as the same reference.
     */
    public ActionDispatcher(java.util.Collection source, int[] values) {
        type = 25;
        primary = Collections.unmodifiableList(new ArrayList<>(source));
        owner = values;
    }

    /**
     * Type 4: both slots hold the same controller, and onProgressSet and onSeekBarChanged read it
     * through owner.
     */
    public ActionDispatcher(DialController controller) {
        type = 4;
        owner = controller;
        primary = controller;
    }

    /**
     * The HeaderDecodedListener receives the requested size and options while the header is read.
     * ImageDecoder returns an AnimatedImageDrawable only for animated sources, so a still image
     * arrives as another Drawable type and is turned into an IOException instead of a wrongly
     * typed resource.
     */
    public static AnimatedImageResource decodeAnimatedImage(
            ImageDecoder.Source source,
            int requestedWidth,
            int requestedHeight,
            com.bumptech.glide.load.Options options)
            throws IOException {
        Drawable drawable =
                ImageDecoder.decodeDrawable(
                        source,
                        new HeaderDecodedListener(requestedWidth, requestedHeight, options));

        if (!(drawable instanceof AnimatedImageDrawable)) {
            throw new IOException(
                    "Received unexpected drawable type for animated image, failing: " + drawable);
        }

        AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) drawable;
        return new AnimatedImageResource(animatedImageDrawable, 0);
    }

    /**
     * Synchronized, so concurrent first calls build a single instance; later calls return the same
     * object.
     */
    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher(0, (byte) 0);
        }
        return instance;
    }

    private void logWarning(String msg) {
    }

    private void logFailure(String msg) {
    }

    /**
     * Opens the edit dialog for a message, using the ChatActivity in owner. Messages with an empty
     * or null id are skipped, since the edit would have no target. Saving is left to
     * ActionClickListener, which receives the dialog, the input field and the original message.
     */
    @Override
    public void onMessageEdited(Message message) {
        ChatActivity activity = (ChatActivity) owner;
        if (TextUtils.isEmpty(message.getId())) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_edit_chat_message, null);
        builder.setView(dialogView);

        EditText editInput = dialogView.findViewById(R.id.etEditChatMessageInput);
        TextView btnSave = dialogView.findViewById(R.id.btnSaveEditChatMessage);
        TextView btnCancel = dialogView.findViewById(R.id.btnCancelEditChatMessage);

        if (editInput != null) {
            editInput.setText(message.getText());
            if (message.getText() != null) {
                // Places the cursor after the last character, so typing continues the existing
                // text.
                editInput.setSelection(message.getText().length());
            }
        }

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new DialogDismissListener2(dialog, 5));
        }

        if (btnSave != null) {
            btnSave.setOnClickListener(new ActionClickListener(activity, dialog, editInput, message, 2));
        }

        dialog.show();
        if (dialog.getWindow() != null) {
            // AlertDialog sets its window layout when shown, so the width is applied after show().
            // For example, 0.88 × 1080 = 950.4, which the cast turns into a width of 950 pixels.
            int padding = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.88);
            dialog.getWindow().setLayout(padding, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onValueChanged(int progress, float progressFloat) {

    }

    @Override
    public void releaseContexts(EGLDisplay eglDisplay) throws GlHelperException {
        // Destroys, in creation order, each context that createEglContext recorded in owner. A
        // GlHelperException from one context stops the loop and leaves the rest in place.
        for (EGLContext glContext : (ArrayList<EGLContext>) owner) {
            GlHelper.destroyContext(glContext, eglDisplay);
        }
    }

    public void addField(Object value, String name) {
        // Appends one entry built from name, "=" and String.valueOf(value), so a null value is
        // listed as the text null. toString prints the entries in the order of these calls.
        String entry = NameResolver.concat(name, "=", String.valueOf(value));
        ((ArrayList) primary).add(entry);
    }

    /**
     * Stores value under key in owner, then drops the first entry in primary that equals the key.
     * requireNonNull throws before the map changes, so a null value leaves both containers
     * untouched; a repeated key replaces the earlier value.
     */
    public void putValue(Object value, String key) {
        HashMap values = (HashMap) owner;
        Objects.requireNonNull(value);
        values.put(key, value);
        ((ArrayList) primary).remove(key);
    }

    /**
     * Builds a CodecGlProgram for the codec named by the configuration, inside a trace section
     * named after the codec. If any step throws, whatever already exists is released before the
     * exception is rethrown: the CodecGlProgram once built, otherwise the bare MediaCodec.
     */
    @Override
    public CodecGlProgram createCodec(CodecConfiguration codecAdapter) throws IOException {
        String codecName = ((CodecInfo) codecAdapter.codecInfo).name;
        CodecGlProgram codec = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:" + codecName);
            mediaCodec = MediaCodec.createByCodecName(codecName);
            BufferEnqueuer bufferEnqueuer =
                    new BufferEnqueuer(mediaCodec, (HandlerThread) ((HandlerThreadSupplier) owner).get());
            codec = new CodecGlProgram(mediaCodec, (HandlerThread) ((HandlerThreadSupplier) primary).get(),
                    bufferEnqueuer, (LoudnessController) codecAdapter.loudnessController);
            Trace.endSection();
            Surface surface = (Surface) codecAdapter.surface;
            int flags = 0;
            // Flag 8 is MediaCodec.CONFIGURE_FLAG_DETACHED_SURFACE, added in API 35. It is used
            // only with no Surface, a codec that reports detached-surface support and SDK_INT of
            // at least 35; otherwise flags stay 0.
            if (surface == null && ((CodecInfo) codecAdapter.codecInfo).detachedSurfaceSupported && Util2.SDK_INT >= 35) {
                // configure without an output surface
                flags = 8;
            }
            CodecGlProgram.configure(codec,
                    (MediaFormat) codecAdapter.mediaFormat, surface, (MediaCrypto) codecAdapter.crypto, flags);
            return codec;
        } catch (Exception e) {
            if (codec == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codec.release();
            }

            throw e;
        }
    }

    public void notifyListener(TransportListener listener) {
        synchronized (listener) {
        }
        // With no Handler in primary the listener is not notified. Otherwise DispatchRunnable4
        // mode 7 runs later on the handler's thread, not inline.
        Handler handler = (Handler) primary;
        if (handler != null) {
            handler.post(new DispatchRunnable4(7, this, listener));
        }
    }

    /**
     * Maps a backend name to a new factory. The name map is read from the manifest on the first
     * call and kept in owner. The class found is loaded and built through its no-argument
     * constructor. An unknown name, or any of the caught reflection errors, gives null. A class
     * that is not a CctBackendFactory makes asSubclass throw ClassCastException.
     */
    public CctBackendFactory loadBackendFactory(String name) {

        if (((Map<String, String>) owner) == null) {
            owner = discoverTransports((Context) primary);
        }
        String className = ((Map<String, String>) owner).get(name);
        if (className == null) {
            return null;
        }

        try {
            Class<?> clazz = Class.forName(className);
            Class<? extends CctBackendFactory> backendFactoryClass = clazz.asSubclass(CctBackendFactory.class);
            Constructor<? extends CctBackendFactory> ctor = backendFactoryClass.getDeclaredConstructor();
            return ctor.newInstance();
        } catch (ClassNotFoundException e) {
            new StringBuilder("Class ").append(className).append(" is not found.");
        } catch (IllegalAccessException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (InstantiationException e) {
            new StringBuilder("Could not instantiate ").append(className).append(".");
        } catch (NoSuchMethodException e) {
            "Could not instantiate ".concat(className);
        } catch (InvocationTargetException e) {
            "Could not instantiate ".concat(className);
        }
        return null;
    }

    /**
     * Reads the meta-data of the TransportBackendDiscovery service and inverts it into a map from
     * backend name to class name. A missing package manager, service or meta-data gives an empty
     * immutable map. Only String values under keys starting with backend: count; for example,
     * backend:com.x.Factory with the value "cct, gcp," maps both cct and gcp to com.x.Factory.
     */
    static Map<String, String> discoverTransports(Context applicationContext) {
        BaseBundle metadata;
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager == null) {
                metadata = null;
            } else {
                ComponentName name = new ComponentName(applicationContext, TransportBackendDiscovery.class);
                ServiceInfo serviceInfo = packageManager.getServiceInfo(name, PackageManager.GET_META_DATA);
                if (serviceInfo != null) {
                    metadata = serviceInfo.metaData;
                } else {
                    metadata = null;
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            metadata = null;
        }

        Map<String, String> result;
        if (metadata == null) {
            result = Collections.emptyMap();

        } else {
            Map<String, String> resultValue = new HashMap<>();
            Iterator<String> i = metadata.keySet().iterator();

            while (i.hasNext()) {
                String key = i.next();
                Object rawValue = metadata.get(key);
                if (rawValue instanceof String && key.startsWith("backend:")) {
                    // The -1 limit keeps trailing empty pieces, which are then skipped along with
                    // blank pieces after trim. When two keys list the same name, the map keeps
                    // whichever key the iterator reaches last.
                    String[] names = ((String) rawValue).split(",", -1);

                    for (String rawName : names) {
                        String name = rawName.trim();
                        if (!name.isEmpty()) {
                            resultValue.put(name, key.substring("backend:".length()));
                        }
                    }
                }
            }
            result = resultValue;
        }

        return result;
    }

    /**
     * Pool lookup. An unknown key gets a new entry registered in the map; for a known key the
     * stored entry keeps its own key and offer() is called on the passed one. The entry moves to
     * just after the head, marking it most recently used. Its last added value is removed and
     * returned, so values of one key come back last in, first out. With no values the result is
     * null, but the entry stays.
     */
    public Object get(Poolable key) {
        LinkedEntry ri = ((HashMap<Poolable, LinkedEntry>) owner).get(key);
        if (ri == null) {
            ri = new LinkedEntry(key);
            ((HashMap<Poolable, LinkedEntry>) owner).put(key, ri);
        } else {
            key.offer();
        }

        // makeHead reads ri.prev and ri.next before relinking, so even a freshly created entry
        // needs both links non-null at this point.
        makeHead(ri);
        ArrayList ar = ri.values;
        int size = ar != null ? ar.size() : 0;
        return size > 0 ? ri.values.remove(size - 1) : null;
    }

    private void makeHead(LinkedEntry ri) {
        // unlink, then insert right after the head
        ri.prev.next = ri.next;
        ri.next.prev = ri.prev;
        // The neighbours are joined before prev and next are overwritten; doing the halves in the
        // other order would lose the old neighbours and break the ring.
        ri.prev = (LinkedEntry) primary;
        ri.next = ((LinkedEntry) primary).next;
        ri.next.prev = ri;
        ri.prev.next = ri;
    }

    /**
     * Resolves lazily to PersistedInstallation.<persistence key>.json in the app's files
     * directory. The null check is repeated inside the lock so that two threads racing on the
     * first call create only one File. checkNotDeleted runs before the ImageConfig is used.
     */
    public File getInstallationFile() {
        if ((File) primary == null) {
            synchronized (this) {
                if ((File) primary == null) {
                    ImageConfig imageConfig = (ImageConfig) owner;
                    imageConfig.checkNotDeleted();
                    primary = new File(
                            imageConfig.applicationContext.getFilesDir(),
                            "PersistedInstallation." + ((ImageConfig) owner).getPersistenceKey() + ".json");
                }
            }
        }
        return (File) primary;
    }

    /**
     * Serialises the record to JSON and writes it to a temporary file in the same directory, then
     * renames that file over the installation file, so the old file stays in place when writing
     * fails. A failed write deletes the temp file. JSON and I/O failures, including a failed
     * rename, end silently, with nothing reported to the caller.
     */
    public void writeInstallation(StatusResult statusResult) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", statusResult.fid);
            // The status is stored as the number from NameResolver.statusOrdinal, and
            // readInstallation maps it back through NameResolver.statusValues, so both tables must
            // stay in step.
            json.put("Status", NameResolver.statusOrdinal(statusResult.registrationStatus));
            json.put("AuthToken", statusResult.authToken);
            json.put("RefreshToken", statusResult.refreshToken);
            json.put("TokenCreationEpochInSecs", statusResult.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", statusResult.expiresInSecs);
            json.put("FisError", statusResult.fisError);
            ImageConfig imageConfig = (ImageConfig) owner;
            imageConfig.checkNotDeleted();
            File temp = File.createTempFile("PersistedInstallation", "tmp", imageConfig.applicationContext.getFilesDir());
            try (FileOutputStream output = new FileOutputStream(temp)) {
                output.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                temp.delete();
                throw e;
            }
            if (!temp.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ex) {
        }
    }

    /**
     * Rebuilds the seek bar's two drawables from attrs and defStyle, with bitmap parts rounded. An
     * indeterminate AnimationDrawable is copied frame by frame, keeping one-shot and each frame's
     * duration. Other indeterminate drawables are set unchanged. The progress drawable goes
     * through toRoundedDrawable with false at the top level, so only progress and
     * secondaryProgress layers inside a LayerDrawable get clipped.
     */
    public void initProgressDrawables(AttributeSet attrs, int defStyle) {
        AbsSeekBar absSeekBar = (AbsSeekBar) primary;
        ResourceHolder holder =
                ResourceHolder.obtain(
                        absSeekBar.getContext(), attrs, progressAttrs, defStyle);

        Drawable drawable = holder.getDrawable(0);
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {

                AnimationDrawable background = (AnimationDrawable) drawable;
                int N = background.getNumberOfFrames();
                AnimationDrawable newBg = new AnimationDrawable();
                newBg.setOneShot(background.isOneShot());

                for (int i = 0; i < N; ++i) {
                    Drawable frame = toRoundedDrawable(background.getFrame(i), true);
                    // 10000 is the maximum Drawable level, so a ClipDrawable frame shows its full
                    // width instead of nothing at the default level 0.
                    frame.setLevel(10000);
                    newBg.addFrame(frame, background.getDuration(i));
                }
                newBg.setLevel(10000);
                drawable = newBg;
            }
            absSeekBar.setIndeterminateDrawable(drawable);
        }
        drawable = holder.getDrawable(1);
        if (drawable != null) {
            absSeekBar.setProgressDrawable(toRoundedDrawable(drawable, false));
        }
        holder.recycle();
    }

    /**
     * Handles a failed native ad in the holder. The row's view is updated through
     * ItemVisibilityRunnable mode 0 on the view's queue, then the adapter row is removed if its
     * User uid starts with ad_. Position -1 means the holder is not bound, so nothing is removed.
     * An out-of-range position, or any exception during removal, is ignored.
     */
    public void onAdFailed() {
        NativeAdViewHolder holder = (NativeAdViewHolder) primary;
        View itemView = holder.itemView;
        if (itemView != null) {
            itemView.post(new ItemVisibilityRunnable(holder, 0));
        }
        int position = holder.getBindingAdapterPosition();
        if (position != -1) {
            FeedAdapter adapter = (FeedAdapter) owner;
            try {
                List users = (List) adapter.items;
                if (users != null && position >= 0 && position < users.size()) {
                    User user = (User) ((List) adapter.items).get(position);
                    // Drop the ad placeholder row from the list.
                    if (user != null && user.getUid() != null && user.getUid().startsWith("ad_")) {
                        ((List) adapter.items).remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Posts ItemVisibilityRunnable mode 1, the counterpart of the failure path's mode 0, and
     * leaves the adapter list alone.
     */
    public void onAdLoaded() {
        NativeAdViewHolder holder = (NativeAdViewHolder) primary;
        View itemView = holder.itemView;
        if (itemView != null) {
            itemView.post(new ItemVisibilityRunnable(holder, 1));
        }
    }

    /**
     * Adds value to the group for key. A new entry is linked just before the head, the least
     * recently used end that evictOldest walks first, and is registered in the map; for a known
     * key, offer() is called on the passed key. The values list is created on first use and grows
     * in insertion order, so get returns the most recent value.
     */
    public void put(Poolable key, Object value) {
        LinkedEntry ri = ((HashMap<Poolable, LinkedEntry>) owner).get(key);
        if (ri == null) {
            ri = new LinkedEntry(key);
            // insert right before the head
            LinkedEntry head = (LinkedEntry) primary;
            ri.prev = head.prev;
            ri.next = head;
            head.prev = ri;
            ri.prev.next = ri;
            ((HashMap<Poolable, LinkedEntry>) owner).put(key, ri);
        } else {
            key.offer();
        }
        if (ri.values == null) ri.values = new ArrayList();
        ri.values.add(value);
    }

    /**
     * Loads the installation record. A missing, unreadable or malformed file is read as an empty
     * JSON object, so every field falls back to its default: null strings, status 0 and zero
     * times. The stored status number indexes NameResolver.statusValues(5), so a number outside
     * that array throws ArrayIndexOutOfBoundsException, and a table entry of 0 throws
     * NullPointerException.
     */
    public StatusResult readInstallation() {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int read;
        byte[] buffer = new byte[16384];
        JSONObject json;

        try (FileInputStream input = new FileInputStream(getInstallationFile())) {
            while (true) {
                // 0x4000 is 16384, the buffer length, so each read fills at most the whole buffer;
                // the -1 returned at end of file ends the loop.
                read = input.read(buffer, 0x00, 0x00004000);
                if (read < 0) {
                    break;
                }
                bytes.write(buffer, 0, read);
            }
            // toString decodes with the platform default charset, which is UTF-8 on Android and
            // matches the UTF-8 bytes written by writeInstallation.
            json = new JSONObject(bytes.toString());
        } catch (IOException | JSONException jsonException) {
            json = new JSONObject();
        }
        String W_FID = json.optString("Fid", null);
        int tempRegistrationStatus = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String REFRESH_TOKEN = json.optString("RefreshToken", null);
        long TOKEN_CREATION_EPOCH_IN_SECS = json.optLong("TokenCreationEpochInSecs", 0);
        long EXPIRES_IN_SECS = json.optLong("ExpiresInSecs", 0);
        String FIS_ERROR = json.optString("FisError", null);

        int registrationStatus = NameResolver.statusValues(5)[tempRegistrationStatus];
        if (registrationStatus == 0) throw new NullPointerException("Null registrationStatus");
        if (registrationStatus == 0) throw new IllegalStateException("Missing required properties:".concat((registrationStatus == 0) ? " registrationStatus" : ""));
        return new StatusResult(W_FID, registrationStatus, authToken, REFRESH_TOKEN, EXPIRES_IN_SECS,
                TOKEN_CREATION_EPOCH_IN_SECS, FIS_ERROR);
    }

    /**
     * Takes one value from the least recently used side. Walking from head.prev toward the head,
     * it returns the last value of the first entry that still has one. Each empty entry passed on
     * the way is unlinked, dropped from the map, and has offer() called on its key. Example: for
     * the ring head, A with 2 values, B empty, C empty, it removes C and B and returns A's second
     * value. An empty pool returns null.
     */
    public Object evictOldest() {
        for (LinkedEntry ri = ((LinkedEntry) primary).prev; !ri.equals(primary); ri = ri.prev) {
            ArrayList ar = ri.values;
            int size = ar != null ? ar.size() : 0;
            Object value = size > 0 ? ri.values.remove(size - 1) : null;

            if (value != null) {
                return value;
            }

            ri.prev.next = ri.next;
            ri.next.prev = ri.prev;
            ((HashMap<Poolable, LinkedEntry>) owner).remove(ri.key);
            ri.key.offer();
        }
        return null;
    }

    /**
     * Every holder goes into the DescriptorList in primary. LockDescriptor instances are also
     * indexed as locks, WrappedDescriptor instances index their inner descriptor, and any other
     * type is only listed.
     */
    public void addListener(MethodDescriptorHolder methodDescriptorHolder) {
        ((DescriptorList) primary).add(methodDescriptorHolder);
        if (methodDescriptorHolder instanceof LockDescriptor) {
            ((DescriptorIndex) owner).addLock((LockDescriptor) methodDescriptorHolder);
        } else if (methodDescriptorHolder instanceof WrappedDescriptor) {
            ((DescriptorIndex) owner).addWrapped(((WrappedDescriptor) methodDescriptorHolder).inner);
        }
    }

    /**
     * Recursively replaces bitmaps with rounded, tiled shapes. Layer drawables are rebuilt child
     * by child, and only layers whose id is progress or secondaryProgress are clipped; every id,
     * gravity, size and inset is copied to the new LayerDrawable. Wrapped drawables, and any type
     * other than layer or bitmap, come back as the same object.
     */
    public Drawable toRoundedDrawable(Drawable drawable, boolean isProgressDrawable) {
        if (drawable instanceof WrappedDrawable) {
            // wrapped drawables are returned as they are
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) drawable;
            int n = layer.getNumberOfLayers();
            Drawable[] children = new Drawable[n];

            for (int i = 0; i < n; ++i) {
                int id = layer.getId(i);
                children[i] = toRoundedDrawable(layer.getDrawable(i),
                        id == android.R.id.progress || id == android.R.id.secondaryProgress);
            }

            LayerDrawable newLayer = new LayerDrawable(children);
            for (int i = 0; i < n; i++) {
                newLayer.setId(i, layer.getId(i));
                newLayer.setLayerGravity(i, layer.getLayerGravity(i));
                newLayer.setLayerWidth(i, layer.getLayerWidth(i));
                newLayer.setLayerHeight(i, layer.getLayerHeight(i));
                newLayer.setLayerInsetLeft(i, layer.getLayerInsetLeft(i));
                newLayer.setLayerInsetRight(i, layer.getLayerInsetRight(i));
                newLayer.setLayerInsetTop(i, layer.getLayerInsetTop(i));
                newLayer.setLayerInsetBottom(i, layer.getLayerInsetBottom(i));
                newLayer.setLayerInsetStart(i, layer.getLayerInsetStart(i));
                newLayer.setLayerInsetEnd(i, layer.getLayerInsetEnd(i));
            }

            return newLayer;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept in owner; later bitmaps do not replace it.
            if ((Bitmap) owner == null) {
                owner = bitmap;
            }

            // The eight radii are x and y for each of the four corners, so every corner is rounded
            // by 5 pixels.
            float[] outerRadii = new float[] {5, 5, 5, 5, 5, 5, 5, 5};
            RoundRectShape roundRectShape = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // REPEAT tiles the bitmap across the width while CLAMP extends its edge rows down the
            // height, so a short bitmap fills a bar of any length.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);

            shapeDrawable.getPaint().setShader(bitmapShader);

            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());

            // A left-gravity horizontal ClipDrawable shows a share of its width set by the level;
            // for example, level 2500 shows the left quarter, which is how progress is drawn.
            return (isProgressDrawable ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable);
        }
        return drawable;
    }

    /**
     * Adds a weight for the action to each tag's interest document under users/<userId>/interests.
     * A null or empty userId or tags, or an action without a weight, writes nothing. A null action
     * throws NullPointerException in the string switch. Each usable tag costs one read, and the
     * score change goes to InterestScoreUpdater on success; a repeated tag is read and updated
     * once per occurrence.
     */
    public void updateInterestScore(String userId, String action, List tags) {
        if (userId != null && !userId.isEmpty() && tags != null && !tags.isEmpty()) {
            double weight;
            switch (action) {
                case "follow":
                    weight = 20.0;
                    break;
                case "not_interested":
                    weight = -15.0;
                    break;
                case "unfollow":
                    weight = -25.0;
                    break;
                case "like":
                    weight = 5.0;
                    break;
                case "save":
                    weight = 10.0;
                    break;
                case "view":
                    weight = 1.0;
                    break;
                case "share":
                    weight = 7.0;
                    break;
                case "comment":
                    weight = 8.0;
                    break;
                default:
                    weight = 0.0;
                    break;
            }
            if (weight == 0.0) {
                return;
            }
            for (String tag : (List<String>) tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    String normalized = tag.trim().toLowerCase();
                    if (!userId.trim().isEmpty() && normalized != null && !normalized.trim().isEmpty()) {
                        // Document ids may not contain path separators.
                        String docId = normalized.trim().replace('/', '_').replace('\\', '_').replace('.', '_')
                                .replace("#", "").toLowerCase();
                        // Example: " #Rock/Pop.Music" trims and lowercases to "#rock/pop.music",
                        // becomes "#rock_pop_music" after the replacements and "rock_pop_music"
                        // once the hash is removed, while the label keeps "#rock/pop.music". A tag
                        // made only of "#" ends up empty and falls back to general.
                        if (docId.isEmpty()) {
                            docId = "general";
                        }
                        String label = normalized.trim();
                        ((FirebaseFirestore) primary).collection("users").document(userId).collection("interests").document(docId)
                                .get()
                                .addOnSuccessListener(new InterestScoreUpdater(this, weight, label, userId, docId))
                                .addOnFailureListener(new RemoteConfigFailureListener(10));
                    }
                }
            }
        }
    }

    /**
     * Confirms deletion of a message, using the ChatActivity in owner. Messages without an id are
     * ignored, and messages from others only get a toast. The confirm button's ItemClickListener
     * receives the dialog and the message. The window is sized after show() to 0.88 of the screen
     * width, as in the edit dialog.
     */
    @Override
    public void onMessageReceived(Message message) {
        ChatActivity activity = (ChatActivity) owner;
        if (TextUtils.isEmpty(message.getId())) {
            return;
        }

        // Only allow owner deletion for own messages.
        if (!message.isSentByMe()) {
            Toast.makeText(activity, "You can only delete messages sent by you \uD83D\uDD12", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_chat_message, null);
        builder.setView(dialogView);

        TextView btnDelete = dialogView.findViewById(R.id.btnConfirmDeleteChatMessage);
        TextView btnCancel = dialogView.findViewById(R.id.btnCancelDeleteChatMessage);

        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        if (btnCancel != null) {
            btnCancel.setOnClickListener(new DialogDismissListener2(dialog, 4));
        }

        if (btnDelete != null) {
            btnDelete.setOnClickListener(new ItemClickListener(activity, dialog, message, 3));
        }

        dialog.show();
        if (dialog.getWindow() != null) {
            int padding = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.88);
            dialog.getWindow().setLayout(padding, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Joins the call that a call message points to. When the message's fields are empty or null,
     * it falls back to the activity's pendingUploadUri as the id and pendingUploadType as the
     * type.
     */
    @Override
    public void onMessageDeleted(Message message) {
        String callId = TextUtils.isEmpty(message.getCallId())
                ? ((ChatActivity) owner).pendingUploadUri
                : message.getCallId();
        ((ChatActivity) owner).joinActiveCall(
                callId,
                TextUtils.isEmpty(message.getCallType()) ? ((ChatActivity) owner).pendingUploadType : message.getCallType()
        );
    }

    /**
     * Nothing happens once the Activity in primary is finishing; otherwise the FlowLauncher in
     * owner launches the flow only when info.available is true.
     */
    @Override
    public void onFlowInfo(FlowInfo info) {
        Activity activity = (Activity) primary;
        if (activity.isFinishing()) {
            return;
        }
        if (info.available) {
            ((FlowLauncher) owner).launch(activity, info);
        }
    }

    /**
     * Completes the TaskCompletionSource in primary from a callable function's HTTP reply. The
     * status code gives the first guess: for example, 404 is NOT_FOUND and any unlisted code is
     * UNKNOWN. An error object in the body then overrides it, so a 200 carrying error.status
     * PERMISSION_DENIED still fails. Only an OK result reads data, falling back to result, and
     * there a body that is not JSON or lacks both fields fails with INTERNAL.
     */
    @Override
    public void onResponse(Call ignored, Response response) throws IOException {
        FirebaseFunctionsException.Code code;
        switch (response.code()) {
            case 200:
                code = FirebaseFunctionsException.Code.OK;
                break;
            case 400:
                code = FirebaseFunctionsException.Code.INVALID_ARGUMENT;
                break;
            case 401:
                code = FirebaseFunctionsException.Code.UNAUTHENTICATED;
                break;
            case 403:
                code = FirebaseFunctionsException.Code.PERMISSION_DENIED;
                break;
            case 404:
                code = FirebaseFunctionsException.Code.NOT_FOUND;
                break;
            case 409:
                code = FirebaseFunctionsException.Code.ABORTED;
                break;
            case 429:
                code = FirebaseFunctionsException.Code.RESOURCE_EXHAUSTED;
                break;
            case 499:
                code = FirebaseFunctionsException.Code.CANCELLED;
                break;
            case 500:
                code = FirebaseFunctionsException.Code.INTERNAL;
                break;
            case 501:
                code = FirebaseFunctionsException.Code.UNIMPLEMENTED;
                break;
            case 503:
                code = FirebaseFunctionsException.Code.UNAVAILABLE;
                break;
            case 504:
                code = FirebaseFunctionsException.Code.DEADLINE_EXCEEDED;
                break;
            default:
                code = FirebaseFunctionsException.Code.UNKNOWN;
                break;
        }
        ResponseBody body = response.body();
        // string() consumes the body, so text is kept and reused for both parses below.
        String text = body.string();
        String description = code.name();
        Object details = null;
        try {
            // A body that is not JSON, or has no error object, throws JSONException and keeps the
            // code and name taken from the HTTP status.
            JSONObject error = new JSONObject(text).getJSONObject("error");
            if (error.opt("status") instanceof String) {
                // valueOf throws IllegalArgumentException for a status name that is not an
                // FirebaseFunctionsException.Code, and the catch below turns that into INTERNAL.
                code = FirebaseFunctionsException.Code.valueOf(error.getString("status"));
                description = code.name();
            }
            if (error.opt("message") instanceof String) {
                // An empty message keeps the code's name as the description.
                if (error.getString("message").length() != 0) {
                    description = error.getString("message");
                }
            }
            details = error.opt("details");
            if (details != null) {
                details = JsonValueDecoder.decode(details);
            }
        } catch (IllegalArgumentException e) {
            code = FirebaseFunctionsException.Code.INTERNAL;
            description = "INTERNAL";
        } catch (JSONException e) {
            // the body carries no error object
        }
        FirebaseFunctionsException exception = code == FirebaseFunctionsException.Code.OK ? null : new FirebaseFunctionsException(description, code, details);
        TaskCompletionSource source = (TaskCompletionSource) primary;
        if (exception != null) {
            source.setException(exception);
            return;
        }
        JSONObject object;
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            source.setException(new FirebaseFunctionsException("Response is not valid JSON object.", FirebaseFunctionsException.Code.INTERNAL, e));
            return;
        }
        // opt returns Java null only for an absent key; {"data": null} yields JSONObject.NULL,
        // which goes on to the decoder.
        Object data = object.opt("data");
        if (data == null) {
            data = object.opt("result");
        }
        if (data == null) {
            source.setException(new FirebaseFunctionsException("Response is missing data field.", FirebaseFunctionsException.Code.INTERNAL, (Object) null));
            return;
        }
        source.setResult(new HttpsCallableResult(JsonValueDecoder.decode(data)));
    }

    /**
     * Records a location fix for the user id in owner, in two places. The first is
     * users/<uid>/devices/<device>/private/meta, merged so that other fields stay; the second is
     * the user document. The device id is the ANDROID_ID, or android_device when it is empty or
     * unreadable. The fix and the privacy switches are also kept in SangfyPrefs, where lat and lng
     * are stored as floats and so lose precision.
     */
    @Override
    public void onLocation(GeoPoint location) {
        Context context = (Context) primary;
        String userId = "android_device";
        try {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId != null && !androidId.isEmpty()) {
                userId = androidId;
            }
        } catch (Exception ignored) {
            // Fallback already set
        }

        // ✅ Create location map
        Map<String, Object> locationMap = new HashMap<>();
        locationMap.put("latitude", location.latitude);
        locationMap.put("longitude", location.longitude);
        locationMap.put("location", location.title);
        locationMap.put("lastUpdated", FieldValue.serverTimestamp());

        // ✅ Merge both location + lastSeenAt in one update
        Map<String, Object> updateData = new HashMap<>();
        updateData.put("deviceLocation", locationMap);
        updateData.put("lastSeenAt", FieldValue.serverTimestamp());

        // ✅ Save under the nested device docs
        FirebaseFirestore.getInstance()
                .collection("users")
                .document((String) owner)
                .collection("devices")
                .document(userId)
                .collection("private")
                .document("meta")
                .set(updateData, SetOptions.merge())
                .addOnSuccessListener(new SuccessHandler(location))
                .addOnFailureListener(new RemoteConfigFailureListener(17));


        double userLatitude = location.latitude;
        double userLongitude = location.longitude;
        String locationName = location.title;
        // A null context has already failed inside the try above, so these checks skip the
        // preference reads and writes, and both switches stay true.
        if (context != null) {
            context.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE)
                    .edit()
                    .putFloat("user_lat", (float) userLatitude)
                    .putFloat("user_lng", (float) userLongitude)
                    .putString("user_location", locationName)
                    .apply();
        }

        boolean onlineVisible = true;
        if (context != null) {
            onlineVisible = context.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE)
                    .getBoolean("online_status_visible", true);
        }

        boolean showDistance = true;
        if (context != null) {
            showDistance = context.getSharedPreferences("SangfyPrefs", Context.MODE_PRIVATE)
                    .getBoolean("show_distance", true);
        }

        Map<String, Object> userUpdates = new HashMap<>();
        userUpdates.put("isOnline", onlineVisible);
        userUpdates.put("onlineStatusVisible", onlineVisible);

        // With distance shown, coordinates are written only when neither is exactly 0.0, so a fix
        // on the equator or the prime meridian leaves the stored ones unchanged. With distance
        // hidden, zeros and an empty name overwrite them.
        if (showDistance && userLatitude != 0.0d && userLongitude != 0.0d) {
            userUpdates.put("latitude", userLatitude);
            userUpdates.put("longitude", userLongitude);
            userUpdates.put("location", locationName);
        } else if (!showDistance) {
            userUpdates.put("latitude", 0.0d);
            userUpdates.put("longitude", 0.0d);
            userUpdates.put("location", "");
        }

        if (onlineVisible) {
            userUpdates.put("lastActiveAt", FieldValue.serverTimestamp());
        } else {
            // Hidden online status backdates the last activity by ten minutes.
            long hiddenTime = System.currentTimeMillis() - (10L * 60L * 1000L);
            // Example: at 12:00:00 the stored time is 11:50:00, 600000 ms earlier.
            userUpdates.put("lastActiveAt", new com.google.firebase.Timestamp(new Date(hiddenTime)));
        }

        // update, unlike set, fails when the user document does not exist, and its result is not
        // observed here.
        FirebaseFirestore.getInstance()
                .collection("users")
                .document((String) owner)
                .update(userUpdates);
    }

    /**
     * Handles network failures before any reply. An InterruptedIOException, which includes socket
     * timeouts, becomes DEADLINE_EXCEEDED, and every other IOException becomes INTERNAL; both
     * carry the cause.
     */
    @Override
    public void onFailure(Call ignored, IOException e) {
        TaskCompletionSource source = (TaskCompletionSource) primary;
        if (e instanceof InterruptedIOException) {
            source.setException(new FirebaseFunctionsException("DEADLINE_EXCEEDED", FirebaseFunctionsException.Code.DEADLINE_EXCEEDED, e));
        } else {
            source.setException(new FirebaseFunctionsException("INTERNAL", FirebaseFunctionsException.Code.INTERNAL, e));
        }
    }

    /**
     * Creates a context that shares with the one in primary (EGL_NO_CONTEXT for a type 13
     * instance) and records it in owner so that releaseContexts can destroy it. A failure throws
     * before anything is recorded.
     */
    @Override
    public EGLContext createEglContext(EGLDisplay eglDisplay, int openGlVersion, int[] configAttributes)
            throws GlHelperException {
        EGLContext context = GlHelper.createContext((EGLContext) primary, eglDisplay, openGlVersion, configAttributes);
        ((ArrayList) owner).add(context);
        return context;
    }

    /**
     * Jumps to the message this one replies to. It needs a reply id and both activity lists. The
     * first message with a matching id is scrolled to, and 250 ms later, after the smooth scroll
     * has started, ActionRunnable mode 2 runs with that position. A target that is not in the
     * loaded list does nothing.
     */
    @Override
    public void onMessageRead(Message message) {
        if (TextUtils.isEmpty(message.getReplyToMessageId())) {
            return;
        }

        String targetMessageId = message.getReplyToMessageId();
        ChatActivity activity = (ChatActivity) owner;

        if (activity.messages == null || activity.messagesList == null) {
            return;
        }

        for (int i = 0; i < activity.messages.size(); i++) {
            Message item = activity.messages.get(i);
            // When target message id matches, scroll to it.
            if (item != null && targetMessageId.equals(item.getId())) {
                activity.messagesList.smoothScrollToPosition(i);
                activity.messagesList.postDelayed(new ActionRunnable(this, i, 2), 250);
                return;
            }
        }
    }

    /**
     * Shows a message's media full screen, preferring the local copy over the remote URL.
     * Already-viewed view-once media sent by someone else is refused with a toast. Otherwise, the
     * receiver's first open sets isViewed in Firestore before the dialog is built, without waiting
     * for the write. Any exception while building or showing the dialog ends in a toast.
     */
    @Override
    public void onMessagePinned(Message message) {
        ChatActivity activity = (ChatActivity) owner;
        if (message != null) {
            String mediaToView = message.getLocalMediaUri() != null && !message.getLocalMediaUri().isEmpty() ? message.getLocalMediaUri() : message.getMediaUrl();
            if (!TextUtils.isEmpty(mediaToView)) {
                boolean isViewOnceNow =
                        "view_once".equalsIgnoreCase(message.getViewMode());

                if (
                        isViewOnceNow &&
                                message.isViewed() &&
                                !message.isSentByMe()) {
                    Toast.makeText(
                            activity,
                            "This View Once media has already been opened \uD83D\uDD12",
                            Toast.LENGTH_SHORT
                    ).show();
                    return;
                }
                try {
                    if ("view_once".equalsIgnoreCase(message.getViewMode()) && !message.isSentByMe()) {
                        activity.firestore
                                .collection("conversations")
                                .document(activity.conversationId)
                                .collection("messages")
                                .document(message.getId())
                                .update("isViewed", true);
                    }
                    final int FULLSCREEN_THEME = R.style.Theme_Sangfy;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, FULLSCREEN_THEME);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_fullscreen_media, null);
                    builder.setView(dialogView);
                    final ImageView imageView = dialogView.findViewById(R.id.imgFullscreenMedia);
                    final VideoView videoView = dialogView.findViewById(R.id.videoFullscreenMedia);
                    final ImageView btnClose = dialogView.findViewById(R.id.btnCloseFullscreenMedia);
                    final TextView title = dialogView.findViewById(R.id.txtFullscreenMediaTitle);
                    final TextView subtitle = dialogView.findViewById(R.id.txtFullscreenMediaSubtitle);
                    final View container = dialogView.findViewById(R.id.layoutFullscreenContainer);

                    boolean isVideoMedia = "video".equalsIgnoreCase(message.getType());

                    if (title != null) {
                        String senderName = message.isSentByMe()
                                ? "You"
                                : (activity.userName != null ? activity.userName : "User");
                        String mediaType = isVideoMedia ? "Video" : "Photo";
                        title.setText(senderName + " \u2022 " + mediaType);
                    }

                    if (subtitle != null && message.getTime() != null) {
                        subtitle.setText(message.getTime());
                    }

                    AlertDialog dialog = builder.create();
                    activity.activeDialog = dialog;
                    // ❌ Close button
                    if (btnClose != null) {
                        btnClose.setOnClickListener(new DialogDismissListener2(dialog, 1));
                    }
                    // ❌ Tap outside image closes
                    if (container != null) {
                        container.setOnClickListener(new DialogDismissListener2(dialog, 2));
                    }

                    if (imageView != null) {
                        imageView.setOnClickListener(new DialogDismissListener2(dialog, 3));
                    }

                    dialog.setOnDismissListener(new MediaDismissListener(activity, dialog, videoView, message, 0));

                    // 🎬 For videos
                    if (isVideoMedia) {
                        if (imageView != null) imageView.setVisibility(View.GONE);
                        if (videoView != null) {
                            videoView.setVisibility(View.VISIBLE);
                            videoView.setVideoURI(Uri.parse(mediaToView));
                            android.widget.MediaController mediaController = new android.widget.MediaController(activity);
                            mediaController.setAnchorView(videoView);
                            videoView.setMediaController(mediaController);
                            videoView.setOnPreparedListener(new VideoPreparer(videoView, 0));
                        }
                    } else {
                        // 🖼 For images
                        if (videoView != null) videoView.setVisibility(View.GONE);
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                            ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                                    .load(mediaToView)
                                    .placeholder(R.drawable.app_logo))
                                    .error(R.drawable.app_logo))
                                    .into(imageView);
                        }
                    }
                    dialog.show();
                    // 🔥 Fullscreen black overlay
                    if (dialog.getWindow() != null) {
                        // Window settings are applied after show() because AlertDialog sets its
                        // own layout when shown; MATCH_PARENT in both directions fills the screen.
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.setLayout(
                                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        // 0.92 dims the content behind the dialog almost to black.
                        window.setDimAmount(0.92f);
                        // FLAG_SECURE keeps view_once and 24h media out of screenshots and screen
                        // recordings, and shows the window blank in the recent-apps view.
                        if ("view_once".equalsIgnoreCase(message.getViewMode()) || "24h".equalsIgnoreCase(message.getViewMode())) {
                            window.setFlags(
                                    android.view.WindowManager.LayoutParams.FLAG_SECURE,
                                    android.view.WindowManager.LayoutParams.FLAG_SECURE
                            );
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Unable to open media", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Returns the span container built by handleEmoji, or null when no emoji span has been added.
     */
    @Override
    public Object getResult() {
        return (EmojiSpannable) primary;
    }

    /**
     * Creates a window surface whose config and colorspace follow the color transfer. 6 and 7 use
     * a 10-bit RGBA 1010102 config. When the protected EGL image format is supported, the default
     * surface attributes are kept. Otherwise 6 needs SDK 33 and the bt2020_pq extension, and 7
     * needs the bt2020_hlg extension, or a GlHelperException is thrown. 3 and 10 use 8-bit RGBA,
     * and any other value throws IllegalArgumentException.
     */
    @Override
    public EGLSurface createWindowSurface(
            EGLDisplay eglDisplay, Object nativeWindow, int colorTransfer,
            boolean isEglImageFormatProtectedSupported) throws GlHelperException {
        int[] windowSurfaceAttributes = GlHelper.SURFACE_DEFAULT;
        int[] configAttributes;
        switch (colorTransfer) {
            case 7:
            case 6:
                configAttributes = GlHelper.CONFIG_RGBA_1010102;
                if (isEglImageFormatProtectedSupported) {
                    break;
                }

                if (colorTransfer == 6) {
                    if (Util2.SDK_INT < 33 || !GlHelper.hasEglExtension("EGL_EXT_gl_colorspace_bt2020_pq")) {
                        throw new GlHelperException("BT.2020 PQ OpenGL output isn't supported.");
                    }
                    windowSurfaceAttributes = GlHelper.SURFACE_BT2020_PQ; // BT.2020 PQ.
                } else {
                    if (!GlHelper.hasEglExtension("EGL_EXT_gl_colorspace_bt2020_hlg")) {
                        throw new GlHelperException("BT.2020 HLG OpenGL output isn't supported.");
                    }
                    windowSurfaceAttributes = GlHelper.SURFACE_BT2020_HLG; // BT.2020 HLG.
                }
                break;
            case 3:
            case 10:
                configAttributes = GlHelper.CONFIG_RGBA_8888;
                break;
            default:
                throw new IllegalArgumentException(Messages.withNumber(colorTransfer, "Unsupported color transfer: "));
        }
        EGLSurface eglSurface =
                EGL14.eglCreateWindowSurface(
                        eglDisplay,
                        GlHelper.chooseConfig(eglDisplay, configAttributes),
                        nativeWindow,
                        windowSurfaceAttributes,
                        /* offset= */ 0);
        GlHelper.checkEglError("Error creating a new EGL surface");
        return eglSurface;
    }

    @Override
    public void onMessageReacted(Message message) {
        ((ChatActivity) owner).showReplyPreview(message);
    }

    @Override
    public void onError(String error) {
        int currentType = this.type;
    }

    /**
     * Handles a failed OTP send. The loading state is turned off first so the sheet is usable
     * again, and the toast is shown only while the fragment still has a Context.
     */
    @Override
    public void onFailure(String errorMessage) {
        ForgotPasswordSheet fragment = (ForgotPasswordSheet) owner;
        fragment.setSendLoading(false);

        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Failed to send code: " + errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a sent OTP. The text and the toast name the address held in primary, not the email
     * argument, and the sheet moves to step 2 with the resend timer started.
     */
    @Override
    public void onSuccess(String email) {
        ForgotPasswordSheet fragment = (ForgotPasswordSheet) owner;
        fragment.setSendLoading(false);
        if (fragment.otpSentText != null) {
            fragment.otpSentText.setText("Enter 6-digit verification code sent to:\n" + (String) primary);
        }
        fragment.showStep(2);
        ForgotPasswordSheet.startResendTimer(fragment);

        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "6-digit code sent to " + (String) primary + " \uD83D\uDCE9", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMediaEvent(long position, String details, long i, boolean playing, boolean stopped) {
        // Updates only while the fragment is added; for example, position 120 shows as "120 Pts
        // ›".
        if (((ProfileFragment) owner).isAdded()) {
            ((TextView) primary).setText(String.valueOf(position + " Pts \u203a"));
        }
    }

    @Override
    public void onProgressSet(int clockProgress) {
        // Forwards the dial progress to the controller in owner through access$1101.
        DialController.access$1101((DialController) owner, clockProgress);
    }

    /**
     * Schedules one INDEX_BACKFILL run of TaskRunnable2 mode 28 on the AsyncScheduler in primary,
     * after SyncConfig.shortTimeoutMillis.
     */
    @Override
    public void start() {
        long delay = SyncConfig.shortTimeoutMillis;
        TimerKind timer = TimerKind.INDEX_BACKFILL;
        TaskRunnable2 task = new TaskRunnable2(this, 28);
        ((AsyncScheduler) primary).enqueueAfterDelay(timer, delay, task);
    }

    /**
     * Shares the message as plain text through a chooser. Non-empty text wins, then the media URL;
     * with neither, nothing is started.
     */
    @Override
    public void onMessageForwarded(Message message) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String content = message.getText() != null && !message.getText().isEmpty() ? message.getText() : message.getMediaUrl();
        if (content == null) return;
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        ((ChatActivity) owner).startActivity(Intent.createChooser(shareIntent, "Share Message"));
    }

    /**
     * Describes the two structured roles. Type 19 lists each group from most to least recently
     * used as {key:count}, for example "GroupedLinkedMap( {a:2}, {b:0} )"; an empty pool prints
     * "GroupedLinkedMap(  )" with two spaces. Type 26 prints the owner's simple class name and the
     * addField entries, for example "Foo{size=3, name=x}". Other types use Object.toString.
     */
    @Override
    public String toString() {
        switch (type) {
            case 19:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean hasData = false;
                for (LinkedEntry ri = ((LinkedEntry) primary).next; !ri.equals(primary); ri = ri.next) {
                    hasData = true;
                    sb.append('{').append(ri.key).append(':').append(ri.values != null ? ri.values.size() : 0).append("}, ");
                }
                if (hasData) {
                    // Drops the trailing ", " left by the last group.
                    sb.delete(sb.length() - 2, sb.length());
                }
                return sb.append(" )").toString();
            case 26:
                StringBuilder sb2 = new StringBuilder(100);
                sb2.append(owner.getClass().getSimpleName());
                sb2.append('{');
                ArrayList<String> fields = ((ArrayList<String>) primary);
                int n = fields.size();

                for (int w = 0; w < n; w++) {
                    sb2.append(fields.get(w));
                    if (w < n - 1) {
                        sb2.append(", ");
                    }
                }
                return sb2.append('}').toString();
        }
        return super.toString();
    }

    /**
     * Copies only the text, so a media-only message copies nothing. The toast appears only when a
     * ClipboardManager was returned.
     */
    @Override
    public void onMessageCopied(Message message) {
        Context activity = (ChatActivity) owner;
        if (message.getText() != null) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Message", message.getText());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(activity, "Message copied to clipboard \uD83D\uDCCB", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTypingStatus(String type) {
        callback(type);
    }

    /**
     * Starts a video call when s equals video in any case, and an audio call for any other value,
     * including null. Group chats need activity.scrollToBottomOnSend to be true. They go to
     * createGroupCall with the conversation, the participants, a name (default Group Call) and the
     * avatar from primary, or an empty string when it is missing. One-to-one chats need a
     * non-empty activity.userId and go to startCall.
     */
    private void callback(String s) {

        ChatActivity activity = (ChatActivity) owner;

        boolean isGroup = activity.isGroup;

        String avatar = (String) primary;

        if (isGroup) {

            if (!activity.scrollToBottomOnSend) {
                Toast.makeText(
                        activity,
                        "You are no longer a participant in this group.",
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            String groupName = !TextUtils.isEmpty(activity.userName)
                    ? activity.userName
                    : "Group Call";

            String groupImage = TextUtils.isEmpty(avatar)
                    ? ""
                    : avatar;


            String callType =
                    "video".equalsIgnoreCase(s)
                            ? "video"
                            : "audio";

            CallManager.getInstance().createGroupCall(
                    activity,
                    activity.conversationId,
                    groupName,
                    callType,
                    activity.participants,
                    groupImage
            );

        } else {

            if (activity.userId == null
                    || activity.userId.isEmpty()) {

                Toast.makeText(
                        activity,
                        "Cannot start call",
                        Toast.LENGTH_SHORT
                ).show();

                return;
            }

            String targetUserId =
                    activity.userId;

            String targetUserName =
                    activity.userName;

            String callerAvatar =
                    avatar;

            String callType =
                    "video".equalsIgnoreCase(s)
                            ? "video"
                            : "audio";

            CallManager.getInstance().startCall(
                    activity,
                    targetUserId,
                    targetUserName,
                    callerAvatar,
                    callType
            );
        }
    }

    /**
     * Makes one framebuffer with texId as color attachment 0 at mip level 0, checking for GL
     * errors after each step. The new framebuffer is still bound when this returns, and the holder
     * carries both ids plus the given size.
     */
    @Override
    public TextureHolder createFramebuffer(int texId, int width, int height) throws GlHelperException {
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers( /* n= */ 1, frameBuffer, /* offset= */ 0);
        GlHelper.checkGlError();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GlHelper.checkGlError();
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                texId,
                /* level= */ 0);
        GlHelper.checkGlError();
        return new TextureHolder(texId, frameBuffer[0], width, height);
    }

    @Override
    public EGLSurface makeSurfaceCurrent(EGLContext eglContext, EGLDisplay eglDisplay) throws GlHelperException {
        return GlHelper.createFocusedSurface(eglContext, eglDisplay);
    }

    /**
     * Emoji callback: metadata with bit 4 set in flags gets no span, and every other match gets an
     * EmojiSpan from start to end. The Spannable is created once per instance, reusing sequence
     * when it is already Spannable and copying it otherwise, so later spans land on the same
     * object. It returns true in both cases.
     */
    @Override
    public boolean handleEmoji(CharSequence sequence, int start, int end, EmojiMetadata metadata) {
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        if ((EmojiSpannable) primary == null) {
            primary = new EmojiSpannable(sequence instanceof Spannable ? (Spannable) sequence : new SpannableString(sequence));
        }
        EmojiSpan span = new EmojiSpan(metadata);
        ((EmojiSpannable) primary).setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Forwards seek bar progress to the controller in owner through access$1001.
     */
    @Override
    public void onSeekBarChanged(int progress) {
        DialController.access$1001((DialController) owner, progress);
    }
}
