/*
 * Collects error, fatal and network-request events, adds exception details, timestamps and the
 * signed-in user's id to each, and passes each event as a CrashLogUploader task to a single
 * background thread. One shared instance comes from getInstance. init should run with a Context
 * before logging, or the version fields keep their defaults "1.0.0" and 1. logError, logFatal and
 * logRequest each build a data map and pass it to submit. submit drops successful requests and
 * blocks its caller briefly only for fatal events.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class CrashReporter {
    /**
     * Read once per submit call and handed to the upload task; volatile, so a write from another
     * thread is seen by the next submission.
     */
    public volatile String label;
    public volatile String state;
    /**
     * A single-thread executor, so upload tasks run one at a time in submission order.
     */
    public final ExecutorService executor;

    public final FirebaseAuth auth;

    /**
     * Null until init stores the application context.
     */
    public Context context;

    public String appVersion;

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile CrashReporter instance;

    public final FirebaseFirestore firestore;

    /**
     * SimpleDateFormat is not thread-safe, so each ThreadLocal builds its own formatter per thread
     * from a FormatterFactory code.
     */
    public static final ThreadLocal<SimpleDateFormat> FORMATTER_HOUR_LOCAL;
    public long appVersionCode;

    public static final ThreadLocal<SimpleDateFormat> FORMATTER_DAY_LOCAL;
    public static final ThreadLocal<SimpleDateFormat> FORMATTER_DATETIME_LOCAL;

    static {
        FORMATTER_DATETIME_LOCAL = ThreadLocal.withInitial(new FormatterFactory(0));
        FORMATTER_DAY_LOCAL = ThreadLocal.withInitial(new FormatterFactory(1));
        FORMATTER_HOUR_LOCAL = ThreadLocal.withInitial(new FormatterFactory(2));
    }

    /**
     * Fetches the default Firestore and Auth instances once; building this object therefore
     * depends on the default Firebase app being available.
     */
    public CrashReporter() {
        this.appVersion = "1.0.0";
        this.appVersionCode = 1L;
        this.state = "Unknown";
        this.label = "None";
        this.firestore = FirebaseFirestore.getInstance();
        this.auth = FirebaseAuth.getInstance();
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Walks the cause chain and returns the first frame whose class lies under the app's package
     * prefix, formatted as "File.java:42 -> run()". If no frame in any cause qualifies, it reports
     * the top frame of the deepest cause. For a null throwable or an empty trace it returns
     * "Unknown Location".
     */
    public static String locationOf(Throwable throwable) {
        if (throwable == null) {
            return "Unknown Location";
        }

        HashSet visited = new HashSet();
        Throwable current = throwable;

        // visited.add returns false for a throwable already seen, so a cycle in the cause chain
        // ends the loop instead of repeating it.
        while ((current != null) && (visited.add(current))) {
            StackTraceElement[] stackTraceElementArray = current.getStackTrace();

            if (stackTraceElementArray != null) {
                int length = stackTraceElementArray.length;
                int i = 0;

                while (i < length) {
                    StackTraceElement element = stackTraceElementArray[i];

                    if ((element.getClassName() != null) && (element.getClassName().startsWith("com.example.sangfy"))) {
                        StringBuilder builder = new StringBuilder();
                        String filename = element.getFileName();

                        // Frames without a source file name fall back to the class name, giving
                        // for example "com.x.Foo:-1 -> bar()".
                        if (filename == null) {
                            filename = element.getClassName();
                        }

                        builder.append(filename).append(":").append(element.getLineNumber()).append(" -> ").append(element.getMethodName()).append("()");
                        return builder.toString();
                    }

                    ++i;
                }
            }

            current = current.getCause();
        }

        // Reached only when no frame in any cause belongs to the app package.
        Throwable root = throwable;

        while (root.getCause() != null) {
            root = root.getCause();
        }

        StackTraceElement[] lastStackTraceElementArray = root.getStackTrace();

        if ((lastStackTraceElementArray != null) && (lastStackTraceElementArray.length > 0)) {
            StackTraceElement lastStackTraceElement = lastStackTraceElementArray[0];
            StringBuilder builder = new StringBuilder();
            String filename = lastStackTraceElement.getFileName();

            if (filename == null) {
                filename = lastStackTraceElement.getClassName();
            }

            builder.append(filename).append(":").append(lastStackTraceElement.getLineNumber()).append(" -> ").append(lastStackTraceElement.getMethodName()).append("()");
            return builder.toString();
        }

        return "Unknown Location";
    }

    /**
     * A null context is ignored. Any failure while reading package info, such as a missing
     * package, is swallowed and leaves the current values.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        this.context = context.getApplicationContext();

        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            String packageInfoVersionName = packageInfo.versionName;

            // A null or empty versionName keeps the previous appVersion, while the version code is
            // still updated.
            if ((packageInfoVersionName != null) && (!packageInfoVersionName.isEmpty())) {
                this.appVersion = packageInfo.versionName;
            }

            this.appVersionCode = packageInfo.getLongVersionCode();
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Returns "" for null. Otherwise it returns the full printStackTrace text, including the
     * "Caused by" sections.
     */
    public static String stackTraceOf(Throwable throwable) {
        if (throwable == null) {
            return "";
        }

        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            return writer.toString();
        }
        catch (Exception failure) {
            return "Unable to extract stacktrace: " + failure.getMessage();
        }
    }

    /**
     * Extras are copied first, so the exception keys written afterwards (exceptionMessage,
     * exceptionClass, location, reason) overwrite any extras with the same names. With a null
     * exception, stackTrace and exceptionClass stay null and only the extras are sent.
     */
    public void logError(String tag, String message, Exception exception, Map<String, Object> extras) {
        Map<String, Object> map = new HashMap<String, Object>();

        if ((extras != null) && (!extras.isEmpty())) {
            map.putAll(extras);
        }

        String stackTrace = null;
        String exceptionClass = null;

        if (exception != null) {
            exceptionClass = exception.getClass().getName();
            stackTrace = CrashReporter.stackTraceOf(exception);
            String location = CrashReporter.locationOf(exception);
            String reason = CrashReporter.describeException(exception);
            // String.valueOf turns a null message into the text "null", not a missing key.
            map.put("exceptionMessage", String.valueOf(exception.getMessage()));
            map.put("exceptionClass", exceptionClass);
            map.put("location", location);
            map.put("reason", reason);
            Thread.currentThread().getName();
        }

        this.submit("ERROR", "ERROR", tag, message, ((HashMap<String, Object>) map), stackTrace, exceptionClass);
    }

    /**
     * Submits at level FATAL, which makes submit wait briefly for the upload before returning.
     */
    public void logFatal(String message, Throwable throwable) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isFatal", Boolean.TRUE);
        map.put("thread", Thread.currentThread().getName());
        map.put("exceptionMessage", String.valueOf(throwable.getMessage()));
        String className = throwable.getClass().getName();
        String stackTrace = CrashReporter.stackTraceOf(throwable);
        String location = CrashReporter.locationOf(throwable);
        String reason = CrashReporter.describeException(throwable);
        map.put("exceptionClass", className);
        map.put("location", location);
        map.put("reason", reason);
        Thread.currentThread().getName();
        this.submit("EXCEPTION", "FATAL", "SangfyCrashHandler", message, ((HashMap<String, Object>) map), stackTrace, className);
    }

    /**
     * The method is always recorded as POST. Level is INFO on success, ERROR for a failure with
     * status 500 or more, and WARN otherwise. submit then drops INFO requests, so only failures
     * are uploaded. Example: success=false with 404 gives WARN, and with 503 gives ERROR.
     */
    public void logRequest(String tag, String endpoint, int statusCode, long durationMs, boolean success, String response) {
        Map<String, Object> map = new HashMap<String, Object>();

        String endpointValue = endpoint;

        if (endpointValue == null) {
            endpointValue = "unknown";
        }

        map.put("endpoint", endpointValue);
        map.put("method", "POST".toUpperCase(Locale.US));
        map.put("statusCode", Integer.valueOf(statusCode));
        map.put("durationMs", Long.valueOf(durationMs));
        map.put("success", Boolean.valueOf(success));

        if (response != null) {
            // Caps the stored response at 1000 characters plus the truncation marker.
            map.put("responseSummary", CrashReporter.truncate(1000, response));
        }

        // Produces text such as "POST /login -> 404 (120ms)".
        StringBuilder builder = new StringBuilder("POST ");
        builder.append(endpoint);
        builder.append(" -> ");
        builder.append(statusCode);
        builder.append(" (");
        builder.append(durationMs);
        builder.append("ms)");
        String message = builder.toString();
        String level = success ? "INFO" : statusCode >= 500 ? "ERROR" : "WARN";
        this.submit("REQUEST", level, tag, message, ((HashMap<String, Object>) map), null, null);
    }

    /**
     * Builds a fresh map on each call; apiLevel is stored as an Integer and the other values as
     * strings.
     */
    public static HashMap<String, Object> deviceInfo() {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("brand", Build.BRAND);
        data.put("model", Build.MODEL);
        data.put("device", Build.DEVICE);
        data.put("androidVersion", Build.VERSION.RELEASE);
        data.put("apiLevel", Build.VERSION.SDK_INT);
        return data;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from each creating one.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps six exception families to fixed explanations, followed by the message in parentheses.
     * Subclasses match their parent's phrase: an ArrayIndexOutOfBoundsException gets the index
     * text, and a NumberFormatException gets the illegal-argument text. Any other type yields
     * "SimpleName: message", with "No message" when the message is null or empty.
     */
    public static String describeException(Throwable exception) {
        if (exception == null) {
            return "No exception details provided.";
        }

        String simpleName = exception.getClass().getSimpleName();
        String message = "";

        if (exception.getMessage() != null) {
            message = exception.getMessage();
        }

        if (exception instanceof NullPointerException) {
            return PathBuilder.concat("Null pointer dereference: An object reference was null when calling a method or reading a field. (", message, ")");
        }

        if (exception instanceof IndexOutOfBoundsException) {
            return PathBuilder.concat("Index out of bounds: Attempted to access an index outside array/list boundaries. (", message, ")");
        }

        if (exception instanceof ClassCastException) {
            return PathBuilder.concat("Type casting mismatch: Incompatible object casting at runtime. (", message, ")");
        }

        if (exception instanceof IllegalArgumentException) {
            return PathBuilder.concat("Illegal argument: Method passed an invalid or out-of-range argument. (", message, ")");
        }

        if (exception instanceof IllegalStateException) {
            return PathBuilder.concat("Illegal state: Component or layout was in an improper state for requested action. (", message, ")");
        }

        if (exception instanceof SecurityException) {
            return PathBuilder.concat("Security violation: Missing permission or unauthorized resource access. (", message, ")");
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(simpleName);
        stringBuilder.append(": ");

        if (message.isEmpty()) {
            message = "No message";
        }

        stringBuilder.append(message);
        return stringBuilder.toString();
    }

    /**
     * Returns "" for null and the text unchanged up to maxLength characters. Example: maxLength
     * 1000 and a 1500-character text give the first 1000 characters plus the 15-character marker,
     * 1015 in all. maxLength must not be negative when the text is longer, or substring throws.
     */
    public static String truncate(int maxLength, String text) {
        if (text == null) {
            return "";
        }

        String result;

        if (text.length() <= maxLength) {
            result = text;
        }
        else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(text.substring(0, maxLength));
            stringBuilder.append("... [truncated]");
            result = stringBuilder.toString();
        }

        return result;
    }

    /**
     * Formats the times and reads state, label and user id on the calling thread, so the upload
     * records the values at the moment of the event, not when the background thread runs.
     */
    public void submit(String category, String level, String tag, String message, HashMap<String, Object> data, String stackTrace, String exceptionType) {
        String timestamp = FORMATTER_DATETIME_LOCAL.get().format(new Date());
        String date = FORMATTER_DAY_LOCAL.get().format(new Date());
        String localTime = FORMATTER_HOUR_LOCAL.get().format(new Date());
        String state = this.state;
        String label = this.label;
        FirebaseAuth auth = this.auth;
        Object currentUser;
        // Stays "anonymous" when there is no Auth instance or no signed-in user.
        String userId = "anonymous";

        if ((auth != null) && ((currentUser = auth.getCurrentUser()) != null)) {
            userId = ((FirebaseUser) currentUser).getUid();
        }

        if (stackTrace != null) {
            "\n".concat(stackTrace);
        }

        // Successful requests end here, before anything is queued.
        if ("REQUEST".equals(category) && ("INFO".equals(level))) {
            return;
        }

        // Only FATAL events get a latch; every other level returns as soon as the task is queued.
        CountDownLatch latch = "FATAL".equals(level) ? new CountDownLatch(1) : null;

        Executor executor = this.executor;

        executor.execute(new CrashLogUploader(this, category, level, tag, message, userId, state, label, timestamp, date, localTime, data, exceptionType, stackTrace, latch));

        // The latch goes to the upload task, and the caller waits at most 1500 ms for it to reach
        // zero, then continues either way.
        if (latch != null) {
            try {
                latch.await(1500L, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException interrupted) {
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
        }
    }
}
