package unnamed;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/**
 * Drives the current story's progress bar. Each tick stores the time left in currentDurationMs,
 * so a paused story resumes where it stopped; the end steps to the next story.
 */
public final class StoryProgressTimer extends CountDownTimer {
    public final ViewStoryActivity activity;
    public final ProgressBar progressBar;

    public StoryProgressTimer(ViewStoryActivity activity, long durationMs, ProgressBar progressBar) {
        super(durationMs, 50L);
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.currentDurationMs = millisUntilFinished;
        long total = activity.defaultDurationMs;
        if (progressBar != null && total > 0) {
            progressBar.setProgress((int) ((total - millisUntilFinished) * 100 / total));
        }
    }

    @Override
    public final void onFinish() {
        if (progressBar != null) {
            progressBar.setProgress(100);
        }
        activity.isTimerFinished = true;
        activity.showNextStory();
    }
}
