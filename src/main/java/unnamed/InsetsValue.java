/*
 * Immutable four-edge inset value that converts to and from android.graphics.Insets. of() returns
 * the shared EMPTY instance when all edges are zero, and union() merges two values edge by edge.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsValue {
    public static final InsetsValue EMPTY = new InsetsValue(0, 0, 0, 0);
    /**
     * Holds the left edge: fromInsets fills it from insets.left, toInsets passes it back as left,
     * and toString prints it as left.
     */
    public final int bounds;
    public final int bottom;

    public final int top;

    public final int right;

    public InsetsValue(int bounds, int top, int right, int bottom) {
        this.bounds = bounds;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Takes the larger value on each edge, so the union of (4,0,2,0) and (1,3,2,0) is (4,3,2,0);
     * two empty values give EMPTY through of().
     */
    public static InsetsValue union(InsetsValue a, InsetsValue b) {
        return of(
                Math.max(a.bounds, b.bounds),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom)
        );
    }

    /**
     * All-zero input returns the shared EMPTY instance instead of allocating; equals still treats
     * a separately constructed zero value as equal to it.
     */
    public static InsetsValue of(int bounds, int top, int right, int bottom) {
        return bounds == 0 && top == 0 && right == 0 && bottom == 0
                ? EMPTY
                : new InsetsValue(bounds, top, right, bottom);
    }

    public static InsetsValue fromInsets(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toInsets() {
        return Insets.of(this.bounds, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || InsetsValue.class != other.getClass())return false;
        InsetsValue that = (InsetsValue) other;
        if (this.bottom != that.bottom)return false;
        if (this.bounds != that.bounds)return false;
        if (this.right != that.right) return false;
        return (this.top == that.top);
    }

    @Override
    public final int hashCode() {
        // Combines the edges in bounds, top, right, bottom order with the usual 31 multiplier,
        // matching the four fields that equals compares.
        int result = this.bounds;
        result = 31 * result + this.top;
        result = 31 * result + this.right;
        result = 31 * result + this.bottom;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.bounds);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return sb.append(this.bottom).append('}').toString();
    }
}
