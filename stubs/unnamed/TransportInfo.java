// Stand-in for Firebase datatransport's TransportContext: backend name, extras and priority.
package unnamed;

public final class TransportInfo {
    public final String backendName;
    public final byte[] extras;
    public final TransportPriority priority;

    public TransportInfo(String backendName, byte[] extras, TransportPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /** TransportContext.builder(): SecureMessenger holds the builder's fields; the priority starts at DEFAULT. */
    public static SecureMessenger builder() {
        SecureMessenger builder = new SecureMessenger();
        builder.primary = TransportPriority.DEFAULT;
        return builder;
    }
}
