/*
 * Passes a ProgressState to the TimeRange constructor; class loading runs createStateBuilder once.
 */
package unnamed;

public final class AppOptions extends TimeRange {
    public AppOptions(ProgressState builder) {
        super(builder);
    }

    static {
        new ProgressState().createStateBuilder();
    }
}
