// Stand-in for androidx.activity's PickVisualMedia.ImageAndVideo (activity 1.2.4 has none); plain.
package unnamed;

public final class AttachmentMediaType {
    public static final AttachmentMediaType INSTANCE = new AttachmentMediaType();
}
