// Stand-in for media3's Player.PositionInfo (library insides merged into SetterAction); plain.
package unnamed;

public final class PositionInfo {
}
