// Stand-in for Firebase datatransport's SchedulerConfig.
package unnamed;

public class SchedulingConfig {
}
