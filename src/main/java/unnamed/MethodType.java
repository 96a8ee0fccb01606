/*
 * Lists the call shapes: unary, client, server or bidirectional streaming, or unknown.
 */
package unnamed;

public enum MethodType {
    UNARY,
    CLIENT_STREAMING,
    SERVER_STREAMING,
    BIDI_STREAMING,
    UNKNOWN;

    MethodType() {
    }
}
