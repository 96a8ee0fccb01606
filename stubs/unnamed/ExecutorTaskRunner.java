// Stand-in for Firebase concurrent's DelegatingScheduledExecutorService (library insides merged into OtpVerifyTask); plain.
package unnamed;

import java.util.concurrent.ExecutorService;

public class ExecutorTaskRunner {
    public ExecutorService executor;
}
