// Stand-in for media3's text output listener (library insides merged into SwitchCallback); plain.
package unnamed;

public interface CueListener {
    void onCues(CueGroup cueGroup);
}
