/*
 * Reads one variant element from XML resource attributes into public fields: an optional layout
 * reference plus scale, pivot and alpha values. When the referenced resource is a layout, it is
 * inflated once and its constraints are copied into the ConstraintSnapshot kept in snapshot.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintLayoutAttributes {
    public float alpha;
    public int layoutId;
    public float pivotX;
    public float pivotY;
    public float scale;
    public ConstraintSnapshot snapshot;

    public ConstraintLayoutAttributes(Context context, XmlResourceParser attrs) {
        // Each TypedArray getter below receives the current field as its default, so an attribute
        // the XML omits leaves NaN, or -1 for layoutId.
        this.alpha = Float.NaN;
        this.pivotX = Float.NaN;
        this.pivotY = Float.NaN;
        this.scale = Float.NaN;
        this.layoutId = -1;

        TypedArray styledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(attrs), LayoutStyleables.VARIANT);
        int indexCount = styledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = styledAttributes.getIndex(i);
            if (index == 0) {
                this.layoutId = styledAttributes.getResourceId(index, this.layoutId);
                int resourceId = this.layoutId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                // Only a resource whose type name is layout is inflated; any other resource type
                // still sets layoutId but leaves snapshot null. The inflated root is cast to
                // ConstraintLayout, so a layout with another root type throws ClassCastException.
                if ("layout".equals(resourceTypeName)) {
                    this.snapshot = new ConstraintSnapshot();
                    this.snapshot.cloneFrom((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            } else if (index == 1) {
                this.scale = styledAttributes.getDimension(index, this.scale);
            } else if (index == 2) {
                this.pivotX = styledAttributes.getDimension(index, this.pivotX);
            } else if (index == 3) {
                this.pivotY = styledAttributes.getDimension(index, this.pivotY);
            } else if (index == 4) {
                this.alpha = styledAttributes.getDimension(index, this.alpha);
            }
        }
        styledAttributes.recycle();
    }
}
