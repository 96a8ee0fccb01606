/*
 * Outline provider serving two view types chosen by kind. Kind 0 copies a Chip's shape-drawable
 * outline. Any other kind gives a CircleImageView either its background outline or a rounded
 * rectangle.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewClipOutline extends ViewOutlineProvider {

    public final int kind;
    public final View view;

    public ViewClipOutline(int kind, View view) {
        super();
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ChipShapeDrawable chipDrawable = ((Chip) this.view).g;
                if (chipDrawable != null) {
                    chipDrawable.getOutline(outline);
                } else {
                    // Without a drawable there is no shape to copy, so the outline is made fully
                    // transparent.
                    outline.setAlpha(0.0f);
                }
                return;

            default:
                CircleImageView circleImageView = (CircleImageView) this.view;
                // When v is true, the background outline is taken for the view argument. Otherwise
                // d is rounded outward to whole pixels and the corner radius is half the resulting
                // width: a 48-pixel-wide rect gets radius 24, which makes a circle when the rect
                // is square.
                if (circleImageView.v) {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                } else {
                    Rect rect = new Rect();
                    circleImageView.d.roundOut(rect);
                    float floor = rect.width();
                    outline.setRoundRect(rect, floor / 2.0f);
                }
        }
    }

}
