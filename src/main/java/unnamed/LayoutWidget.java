/*
 * Holds one axis of a constraint widget during direct layout resolution: a size node plus start
 * and end position nodes, linked into a graph through target and dependent lists. addDependency
 * and connect wire those links, and the two static lookups map a constraint anchor's target to the
 * matching node on the target widget. resolveBetween runs once the nodes at both ends are
 * resolved. It settles the size according to matchMode, limited by clampToBounds, then places
 * start and end, using bias when the size leaves spare room. Subclasses supply setup, constraint
 * application and the resolvability check.
 */
package unnamed;

public abstract class LayoutWidget implements LayoutElement {
    /**
     * Only value 3 lets resolveBetween compute the size from matchMode; with any other value it
     * only places the anchors, and only if the size is already resolved.
     */
    public int behavior;
    public final ResolutionAnchor endAnchor;
    public LayoutState3 layoutRef;
    /**
     * Selects how resolveBetween sizes the axis when behavior is 3: 0 fills the space, 1 uses the
     * match value, 2 takes a ratio of the container, 3 uses the aspect ratio.
     */
    public int matchMode;
    public ConstraintWidget parent;
    public final ResolutionDimension resolvedDimension;
    public int resolutionStep = 0;
    public boolean resolved = false;
    public final ResolutionAnchor startAnchor;
    public int visibility = 1;

    public abstract void applyConstraint();

    public abstract boolean canResolve();

    public abstract void resolveDimension();

    public abstract void setupAnchors();

    public LayoutWidget(ConstraintWidget constraintWidget) {
        this.resolvedDimension = new ResolutionDimension(this);
        this.startAnchor = new ResolutionAnchor(this);
        this.endAnchor = new ResolutionAnchor(this);
        this.parent = constraintWidget;
    }

    /**
     * node lists target and this widget's own size node as its targets and stores offset and
     * dimension; it is then added as a dependent of target and of the given dimension, so each
     * edge is recorded in both directions.
     */
    public final void addDependency(ResolutionAnchor node, ResolutionAnchor target, int offset, ResolutionDimension dimension) {
        node.targets.add(target);
        node.targets.add(this.resolvedDimension);
        node.offset = offset;
        node.dimension = dimension;
        target.dependents.add(node);
        dimension.dependents.add(node);
    }

    /**
     * The orientation argument picks the axis on the target's owner: type index 1 or 2 gives its
     * start node, 3 or 4 its end node, and any other index, or no target, gives null.
     */
    public static ResolutionAnchor getAnchorFromConnection(ConstraintAnchor constraintAnchor, int orientation) {
        ConstraintAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        ConstraintWidget constraintWidget = target.owner;
        LayoutWidget layoutWidget = orientation == 0 ? constraintWidget.horizontalWidget : constraintWidget.verticalWidget;
        int typeIndex = TextHelper.getTypeIndex(target.type);
        if (typeIndex == 1 || typeIndex == 2) {
            return layoutWidget.startAnchor;
        }
        if (typeIndex != 3 && typeIndex != 4) {
            return null;
        }
        return layoutWidget.endAnchor;
    }

    /**
     * Unlike getAnchorFromConnection, the axis comes from the type index: 1 and 3 are horizontal
     * start and end, 2 and 4 vertical start and end, and 5 the vertical baseline; other indices
     * and a missing target give null.
     */
    public static ResolutionAnchor getTargetAnchor(ConstraintAnchor constraintAnchor) {
        ConstraintAnchor target = constraintAnchor.target;
        if (target == null) {
            return null;
        }
        int typeIndex = TextHelper.getTypeIndex(target.type);
        ConstraintWidget constraintWidget = target.owner;
        if (typeIndex == 1) {
            return constraintWidget.horizontalWidget.startAnchor;
        }
        if (typeIndex == 2) {
            return constraintWidget.verticalWidget.startAnchor;
        }
        if (typeIndex == 3) {
            return constraintWidget.horizontalWidget.endAnchor;
        }
        if (typeIndex == 4) {
            return constraintWidget.verticalWidget.endAnchor;
        }
        if (typeIndex != 5) {
            return null;
        }
        return constraintWidget.verticalWidget.baselineAnchor;
    }

    /**
     * An unresolved size reads as 0.
     */
    public long getResolvedOffset() {
        ResolutionDimension resolutionDimension = this.resolvedDimension;
        if (resolutionDimension.resolved) {
            return (long) resolutionDimension.resolvedValue;
        }
        return 0;
    }

    /** Resolves size and position between two anchors once both of their targets are resolved. */
    public final void resolveBetween(ConstraintAnchor startConstraint, ConstraintAnchor endConstraint, int orientation) {
        // Precondition: both constraints have targets, since the results are dereferenced straight
        // away.
        ResolutionAnchor startTarget = getTargetAnchor(startConstraint);
        ResolutionAnchor endTarget = getTargetAnchor(endConstraint);
        if (startTarget.resolved && endTarget.resolved) {
            // Margins move the usable range inward: targets at 0 and 300 with margins 10 and 20
            // give start 10, end 280 and available 270.
            int start = startConstraint.getMargin() + startTarget.resolvedValue;
            int end = endTarget.resolvedValue - endConstraint.getMargin();
            int available = end - start;
            ResolutionDimension resolutionDimension = this.resolvedDimension;
            // The size is computed here only if nothing has resolved it yet and behavior is 3.
            if (!resolutionDimension.resolved && this.behavior == 3) {
                int mode = this.matchMode;
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            ConstraintWidget container = this.parent.parentWidget;
                            if (container != null) {
                                LayoutWidget containerWidget = orientation == 0 ? container.horizontalWidget : container.verticalWidget;
                                ResolutionDimension containerDimension = containerWidget.resolvedDimension;
                                if (containerDimension.resolved) {
                                    ConstraintWidget constraintWidget = this.parent;
                                    float ratio;
                                    if (orientation == 0) {
                                        ratio = constraintWidget.horizontalRatio;
                                    } else {
                                        ratio = constraintWidget.verticalRatio;
                                    }
                                    // Size is the ratio times the container's resolved size on the
                                    // same axis, rounded half up and then bounded, so 0.5 of 301
                                    // gives 151; with no container, or an unresolved one, the size
                                    // stays unresolved.
                                    resolutionDimension.resolve(clampToBounds((int) ((ratio * ((float) containerDimension.resolvedValue)) + 0.5f), orientation));
                                }
                            }
                        } else if (mode == 3) {
                            ConstraintWidget constraintWidget = this.parent;
                            LayoutWidget axisWidget = constraintWidget.horizontalWidget;
                            // When both axes are ratio-sized neither can go first, so the method
                            // returns without resolving anything.
                            if (axisWidget.behavior != 3 || axisWidget.matchMode != 3 || (axisWidget = constraintWidget.verticalWidget).behavior != 3 || axisWidget.matchMode != 3) {
                                LayoutWidget otherWidget = orientation == 0 ? constraintWidget.verticalWidget : constraintWidget.horizontalWidget;
                                ResolutionDimension otherDimension = otherWidget.resolvedDimension;
                                if (otherDimension.resolved) {
                                    float dimensionRatio = constraintWidget.dimensionRatio;
                                    if (orientation == 1) {
                                        // Height is the width divided by the ratio, and width is
                                        // the height times the ratio, so a ratio of 2 with width
                                        // 200 gives height 100; the other axis must already be
                                        // resolved.
                                        resolutionDimension.resolve((int) ((((float) otherDimension.resolvedValue) / dimensionRatio) + 0.5f));
                                    } else {
                                        resolutionDimension.resolve((int) ((otherDimension.resolvedValue * dimensionRatio) + 0.5f));
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        // The bounded match value is also capped at the available space.
                        resolutionDimension.resolve(Math.min(clampToBounds(resolutionDimension.matchValue, orientation), available));
                    }
                } else {
                    // Mode 0 fills all the available space, within the min and max bounds.
                    resolutionDimension.resolve(clampToBounds(available, orientation));
                }
            }
            if (resolutionDimension.resolved) {
                ResolutionAnchor startNode = this.startAnchor;
                ResolutionAnchor endNode = this.endAnchor;
                // Spare room is split by bias: start 0, end 100, size 40 and bias 0.5 give start
                // 30 and end 70.
                if (resolutionDimension.resolvedValue != available) {
                    float bias = orientation == 0 ? this.parent.horizontalBias : this.parent.verticalBias;
                    // When both sides target the same node, margins are dropped and the size is
                    // centred on that point, so a node at 100 with size 40 gives 80 to 120.
                    if (startTarget == endTarget) {
                        start = startTarget.resolvedValue;
                        end = endTarget.resolvedValue;
                        bias = 0.5f;
                    }
                    startNode.resolve((int) ((((float) start) + 0.5f) + (((float) ((end - start) - resolutionDimension.resolvedValue)) * bias)));
                    endNode.resolve(startNode.resolvedValue + resolutionDimension.resolvedValue);
                    return;
                }
                startNode.resolve(start);
                endNode.resolve(end);
            }
        }
    }

    /**
     * With a positive maximum the result is the smaller of maximum and dimension; otherwise it is
     * the larger of minimum and dimension, so minimum 50 with no maximum turns 30 into 50.
     */
    public final int clampToBounds(int dimension, int orientation) {
        int limitedWidth;
        int limitedHeight;
        if (orientation == 0) {
            ConstraintWidget constraintWidget = this.parent;
            int maxWidth = constraintWidget.maxWidth;
            limitedWidth = Math.max(constraintWidget.minWidth, dimension);
            if (maxWidth > 0) {
                limitedWidth = Math.min(maxWidth, dimension);
            }
            if (limitedWidth != dimension) {
                dimension = limitedWidth;
            }
        } else {
            ConstraintWidget constraintWidget = this.parent;
            int maxHeight = constraintWidget.maxHeight;
            limitedHeight = Math.max(constraintWidget.minHeight, dimension);
            if (maxHeight > 0) {
                limitedHeight = Math.min(maxHeight, dimension);
            }
            if (limitedHeight != dimension) {
                dimension = limitedHeight;
            }
        }
        return dimension;
    }

    /**
     * A plain link: node takes target as its target with a fixed margin and is listed among
     * target's dependents, with no size node involved.
     */
    public static void connect(ResolutionAnchor node, ResolutionAnchor target, int margin) {
        node.targets.add(target);
        node.margin = margin;
        target.dependents.add(node);
    }
}
