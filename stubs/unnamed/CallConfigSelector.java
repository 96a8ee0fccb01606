// Stand-in for gRPC's InternalConfigSelector (library insides merged into DispatchTask kind 3); plain: its attribute key.
package unnamed;

public class CallConfigSelector {
    public static final AttributeKey KEY = new AttributeKey("internal:io.grpc.config-selector");
}
