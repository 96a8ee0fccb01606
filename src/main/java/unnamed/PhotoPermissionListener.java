/*
 * Handles the gallery bottom sheet's storage-permission result and a chosen-media event. onResult
 * loads media when any permission was granted, and otherwise switches the sheet to its empty state
 * with an explanation. handleUpdate marks the selection done, dismisses the sheet and passes the
 * chosen media, its length in seconds and its video flag to the sheet's callback, if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

public final class PhotoPermissionListener implements ResultCallback4 {
    public final GalleryBottomSheetDialog fragment;

    public PhotoPermissionListener(GalleryBottomSheetDialog fragment) {
        this.fragment = fragment;
    }

    public void handleUpdate(PhotoEvent event) {
        GalleryBottomSheetDialog fragment = this.fragment;
        fragment.selectionDone = true;
        fragment.dismissAllowingStateLoss();
        PhotoUploadListener listener = fragment.callback;
        if (listener != null) {
            // The duration becomes whole seconds, rounded down, with a floor of 1. Example: 2500
            // ms gives 2, and 400 ms gives 0, which is raised to 1.
            listener.onMediaSelected(
                    event.media,
                    Math.max(1L, event.durationMs / 1000),
                    event.isVideo
            );
        }
    }

    @Override
    public void onResult(Object obj) {
        Map result = (Map) obj;

        GalleryBottomSheetDialog fragment = this.fragment;

        boolean allowedAny = false;
        // A value counts only when it equals Boolean.TRUE, so a false or null entry counts as
        // denied. An empty map leaves allowedAny false.
        for (Boolean value : (Iterable<Boolean>) result.values()) {
            if (Boolean.TRUE.equals(value)) {
                allowedAny = true;
                break;
            }
        }

        if (allowedAny) {
            fragment.loadMedia();
        } else if (fragment.getContext() != null) {
            if (fragment.loadingView != null) {
                fragment.loadingView.setVisibility(View.GONE);
            }
            if (fragment.emptyView != null) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            TextView emptyMessage = fragment.emptyMessage;
            if (emptyMessage != null) {
                emptyMessage.setText(
                        "Storage permission needed to display photos"
                );
            }
        }
    }
}
