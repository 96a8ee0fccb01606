/*
 * Lists three TLS setup modes that callers choose between.
 */
package unnamed;

public enum TlsMode {
    FAKE, MTLS, CUSTOM_MANAGERS
}
