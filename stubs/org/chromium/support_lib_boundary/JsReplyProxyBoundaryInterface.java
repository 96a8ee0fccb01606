// Stand-in for the WebView support library's JsReplyProxyBoundaryInterface (library insides merged into TaggedAdapter); plain.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface JsReplyProxyBoundaryInterface {
    /** The one peer object kept for this proxy, made by the factory on first use. */
    Object getOrCreatePeer(Callable<Object> factory);
}
