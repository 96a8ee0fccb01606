package unnamed;

import com.belrotro.sangfy.ui.home.ViewStoryActivity;

/**
 * A deferred step run on a handler, executor or at an animation's end. Kind 13 refreshes the
 * rate limiter's public IP; kind 26 returns the story like button to its size after the press pop.
 */
public final class UploadStarter implements Runnable {
    public final Object target;
    public final int kind;

    public UploadStarter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                // The feed's pause icon, faded out, leaves the media area.
                PostViewHolder2 holder = (PostViewHolder2) target;
                if (holder.playIndicator != null) holder.playIndicator.setVisibility(android.view.View.GONE);
                return;
            }
            case 21:
                // A queued Storage upload starts.
                ((UploadTaskImpl) target).run();
                return;
            case 13: {
                // Refreshes OtpRateLimiter's cached public IP; the look-up service is a setting (sangfy.ip.url, plain-text answer).
                // Without an answer the cache stays as it is and the limits go by device and e-mail.
                OtpRateLimiter limiter = (OtpRateLimiter) target;
                try {
                    java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                            System.getProperty("sangfy.ip.url", "https://api.ipify.org")).openConnection();
                    try {
                        conn.setConnectTimeout(4000);
                        conn.setReadTimeout(4000);
                        if (conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
                            try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream()))) {
                                String ip = reader.readLine();
                                if (ip != null && !ip.trim().isEmpty()) {
                                    limiter.cachedIp = ip.trim();
                                    limiter.cachedIpTime = System.currentTimeMillis();
                                }
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                return;
            }
            case 25:
                // UserRepository.loadUser with an empty uid: the callback gets no profile.
                ((UserCallback) target).onUserLoaded(null);
                return;
            case 26: {
                ViewStoryActivity activity = (ViewStoryActivity) target;
                if (activity.likeButton != null) {
                    activity.likeButton.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                }
                return;
            }
        }
    }
}
