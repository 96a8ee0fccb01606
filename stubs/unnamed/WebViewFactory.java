// Stand-in for the WebView support library's provider factory (library insides merged into CompositeDelegate); plain.
package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewFactory {
    StaticsBoundaryInterface getStatics();

    String[] getFeatures();

    WebViewProviderBoundaryInterface createWebView(WebView webView);
}
