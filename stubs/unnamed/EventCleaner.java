// Stand-in for Firebase datatransport's event-store cleanup role (library insides merged into SwitchCallback); plain.
package unnamed;

public interface EventCleaner {
}
