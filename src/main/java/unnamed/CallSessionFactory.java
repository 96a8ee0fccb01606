/*
 * Creates a CallSession from a context, a renderer, error and session listeners, participant audio
 * levels, ringing member ids, a ring timeout and a group flag.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface CallSessionFactory {
    CallSession createSession(Context context, g50 surfaceRenderer,
                              RetryAction errorListener, CallSettings sessionListener,
                              MultiTypeHelper participantAudioLevels, List ringingMemberIds,
                              long ringTimeoutMs, boolean group);
}
