// Stand-in for Firebase Functions' security-provider-installed signal (library insides merged into InitTask); plain.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CloudFunctions {
    public static final TaskCompletionSource resultSource = new TaskCompletionSource();
}
