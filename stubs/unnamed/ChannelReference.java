// Stand-in for gRPC's InternalWithLogId, a channel or subchannel a trace event points at (library insides merged into ChannelTraceEvent); plain.
package unnamed;

public interface ChannelReference {
}
