/*
 * Holds a mutable reference to a Chromium JS reply proxy boundary object.
 */
package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyHolder extends ProxyBase {
  public JsReplyProxyBoundaryInterface replyProxy;
}
