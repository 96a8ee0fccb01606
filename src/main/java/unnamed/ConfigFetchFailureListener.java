package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/** Kind 19: app_config/ads could not be read; the saved or default config stays. */
public final class ConfigFetchFailureListener implements OnFailureListener {
    public final int kind;

    public ConfigFetchFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
