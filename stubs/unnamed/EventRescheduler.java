// Stand-in for Firebase datatransport's WorkInitializer (library insides merged into SwitchCallback); plain.
package unnamed;

public class EventRescheduler {
    public Object store;
    public TransportScheduler scheduler;
}
