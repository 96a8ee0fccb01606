// Stand-in for Firebase datatransport's TransportRuntime (library insides merged into ResourceHolder); plain: holds its parts.
package unnamed;

public final class TransportRuntime {
    public final MultiInterfaceAdapter eventClock;
    public final ConfigLoader uptimeClock;
    public final TaskScheduler scheduler;
    public final BlockService uploader;
    public final EventRescheduler initializer;

    public TransportRuntime(MultiInterfaceAdapter eventClock, ConfigLoader uptimeClock, TaskScheduler scheduler, BlockService uploader, EventRescheduler initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
