// Stand-in for gRPC's channel trace event severity (library insides merged into ChannelTraceEvent, EventLog); plain.
package unnamed;

public enum EntryKind {
    CT_UNKNOWN,
    CT_INFO,
    CT_WARNING,
    CT_ERROR
}
