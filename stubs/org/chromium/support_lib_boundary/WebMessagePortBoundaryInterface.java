// Stand-in for the WebView support library's WebMessagePortBoundaryInterface (library insides merged into TaggedAdapter); plain.
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
