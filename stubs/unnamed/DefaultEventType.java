// Stand-in for androidx.activity's PickVisualMedia.ImageOnly (activity 1.2.4 has none); plain.
package unnamed;

public final class DefaultEventType {
    public static final DefaultEventType INSTANCE = new DefaultEventType();
}
