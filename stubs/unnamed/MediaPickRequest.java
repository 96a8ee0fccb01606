// Stand-in for androidx.activity's PickVisualMediaRequest (activity 1.2.4 has none); plain.
package unnamed;

public final class MediaPickRequest {
    public Object mediaType = AttachmentMediaType.INSTANCE;
}
