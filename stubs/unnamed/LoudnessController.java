// Stand-in for media3's LoudnessCodecController: nothing is adjusted on this host.
package unnamed;

public class LoudnessController {
}
