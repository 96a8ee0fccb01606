// Stand-in for the WebView support library's WebMessagePayloadBoundaryInterface (library insides merged into TaggedAdapter); plain.
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface {
    /** 0 = string payload, 1 = array buffer payload. */
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
