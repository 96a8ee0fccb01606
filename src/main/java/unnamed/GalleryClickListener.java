package unnamed;

import android.view.View;

/**
 * The gallery sheet's buttons: kind 0 the Photos tab, 1 the Videos tab (each reloads the list
 * in its mode), 2 close, 3 browse with the system picker (through the callback, when it offers
 * one).
 */
public final class GalleryClickListener implements View.OnClickListener {
    public final GalleryBottomSheetDialog sheet;
    public final int kind;

    public GalleryClickListener(GalleryBottomSheetDialog sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                boolean video = kind == 1;
                if (sheet.isVideo != video) {
                    sheet.isVideo = video;
                    sheet.updateTabs();
                    sheet.loadMedia();
                }
                return;
            case 2:
                sheet.dismissAllowingStateLoss();
                return;
            default:
                if (sheet.callback instanceof MediaPickerCallback) {
                    sheet.selectionDone = true;
                    ((MediaPickerCallback) sheet.callback).onPickMedia(sheet.isVideo);
                }
                sheet.dismissAllowingStateLoss();
        }
    }
}
