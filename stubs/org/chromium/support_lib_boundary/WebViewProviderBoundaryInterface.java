// Stand-in for the WebView support library's WebViewProviderBoundaryInterface (library insides merged into CompositeDelegate); plain.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
