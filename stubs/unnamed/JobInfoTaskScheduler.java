// Stand-in for Firebase datatransport's JobInfoScheduler: holds what it schedules uploads with.
package unnamed;

import android.content.Context;

public final class JobInfoTaskScheduler {
    public final Context context;
    public final EventStorage storage;
    public final SchedulingConfig config;

    public JobInfoTaskScheduler(Context context, EventStorage storage, SchedulingConfig config) {
        this.context = context;
        this.storage = storage;
        this.config = config;
    }
}
