// Stand-in for media3's AnalyticsListener (library insides merged into MultiRoleAdapter); plain.
package unnamed;

public interface PlayerEventListener {
}
