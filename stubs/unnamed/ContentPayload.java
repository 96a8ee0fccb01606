// Stand-in for androidx core's ContentInfoCompat (library insides merged into ContentReceiverAdapter); plain.
package unnamed;

public final class ContentPayload {
    public final ContentInfoImpl impl;

    public ContentPayload(ContentInfoImpl impl) {
        this.impl = impl;
    }
}
