// Stand-in for library lambdas merged under RetryAction (media3 listener events and cue ordering, a Firebase component value; library insides merged into CompositeDelegate, CommandRunner, CueTimeline); plain.
package unnamed;

public class RetryAction {
    public final int kind;

    public RetryAction(int kind) {
        this.kind = kind;
    }

    /** Kind 18: a cue group's start time for ordering, an unset start counting as 0. Other kinds hand the input back. */
    public Object apply(Object input) {
        if (kind == 18) {
            long start = ((CuesWithTiming) input).startTimeUs;
            return start == -9223372036854775807L ? 0L : start;
        }
        return input;
    }
}
