/*
 * A ClientStream wrapper that passes every call through to a wrapped stream and adds tracing only
 * at start. Starting increments the owning transport's tracer counter, reads its clock, and gives
 * the delegate a ForwardingCallback built around this sink and the caller's callback, so events
 * coming back from the delegate go through that wrapper before they reach the caller. Every other
 * stream method forwards its arguments and result unchanged, and toString reports only the
 * delegate.
 */
package unnamed;

public final class DelegatingSink implements ClientStream {
    public final TracingTransport owner;
    public final ClientStream delegate;
    
    public DelegatingSink(final TracingTransport owner, final ClientStream clientStream) {
        this.owner = owner;
        this.delegate = clientStream;
    }
    
    @Override
    public final boolean isReady() {
        return this.delegate.isReady();
    }
    
    @Override
    public final void setCompressor(final StreamCompressor compressor) {
        this.delegate.setCompressor(compressor);
    }
    
    @Override
    public final void request(final int n) {
        this.delegate.request(n);
    }
    
    @Override
    public final void setDeadline(final StreamDeadline deadline) {
        this.delegate.setDeadline(deadline);
    }
    
    @Override
    public final void cancel(final ErrorInfo errorInfo) {
        this.delegate.cancel(errorInfo);
    }
    
    @Override
    public final void setDecompressors(final DecompressorSet decompressors) {
        this.delegate.setDecompressors(decompressors);
    }
    
    @Override
    public final void flush() {
        this.delegate.flush();
    }
    
    @Override
    public final void writeMessage(final LazyByteStream lazyByteStream) {
        this.delegate.writeMessage(lazyByteStream);
    }
    
    @Override
    public final void halfClose() {
        this.delegate.halfClose();
    }
    
    @Override
    public final void setMaxInboundSize(final int n) {
        this.delegate.setMaxInboundSize(n);
    }
    
    @Override
    public final void setMaxOutboundSize(final int n) {
        this.delegate.setMaxOutboundSize(n);
    }
    
    @Override
    public final void start(final SessionCallback sessionCallback) {
        // The started count goes up before the delegate starts, so a start that fails inside the
        // delegate is still counted.
        final CallTracer tracer = this.owner.tracer;
        ((CallCounter)tracer.startedCounter).increment();
        ((MultiTypeHelper)tracer.clock).nanoTime();
        // The caller's callback never reaches the delegate directly, only the ForwardingCallback
        // that wraps it.
        this.delegate.start(new ForwardingCallback(21, this, sessionCallback));
    }
    
    @Override
    public final void appendInsight(final BoundsDescription insight) {
        this.delegate.appendInsight(insight);
    }
    
    @Override
    public final void optimizeForDirectExecutor() {
        this.delegate.optimizeForDirectExecutor();
    }
    
    @Override
    public final String toString() {
        final ConfigHolder helper = Preconditions3.toStringHelper(this);
        helper.add(this.delegate, "delegate");
        return helper.toString();
    }
}
