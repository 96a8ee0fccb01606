// Stand-in for Firebase datatransport's WorkScheduler (library insides merged into SwitchCallback); plain.
package unnamed;

public interface TransportScheduler {
    void schedule(EventContext context, int attempt, boolean force);

    void schedule(TransportInfo context, int attempt, boolean force);
}
