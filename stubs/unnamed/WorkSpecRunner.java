// Stand-in for WorkManager's Processor (library insides merged into WorkProgressUpdater); plain: runs no work.
package unnamed;

public class WorkSpecRunner {
}
