// Stand-in for media3's AudioBecomingNoisyManager (library insides merged into AudioNoisyReceiver); plain.
package unnamed;

public class NoisyManagerState {
    public boolean d;
}
