/*
 * Listener wrapper that forwards resolver callbacks to a delegate. Errors are passed on, and then
 * a follow-up task is queued on the owner's serializer. Successful results are passed on with a
 * ProxyHolder for the owner added under RESOLUTION_LISTENER_KEY.
 */
package unnamed;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class RetryingResolver extends ResolverListener {

    public final ForwardingChannelWrapper owner;
    public final ResolverListener delegate;

    public RetryingResolver(ForwardingChannelWrapper owner, ResolverListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onError(ErrorInfo error) {
        delegate.onError(error);
        // Queued after the delegate has seen the error, so the follow-up runs after it in
        // serializer order.
        owner.serializer.execute(new UploadStarter(this, 11));
    }

    @Override
    public final void onResult(ResolvedAddressInfo resolvedAddressInfo) {
        AttributeKey key = ForwardingChannelWrapper.RESOLUTION_LISTENER_KEY;
        TaskResult attributes = resolvedAddressInfo.attributes;
        // A non-null entry under the key means the attributes were already wrapped, and that case
        // is rejected.
        if (attributes.data.get(key) != null) throw new IllegalStateException("RetryingNameResolver can only be used once to wrap a NameResolver");
        Collections.emptyList();
        TaskResult taskResult = TaskResult.EMPTY;
        ProxyHolder retryListener = new ProxyHolder(owner);
        // This map compares keys by reference. The listener entry goes in first, and copied
        // entries skip keys already present, so the listener keeps the key even if the original
        // map held it with a null value.
        IdentityHashMap identityHashMap = new IdentityHashMap(1);
        identityHashMap.put(key, retryListener);
        for (Map.Entry entry : (Set<Map.Entry>) attributes.data.entrySet()) {
            if (!identityHashMap.containsKey(entry.getKey())) {
                identityHashMap.put((AttributeKey) entry.getKey(), entry.getValue());
            }
        }
        TaskResult taskResult2 = new TaskResult(identityHashMap);
        // Addresses and service config pass through unchanged; only the attributes are replaced.
        ResolvedAddressInfo resolvedAddressInfo2 = new ResolvedAddressInfo(resolvedAddressInfo.addresses, taskResult2, resolvedAddressInfo.serviceConfig);
        delegate.onResult(resolvedAddressInfo2);
    }

}
