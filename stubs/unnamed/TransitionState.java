// Stand-in for androidx transition's running-animator state (library insides merged into TransitionInfo); plain.
package unnamed;

public class TransitionState {
}
