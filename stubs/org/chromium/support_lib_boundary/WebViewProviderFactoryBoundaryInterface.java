// Stand-in for the WebView support library's WebViewProviderFactoryBoundaryInterface (library insides merged into CompositeDelegate); plain.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getStatics();

    String[] getSupportedFeatures();

    InvocationHandler createWebView(WebView webView);
}
