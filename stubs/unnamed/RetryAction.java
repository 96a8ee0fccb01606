// Stand-in for library lambdas merged under RetryAction (media3 listener events and cue ordering, a Firebase component value; library insides merged into CompositeDelegate, CommandRunner, CueTimeline); plain.
package unnamed;

public class RetryAction {
    public final int kind;

    public RetryAction(int kind) {
        this.kind = kind;
    }
}
