// Stand-in for media3's CueGroup (library insides merged into SwitchCallback); plain.
package unnamed;

public class CueGroup {
}
