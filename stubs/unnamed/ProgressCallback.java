// Stand-in for the download/progress tracking library's callback marker type.
package unnamed;

public interface ProgressCallback {
    default void onValueChanged(int progress, float progressFloat) {
    }

    default void onProgressSet(int progress) {
    }

    default void onSeekBarChanged(int progress) {
    }
}
