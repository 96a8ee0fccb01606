/*
 * Describes a rectangle's shape as four corner treatments, four corner sizes held in the Edge
 * fields, and four edge treatments. The static factories read a shape-appearance style, optionally
 * overlaid by a second style, into a ShapeAppearanceModelBuilder. Per-corner values fall back to
 * the style's shared family and size. toBuilder copies a model back into a builder, and
 * isRoundRect checks for a plain rounded rectangle with equal corners.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceModel {
    public CornerCurveShape topLeftCorner;
    public CornerCurveShape topRightCorner;
    public CornerCurveShape bottomRightCorner;
    public CornerCurveShape bottomLeftCorner;
    public EdgeShape topEdge;
    public EdgeShape rightEdge;
    public EdgeShape bottomEdge;
    public EdgeShape leftEdge;
    public EdgeTreatmentModel topTreatment;
    public EdgeTreatmentModel rightTreatment;
    public EdgeTreatmentModel bottomTreatment;
    public EdgeTreatmentModel leftTreatment;

    /**
     * The default model has round corner treatments of zero size and default edge treatments on
     * every side.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = new RoundCornerTreatment();
        this.topRightCorner = new RoundCornerTreatment();
        this.bottomRightCorner = new RoundCornerTreatment();
        this.bottomLeftCorner = new RoundCornerTreatment();
        this.topEdge = new FixedCornerSize(0.0f);
        this.rightEdge = new FixedCornerSize(0.0f);
        this.bottomEdge = new FixedCornerSize(0.0f);
        this.leftEdge = new FixedCornerSize(0.0f);
        this.topTreatment = new EdgeTreatmentModel(0);
        this.rightTreatment = new EdgeTreatmentModel(0);
        this.bottomTreatment = new EdgeTreatmentModel(0);
        this.leftTreatment = new EdgeTreatmentModel(0);
    }

    // Leaves every part unset; the caller fills them in.
    public ShapeAppearanceModel(int ignored) {}

    /**
     * i is the base style and i2 an overlay applied on top of it, where 0 means no overlay.
     * fixedCornerSize is used when the style sets no shared size.
     */
    public static ShapeAppearanceModelBuilder fromStyleAttributes(Context context, int i, int i2, FixedCornerSize fixedCornerSize) {
        Context context2 = new ContextThemeWrapper(context, i);
        if (i2 != 0) {
            context2 = new ContextThemeWrapper(context2, i2);
        }
        TypedArray obtainStyledAttributes = context2.obtainStyledAttributes(ShapeAppearanceStyleable.ShapeAppearance);
        try {
            // Index 0 is the shared corner family; indexes 3, 4, 2 and 1 override it for top-left,
            // top-right, bottom-right and bottom-left, each falling back to the shared value.
            // Example: shared 1 with only index 2 set to 0 gives family 1 on three corners and 0
            // on bottom-right.
            int i3 = obtainStyledAttributes.getInt(0, 0);
            int i4 = obtainStyledAttributes.getInt(3, i3);
            int i5 = obtainStyledAttributes.getInt(4, i3);
            int i6 = obtainStyledAttributes.getInt(2, i3);
            int i7 = obtainStyledAttributes.getInt(1, i3);
            // Index 5 is the shared size, defaulting to fixedCornerSize. Indexes 8, 9, 7 and 6
            // override it per corner in the same top-left, top-right, bottom-right, bottom-left
            // order.
            EdgeShape readEdgeSize = readEdgeSize(obtainStyledAttributes, 5, fixedCornerSize);
            EdgeShape topLeftSize = readEdgeSize(obtainStyledAttributes, 8, readEdgeSize);
            EdgeShape topRightSize = readEdgeSize(obtainStyledAttributes, 9, readEdgeSize);
            EdgeShape bottomRightSize = readEdgeSize(obtainStyledAttributes, 7, readEdgeSize);
            EdgeShape bottomLeftSize = readEdgeSize(obtainStyledAttributes, 6, readEdgeSize);
            ShapeAppearanceModelBuilder builder = new ShapeAppearanceModelBuilder();
            // Corner sizes go into the Edge fields: top-left into topEdge, top-right into
            // rightEdge, bottom-right into bottomEdge and bottom-left into leftEdge. toBuilder and
            // isRoundRect read the same fields.
            ShapeAppearanceModelBuilder.checkCorner(builder.topLeftCorner = CornerFactory.create(i4));
            builder.topEdge = topLeftSize;
            ShapeAppearanceModelBuilder.checkCorner(builder.topRightCorner = CornerFactory.create(i5));
            builder.rightEdge = topRightSize;
            ShapeAppearanceModelBuilder.checkCorner(builder.bottomRightCorner = CornerFactory.create(i6));
            builder.bottomEdge = bottomRightSize;
            ShapeAppearanceModelBuilder.checkCorner(builder.bottomLeftCorner = CornerFactory.create(i7));
            builder.leftEdge = bottomLeftSize;
            return builder;
        } finally {
            // Recycling sits in finally, so the TypedArray is released even if reading or
            // CornerFactory throws.
            obtainStyledAttributes.recycle();
        }
    }

    public static ShapeAppearanceModelBuilder fromAttributes(Context context, AttributeSet attributeSet, int i, int i2) {
        // A zero-size default is used when neither style sets a shared corner size.
        FixedCornerSize fixedCornerSize = new FixedCornerSize(0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ShapeAppearanceStyleable.ShapeAppearanceAttributes, i, i2);
        // The attribute set, with i and i2 as defaults, yields the base style id at index 0 and
        // the overlay id at index 1; both read as 0 when absent.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        // The array is recycled before the style lookup, since only the two ids are needed from
        // it.
        obtainStyledAttributes.recycle();
        return fromStyleAttributes(context, resourceId, resourceId2, fixedCornerSize);
    }

    /**
     * Returns edgeShape when the attribute is absent or of another type, which lets each
     * per-corner read fall back to the shared size.
     */
    public static EdgeShape readEdgeSize(TypedArray typedArray, int i, EdgeShape edgeShape) {
        TypedValue peekValue = typedArray.peekValue(i);
        if (peekValue == null) {
            return edgeShape;
        }
        int i2 = peekValue.type;
        // 5 is a dimension value, 6 a fraction
        if (i2 == 5) {
            // A dimension is converted to whole pixels with the current display metrics; for
            // example, 8dp at density 2.0 becomes 16 px.
            return new FixedCornerSize((float) TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (i2 == 6) {
            // A fraction is read with base and pbase of 1, so its raw value is kept; for example,
            // 50% becomes 0.5.
            return new RelativeEdgeSize(peekValue.getFraction(1.0f, 1.0f));
        }
        return edgeShape;
    }

    public final boolean isRoundRect(RectF rectF) {
        // The check uses getClass().equals rather than instanceof, so a subclass of
        // EdgeTreatmentModel counts as custom and makes the result false.
        boolean defaultTreatments = this.leftTreatment.getClass().equals(EdgeTreatmentModel.class) && this.rightTreatment.getClass().equals(EdgeTreatmentModel.class) && this.topTreatment.getClass().equals(EdgeTreatmentModel.class) && this.bottomTreatment.getClass().equals(EdgeTreatmentModel.class);
        // Sizes are resolved against rectF and compared with exact float equality; all four must
        // match the top-left value held in topEdge.
        float area = this.topEdge.getArea(rectF);
        boolean sameSizes = this.rightEdge.getArea(rectF) == area && this.leftEdge.getArea(rectF) == area && this.bottomEdge.getArea(rectF) == area;
        // Corners only need to be RoundCornerTreatment or a subclass of it, unlike the exact-class
        // check on edges.
        boolean roundCorners = this.topRightCorner instanceof RoundCornerTreatment && this.topLeftCorner instanceof RoundCornerTreatment && this.bottomRightCorner instanceof RoundCornerTreatment && this.bottomLeftCorner instanceof RoundCornerTreatment;
        return defaultTreatments && sameSizes && roundCorners;
    }

    public final ShapeAppearanceModelBuilder toBuilder() {
        // All twelve parts are copied by reference, so the builder shares them with this model
        // rather than duplicating them.
        ShapeAppearanceModelBuilder shapeAppearanceModelBuilder = new ShapeAppearanceModelBuilder(0);
        shapeAppearanceModelBuilder.topLeftCorner = this.topLeftCorner;
        shapeAppearanceModelBuilder.topRightCorner = this.topRightCorner;
        shapeAppearanceModelBuilder.bottomRightCorner = this.bottomRightCorner;
        shapeAppearanceModelBuilder.bottomLeftCorner = this.bottomLeftCorner;
        shapeAppearanceModelBuilder.topEdge = this.topEdge;
        shapeAppearanceModelBuilder.rightEdge = this.rightEdge;
        shapeAppearanceModelBuilder.bottomEdge = this.bottomEdge;
        shapeAppearanceModelBuilder.leftEdge = this.leftEdge;
        shapeAppearanceModelBuilder.topTreatment = this.topTreatment;
        shapeAppearanceModelBuilder.rightTreatment = this.rightTreatment;
        shapeAppearanceModelBuilder.bottomTreatment = this.bottomTreatment;
        shapeAppearanceModelBuilder.leftTreatment = this.leftTreatment;
        return shapeAppearanceModelBuilder;
    }
}
