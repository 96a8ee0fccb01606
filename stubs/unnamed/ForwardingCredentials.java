// Stand-in for gRPC's ForwardingConnectionClientTransport (library insides merged into ShutdownTask, DeferredCredentialsWrapper); plain: hands every call to its delegate.
package unnamed;

public abstract class ForwardingCredentials {
    public abstract TaskResultProvider getDelegate();

    public b30 newStream(MessageActionController method, ErrorInfo2 headers, zu callOptions, Provided[] tracers) {
        return getDelegate().newStream(method, headers, callOptions, tracers);
    }

    public void close(ErrorInfo status) {
        getDelegate().close(status);
    }

    public void release(ErrorInfo status) {
        getDelegate().release(status);
    }

    /** ShutdownTask's name for release. */
    public void shutdownNow(ErrorInfo status) {
        release(status);
    }
}
