package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * The activity-result callbacks of the screens, answered under the name onResult.
 */
public interface ResultCallback4 extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
