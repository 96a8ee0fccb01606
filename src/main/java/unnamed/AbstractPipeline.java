package unnamed;

/**
 * Subclasses provide copying, resetting, attaching to a connection and reporting state.
 */
public abstract class AbstractPipeline extends Preconditions3 {
    public abstract AbstractPipeline copy();
    public abstract void reset();
    public abstract void attach(e90 connection, ChannelConfig config);
    public abstract e90 getState();
}
