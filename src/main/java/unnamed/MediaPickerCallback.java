package unnamed;

/** Asked to open the system picker for videos, or for any media. */
public interface MediaPickerCallback {
    void onPickMedia(boolean videoOnly);
}
