// Stand-in for the WebView support library's WebMessageBoundaryInterface (library insides merged into TaggedAdapter); plain.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
