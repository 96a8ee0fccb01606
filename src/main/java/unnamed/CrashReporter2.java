/*
 * An uncaught-exception handler that works in one of two modes chosen at construction. Mode 0
 * hands the throwable to an ErrorRelay's error listener. Any other mode drops crashes whose thread
 * name or message contains one of a fixed set of substrings. Otherwise it logs the crash and an
 * analytics event, then chains to the stored handler, or kills the process and exits when that
 * handler is null.
 */
package unnamed;

import com.belrotro.sangfy.SangfyApplication;

import java.util.HashMap;

public final class CrashReporter2 implements Thread.UncaughtExceptionHandler {

    /**
     * Typed as Object because its class depends on mode: an ErrorRelay for mode 0 and a
     * Thread.UncaughtExceptionHandler otherwise. A mismatch throws ClassCastException.
     */
    public final Object defaultHandler;
    public final int mode;

    public CrashReporter2(Object defaultHandler, int i) {
        this.mode = i;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        switch (this.mode) {
            case 0:
                ((ErrorRelay) this.defaultHandler).errorListener.onError(th);
                return;
            default:
                SangfyApplication app = SangfyApplication.context;
                String name = thread != null ? thread.getName() : "unknown";
                // String.valueOf turns a null message into the text null, so Unknown is logged
                // only when th is null or its message is empty.
                String message = th != null ? String.valueOf(th.getMessage()) : "";

                // crashes coming from ad / analytics SDKs are swallowed
                boolean ignore = name != null &&
                        (name.contains("YandexAds") ||
                                name.contains("AppMetrica") ||
                                name.contains("GmsDynamite") ||
                                name.contains("Finalizer"));

                if (!ignore) {
                    ignore = message.contains("protocol TLSv1 is not supported") ||
                            message.contains("com.yandex.mobile.ads") ||
                            message.contains("AppMetrica") ||
                            message.contains("com.google.android.gms.ads") ||
                            message.contains("webview.r.d");
                }

                if (ignore) {
                    return;
                }

                // Logging failures are swallowed so that the crash still reaches the chained
                // handler below.
                try {
                    CrashReporter.getInstance().logFatal("Uncaught fatal crash: " + message, th);
                    HashMap map = new HashMap();
                    map.put("thread", name);
                    map.put("message", message.isEmpty() ? "Unknown" : message);
                    Analytics.getInstance().logEvent("fatal_crash", map, name);
                } catch (Exception ignored) {
                }
                Object obj = this.defaultHandler;
                Thread.UncaughtExceptionHandler defaultUEH = (Thread.UncaughtExceptionHandler)obj;
                
                if (defaultUEH != null) {
                    defaultUEH.uncaughtException(thread, th);
                    return;
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                    return;
                }
        }
    }

}
