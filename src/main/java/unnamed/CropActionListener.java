/*
 * Handles clicks in the crop screen, with actionType choosing the action: 0 for an aspect-ratio
 * option, 1 to reset rotation, 2 to rotate by 90 degrees, and any other value to switch the widget
 * state to the clicked view's id when it is not already selected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

public final class CropActionListener implements View.OnClickListener {
    public final int actionType;
    public final UCropActivity cropActivity;

    @Override
    public void onClick(View v) {
        switch (this.actionType) {
            case 0:
                UCropActivity activity = cropActivity;
                com.yalantis.ucrop.view.GestureCropImageView cropView = activity.mGestureCropImageView;
                // Case 0 expects v to be a ViewGroup whose first child is the AspectRatioTextView.
                AspectRatioTextView ratioView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
                if (v.isSelected()) {
                    // Tapping the selected ratio again swaps its width and height
                    if (ratioView.mAspectRatio != 0.0f) {
                        float f = ratioView.mAspectRatioX;
                        float f1 = ratioView.mAspectRatioY;
                        ratioView.mAspectRatioX = f1;
                        ratioView.mAspectRatioY = f;
                        ratioView.mAspectRatio = f1 / f;
                    }
                    ratioView.setTitle();
                }
                // The ratio is applied on every tap, swapped or not, before the image is refit to
                // the crop bounds.
                cropView.setTargetAspectRatio(ratioView.mAspectRatio);
                activity.mGestureCropImageView.setImageToWrapCropBounds(true);
                if (!v.isSelected()) {
                    // Only a newly selected option changes selection, marking the clicked view
                    // selected and every other view in mCropAspectRatioViews deselected.
                    for (View child : activity.mCropAspectRatioViews) {
                        child.setSelected(child == v);
                    }
                    break;
                }
                break;
            case 1:
                cropActivity.resetRotation();
                break;
            case 2:
                cropActivity.rotateByAngle(90);
                break;
            default:
                if (!v.isSelected()) {
                    cropActivity.setWidgetState(v.getId());
                    break;
                }
                break;
        }
    }

    public CropActionListener(UCropActivity uCropActivity, int i) {
        this.actionType = i;
        this.cropActivity = uCropActivity;
    }
}
