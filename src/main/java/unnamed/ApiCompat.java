/*
 * Static one-line wrappers around Android framework calls on a caller-supplied
 * NotificationManager, AudioManager or Window, plus factories for codec performance points and
 * surface transactions, and an empty noOp. The methods share no state and can be called in any
 * order. The wrappers act only on the object passed in.
 */
package unnamed;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.view.SurfaceControl;
import android.view.Window;

public abstract class ApiCompat {

    public static void noOp() {
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
        // Gives the same result as createPerformancePoint(1280, 720, 60).
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationmanager) {
        // Hands notification delegation to the package named by this string;
        // clearNotificationDelegate undoes it by passing null.
        notificationmanager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearNotificationDelegate(NotificationManager notificationmanager) {
        notificationmanager.setNotificationDelegate(null);
    }

    public static void disallowCapture(AudioManager audiomanager) {
        audiomanager.setAllowedCapturePolicy(3);
    }

    public static void allowAllCapture(AudioManager audiomanager) {
        audiomanager.setAllowedCapturePolicy(1);
    }

    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void enforceNavBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

}
