/*
 * Encodes the output message with the owner's store, writes the result to the state's listener,
 * then flushes it.
 */
package unnamed;

public final class StreamWriter implements ActionHandler {

    public final DataStore owner;
    public final ProtoMessage output;

    public StreamWriter(DataStore owner, ProtoMessage output) {
        this.owner = owner;
        this.output = output;
    }

    @Override
    public final void writeOutput(StreamState state) {
        state.listener.write(this.owner.store.encode(this.output));
        state.listener.flush();
    }
}
