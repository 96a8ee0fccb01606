// Stand-in for WorkManager's WorkerParameters (library insides merged into DefaultWorkerFactory); plain.
package androidx.work;

public final class WorkerParameters {
}
