/*
 * Sizes the children of a container and groups its connected layout runs. buildWidgetGroups
 * rebuilds the run list from the container's children and wires each run's anchors. It then
 * collects groups through collectChains and buildChain, which flood-fill the anchor graph.
 * applyDimensions and then applyMatchConstraints size the children through setWidgetBounds, which
 * fills one shared MeasureSpec and hands it to the solver. computeOffset scans the groups for one
 * orientation and returns the largest per-group value, so it reflects only the last
 * buildWidgetGroups call.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintSolver {
    /**
     * Cleared at the end of buildWidgetGroups, once runs and groups have been rebuilt.
     */
    public boolean changed;
    /**
     * The list of runs that buildWidgetGroups clears and refills; it is declared Serializable but
     * is read only as an ArrayList.
     */
    public Serializable widgetList;
    /**
     * Root whose horizontal and vertical runs seed collectChains and never join a group in
     * buildChain; applyMatchConstraints walks its children.
     */
    public Object layout;
    /**
     * Container whose children buildWidgetGroups turns into runs; runs owned by it skip
     * setupAnchors.
     */
    public Object container;
    public Object solver;
    /**
     * ArrayList of LayoutState3 groups, rebuilt by buildWidgetGroups and read by computeOffset.
     */
    public Object chains;
    public boolean needsUpdate;
    /**
     * One MeasureSpec is reused for every setWidgetBounds call, so its fields hold only the latest
     * request and result.
     */
    public Object measure;

    /**
     * Depth-first flood fill that adds the run owning resolutionAnchor to group, then recurses
     * through every anchor reachable from the run's start and end anchors. A null group starts a
     * new group with this run as firstWidget. A run whose layoutRef is already set is skipped,
     * which stops cycles in the anchor graph and keeps each run in at most one group. Passing the
     * same group down means everything reached from one seed lands together.
     */
    public void buildChain(ResolutionAnchor resolutionAnchor, int orientation, ArrayList arrayList, LayoutState3 group) {
        LayoutWidget owner = resolutionAnchor.owner;
        if (owner.layoutRef == null) {
            ConstraintWidget root = (ConstraintWidgetContainer) this.layout;
            if (owner != root.horizontal && owner != root.vertical) {
                if (group == null) {
                    group = new LayoutState3();
                    group.firstWidget = null;
                    group.widgets = new ArrayList<>();
                    group.firstWidget = owner;
                    // A new group is appended to the caller's list before its members are filled
                    // in, so groups keep seed order.
                    arrayList.add(group);
                }
                // The run is marked before recursing; otherwise two anchors pointing at each other
                // would recurse forever.
                owner.layoutRef = group;
                group.widgets.add(owner);
                ResolutionAnchor startAnchor = owner.startAnchor;
                // Anchor nodes listed as elements of either end are followed first; other element
                // types are ignored.
                for (LayoutElement element : (ArrayList<LayoutElement>) startAnchor.elements) {
                    if (element instanceof ResolutionAnchor) {
                        buildChain((ResolutionAnchor) element, orientation, arrayList, group);
                    }
                }
                ResolutionAnchor endAnchor = owner.endAnchor;
                for (LayoutElement element : (ArrayList<LayoutElement>) endAnchor.elements) {
                    if (element instanceof ResolutionAnchor) {
                        buildChain((ResolutionAnchor) element, orientation, arrayList, group);
                    }
                }
                // Only in orientation 1 does a VerticalGuide's extra resolution anchor take part
                // in the walk.
                if (orientation == 1 && owner instanceof VerticalGuide) {
                    for (LayoutElement element : (ArrayList<LayoutElement>) ((VerticalGuide) owner).resolution.elements) {
                        if (element instanceof ResolutionAnchor) {
                            buildChain((ResolutionAnchor) element, orientation, arrayList, group);
                        }
                    }
                }
                // Then the target anchors each end links to are followed, so the walk spreads
                // along connections in both directions.
                for (ResolutionAnchor target : (ArrayList<ResolutionAnchor>) startAnchor.anchors) {
                    buildChain(target, orientation, arrayList, group);
                }
                for (ResolutionAnchor target : (ArrayList<ResolutionAnchor>) endAnchor.anchors) {
                    buildChain(target, orientation, arrayList, group);
                }
                if (orientation == 1 && owner instanceof VerticalGuide) {
                    for (ResolutionAnchor target : (ArrayList<ResolutionAnchor>) ((VerticalGuide) owner).resolution.anchors) {
                        buildChain(target, orientation, arrayList, group);
                    }
                }
            }
        }
    }

    /**
     * First sizing pass over ma's children. For each child it derives per-axis resolution modes
     * from match percent and dimension ratio, then copies behavior and mode into the child's two
     * runs. Where a size can be fixed now, it measures through setWidgetBounds. Finished children
     * get both dimension anchors resolved and done set. Some cases only store directValue as a
     * provisional size and leave the child for applyMatchConstraints, and some leave the child
     * untouched.
     */
    public void applyDimensions(ConstraintWidgetContainer ma) {
        for (ConstraintWidget ar : (ArrayList<ConstraintWidget>) ma.children) {
            int[] behaviors = ar.dimensionBehaviors;
            int horizontalBehavior = behaviors[0];
            int verticalBehavior = behaviors[1];
            // Children with visibility 8 are marked done without being measured, so later passes
            // skip them.
            if (ar.visibility == 8) {
                ar.done = true;
                continue;
            }
            float horizontalPercent = ar.horizontalMatchPercent;
            // A match percent below 1.0 on a behavior-3 axis switches that axis to resolution 2.
            if (horizontalPercent < 1.0f && horizontalBehavior == 3) {
                ar.horizontalResolution = 2;
            }
            float verticalPercent = ar.verticalMatchPercent;
            if (verticalPercent < 1.0f && verticalBehavior == 3) {
                ar.verticalResolution = 2;
            }
            // With a positive ratio, the behavior-3 axis takes resolution 3 when the other axis
            // has behavior 1 or 2. If both axes are behavior 3, each axis still at resolution 0
            // takes it.
            if (ar.dimensionRatio > 0.0f) {
                if (horizontalBehavior == 3 && (verticalBehavior == 2 || verticalBehavior == 1)) {
                    ar.horizontalResolution = 3;
                } else if (verticalBehavior == 3 && (horizontalBehavior == 2 || horizontalBehavior == 1)) {
                    ar.verticalResolution = 3;
                } else if (horizontalBehavior == 3 && verticalBehavior == 3) {
                    if (ar.horizontalResolution == 0) {
                        ar.horizontalResolution = 3;
                    }
                    if (ar.verticalResolution == 0) {
                        ar.verticalResolution = 3;
                    }
                }
            }
            ConstraintAnchor constraintAnchor = ar.leftAnchor;
            ConstraintAnchor constraintAnchor2 = ar.rightAnchor;
            // A behavior-3 axis in resolution 1 with a target missing on either side is measured
            // as behavior 2; only the local copy changes, and dimensionBehaviors keeps 3.
            if (horizontalBehavior == 3 && ar.horizontalResolution == 1 && (constraintAnchor2.target == null || constraintAnchor.target == null)) {
                horizontalBehavior = 2;
            }
            ConstraintAnchor constraintAnchor3 = ar.topAnchor;
            ConstraintAnchor constraintAnchor4 = ar.bottomAnchor;
            if (verticalBehavior == 3 && ar.verticalResolution == 1 && (constraintAnchor4.target == null || constraintAnchor3.target == null)) {
                verticalBehavior = 2;
            }
            LayoutWidget layoutWidget = ar.horizontal;
            layoutWidget.behavior = horizontalBehavior;
            // Read after the adjustments above, so the cases below see the final modes.
            int horizontalResolution = ar.horizontalResolution;
            layoutWidget.matchMode = horizontalResolution;
            LayoutWidget layoutWidget2 = ar.vertical;
            layoutWidget2.behavior = verticalBehavior;
            int verticalResolution = ar.verticalResolution;
            layoutWidget2.matchMode = verticalResolution;
            // True when either axis has a behavior other than 1, 2 or 4; those children go through
            // the ratio, percent and fallback cases below. Children with both axes in 1, 2 or 4
            // skip to the direct measurement at the end.
            if (horizontalBehavior != 4 && horizontalBehavior != 1 && horizontalBehavior != 2 || verticalBehavior != 4 && verticalBehavior != 1 && verticalBehavior != 2) {
                int[] parentBehaviors = ma.dimensionBehaviors;
                ConstraintAnchor[] constraintAnchorArr = ar.mListAnchors;
                if (horizontalBehavior == 3 && (verticalBehavior == 2 || verticalBehavior == 1)) {
                    if (horizontalResolution == 3) {
                        if (verticalBehavior == 2) {
                            setWidgetBounds(2, 0, 2, 0, ar);
                        }
                        int height = ar.getHeight();
                        // Width is height times ratio, rounded: height 100 with ratio 1.5 gives
                        // (int) 150.5 = 150. Both axes are then measured as behavior 1.
                        setWidgetBounds(1, (int) (height * ar.dimensionRatio + 0.5f), 1, height, ar);
                        ar.horizontal.dimension.resolve(ar.getWidth());
                        ar.vertical.dimension.resolve(ar.getHeight());
                        ar.done = true;
                        continue;
                    }
                    if (horizontalResolution == 1) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, ar);
                        // Only a provisional width is stored and the child stays unfinished, for
                        // applyMatchConstraints to complete.
                        ar.horizontal.dimension.directValue = ar.getWidth();
                        continue;
                    }
                    if (horizontalResolution == 2) {
                        int parentBehavior = parentBehaviors[0];
                        // Percent sizing applies only when the parent's horizontal behavior is 1
                        // or 4; otherwise control falls through to the checks below. Example:
                        // percent 0.5 of a 301-wide parent gives (int) 151.0 = 151.
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            setWidgetBounds(1, (int) (horizontalPercent * ma.getWidth() + 0.5f), verticalBehavior, ar.getHeight(), ar);
                            ar.horizontal.dimension.resolve(ar.getWidth());
                            ar.vertical.dimension.resolve(ar.getHeight());
                            ar.done = true;
                            continue;
                        }
                    } else if (constraintAnchorArr[0].target == null || constraintAnchorArr[1].target == null) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, ar);
                        ar.horizontal.dimension.resolve(ar.getWidth());
                        ar.vertical.dimension.resolve(ar.getHeight());
                        ar.done = true;
                        continue;
                    }
                }
                if (verticalBehavior == 3 && (horizontalBehavior == 2 || horizontalBehavior == 1)) {
                    if (verticalResolution == 3) {
                        if (horizontalBehavior == 2) {
                            setWidgetBounds(2, 0, 2, 0, ar);
                        }
                        int width = ar.getWidth();
                        float ratio = ar.dimensionRatio;
                        // A ratio side of -1 inverts the ratio: width 200 with ratio 2 then gives
                        // height (int) 100.5 = 100.
                        if (ar.dimensionRatioSide == -1) {
                            ratio = 1.0f / ratio;
                        }
                        setWidgetBounds(1, width, 1, (int) (width * ratio + 0.5f), ar);
                        ar.horizontal.dimension.resolve(ar.getWidth());
                        ar.vertical.dimension.resolve(ar.getHeight());
                        ar.done = true;
                        continue;
                    }
                    if (verticalResolution == 1) {
                        setWidgetBounds(horizontalBehavior, 0, 2, 0, ar);
                        ar.vertical.dimension.directValue = ar.getHeight();
                        continue;
                    }
                    if (verticalResolution == 2) {
                        int parentBehavior = parentBehaviors[1];
                        if (parentBehavior == 1 || parentBehavior == 4) {
                            setWidgetBounds(horizontalBehavior, ar.getWidth(), 1, (int) (verticalPercent * ma.getHeight() + 0.5f), ar);
                            ar.horizontal.dimension.resolve(ar.getWidth());
                            ar.vertical.dimension.resolve(ar.getHeight());
                            ar.done = true;
                            continue;
                        }
                    } else if (constraintAnchorArr[2].target == null || constraintAnchorArr[3].target == null) {
                        setWidgetBounds(2, 0, verticalBehavior, 0, ar);
                        ar.horizontal.dimension.resolve(ar.getWidth());
                        ar.vertical.dimension.resolve(ar.getHeight());
                        ar.done = true;
                        continue;
                    }
                }
                if (horizontalBehavior == 3 && verticalBehavior == 3) {
                    // With both axes at behavior 3 and neither mode at 1, percent sizing applies
                    // only when both modes are 2 and both parent behaviors are 1; any other such
                    // child is left untouched.
                    if (horizontalResolution != 1 && verticalResolution != 1) {
                        if (verticalResolution == 2 && horizontalResolution == 2 && parentBehaviors[0] == 1 && parentBehaviors[1] == 1) {
                            setWidgetBounds(1, (int) (horizontalPercent * ma.getWidth() + 0.5f), 1, (int) (verticalPercent * ma.getHeight() + 0.5f), ar);
                            ar.horizontal.dimension.resolve(ar.getWidth());
                            ar.vertical.dimension.resolve(ar.getHeight());
                            ar.done = true;
                        }
                        continue;
                    }
                    // When either mode is 1, both axes are measured as behavior 2 and kept only as
                    // provisional directValue sizes.
                    setWidgetBounds(2, 0, 2, 0, ar);
                    ar.horizontal.dimension.directValue = ar.getWidth();
                    ar.vertical.dimension.directValue = ar.getHeight();
                }
                // Children that reach here were handled, or left on purpose, by the cases above
                // and must not fall into the direct path.
                continue;
            }
            int width = ar.getWidth();
            // Behavior 4 takes the parent's size minus both margins and is then measured as
            // behavior 1: a 500-wide parent with margins 16 and 8 gives 476.
            if (horizontalBehavior == 4) {
                width = ma.getWidth() - constraintAnchor2.margin - constraintAnchor.margin;
                horizontalBehavior = 1;
            }
            int height = ar.getHeight();
            if (verticalBehavior == 4) {
                height = ma.getHeight() - constraintAnchor4.margin - constraintAnchor3.margin;
                verticalBehavior = 1;
            }
            setWidgetBounds(horizontalBehavior, width, verticalBehavior, height, ar);
            ar.horizontal.dimension.resolve(ar.getWidth());
            ar.vertical.dimension.resolve(ar.getHeight());
            ar.done = true;
        }
    }

    /**
     * Returns the largest per-group value over the groups in chains for one orientation. Only
     * groups whose first run matches that orientation contribute. A WidgetSide is checked by its
     * own orientation; any other run must be a HorizontalGuide for 0 or a VerticalGuide otherwise.
     * The maximum starts at 0, so an empty list or all-negative values give 0, and the long result
     * is cast to int.
     */
    public int computeOffset(ConstraintWidgetContainer ma, int orientation) {
        ArrayList groups = (ArrayList) this.chains;
        int size = groups.size();
        long j = 0;
        for (int index = 0; index < size; index++) {
            LayoutWidget layoutWidget = ((LayoutState3) groups.get(index)).firstWidget;
            long j2;
            if (layoutWidget instanceof WidgetSide ? ((WidgetSide) layoutWidget).orientation != orientation : orientation == 0 ? !(layoutWidget instanceof HorizontalGuide) : !(layoutWidget instanceof VerticalGuide)) {
                j2 = 0;
            } else {
                ResolutionAnchor containerStart = (orientation == 0 ? ma.horizontal : ma.vertical).startAnchor;
                ResolutionAnchor containerEnd = (orientation == 0 ? ma.horizontal : ma.vertical).endAnchor;
                // Whether the first run links directly to the container's start anchor, end
                // anchor, both or neither picks one of the four formulas below.
                boolean contains = layoutWidget.startAnchor.anchors.contains(containerStart);
                ResolutionAnchor resolutionAnchor4 = layoutWidget.endAnchor;
                boolean contains2 = resolutionAnchor4.anchors.contains(containerEnd);
                long resolvedOffset = layoutWidget.getResolvedOffset();
                ResolutionAnchor resolutionAnchor3 = layoutWidget.startAnchor;
                if (contains && contains2) {
                    long resolveStart = LayoutState3.resolveStart(resolutionAnchor3, 0);
                    long resolveEnd = LayoutState3.resolveEnd(resolutionAnchor4, 0);
                    long j3 = resolveStart - resolvedOffset;
                    int endOffset = resolutionAnchor4.offset;
                    if (j3 >= -endOffset) {
                        j3 += (long) endOffset;
                    }
                    long j4 = -resolveEnd - resolvedOffset;
                    long startOffset = resolutionAnchor3.offset;
                    long j6 = j4 - startOffset;
                    if (j6 >= startOffset) {
                        j6 -= startOffset;
                    }
                    ConstraintWidget constraintWidget = layoutWidget.widget;
                    float bias;
                    if (orientation == 0) {
                        bias = constraintWidget.horizontalBias;
                    } else if (orientation == 1) {
                        bias = constraintWidget.verticalBias;
                    } else {
                        bias = -1.0f;
                    }
                    // A bias of 0 or below, including the -1 used for orientations other than 0
                    // and 1, gives a total of 0 and skips the division by bias.
                    float total = bias > 0.0f ? (long) (j3 / (1.0f - bias) + j6 / bias) : 0L;
                    long biased = (long) (total * bias + 0.5f);
                    long j7 = biased + resolvedOffset + (long) MathHelper.complementProduct(1.0f, bias, total, 0.5f);
                    j2 = resolutionAnchor3.offset + j7 - resolutionAnchor4.offset;
                } else if (contains) {
                    // Linked only at the start: the larger of the resolved start chain and the
                    // start offset plus the run's resolved offset.
                    j2 = Math.max(LayoutState3.resolveStart(resolutionAnchor3, resolutionAnchor3.offset), resolutionAnchor3.offset + resolvedOffset);
                } else if (contains2) {
                    // Linked only at the end: the same comparison on the end side, with the end
                    // terms negated.
                    j2 = Math.max(-LayoutState3.resolveEnd(resolutionAnchor4, resolutionAnchor4.offset), -resolutionAnchor4.offset + resolvedOffset);
                } else {
                    long j8 = resolutionAnchor3.offset;
                    // Not linked to the container: resolved offset plus start offset minus end
                    // offset, for example 100 + 8 - (-8) = 116.
                    j2 = layoutWidget.getResolvedOffset() + j8 - resolutionAnchor4.offset;
                }
            }
            j = Math.max(j, j2);
        }
        return (int) j;
    }

    /**
     * Rebuilds the run list and the groups from scratch. The container's runs come first. A
     * HelperWidget child contributes only a HelperReference. Any other child contributes its plain
     * horizontal and vertical runs or a WidgetSide per axis, and a CompositeNode also adds a
     * WidgetGroupHelper. After applyConstraint on every run and setupAnchors on runs not owned by
     * the container, groups are collected from the root runs.
     */
    public void buildWidgetGroups() {
        ArrayList runs = (ArrayList) this.widgetList;
        runs.clear();
        ConstraintWidgetContainer constraintWidgetContainer = (ConstraintWidgetContainer) this.container;
        constraintWidgetContainer.horizontal.applyConstraint();
        constraintWidgetContainer.vertical.applyConstraint();
        runs.add(constraintWidgetContainer.horizontal);
        runs.add(constraintWidgetContainer.vertical);
        HashSet hashSet = null;
        for (ConstraintWidget constraintWidget : (ArrayList<ConstraintWidget>) constraintWidgetContainer.children) {
            if (constraintWidget instanceof HelperWidget) {
                LayoutWidget helperReference = new HelperReference(constraintWidget);
                constraintWidget.horizontal.applyConstraint();
                constraintWidget.vertical.applyConstraint();
                // The helper's orientation comes from helperStep, and the helper child skips the
                // side logic below.
                helperReference.orientation = ((HelperWidget) constraintWidget).helperStep;
                runs.add(helperReference);
                continue;
            }
            if (constraintWidget.hasHorizontalSide()) {
                // A WidgetSide is created once per widget and cached on it, so later rebuilds
                // reuse the same object.
                if (constraintWidget.horizontalSide == null) {
                    constraintWidget.horizontalSide = new WidgetSide(constraintWidget, 0);
                }
                if (hashSet == null) {
                    hashSet = new HashSet<>();
                }
                // Sides go into a set rather than straight into runs, so each side object is added
                // only once.
                hashSet.add(constraintWidget.horizontalSide);
            } else {
                runs.add(constraintWidget.horizontal);
            }
            if (constraintWidget.hasVerticalSide()) {
                if (constraintWidget.verticalSide == null) {
                    constraintWidget.verticalSide = new WidgetSide(constraintWidget, 1);
                }
                if (hashSet == null) {
                    hashSet = new HashSet<>();
                }
                hashSet.add(constraintWidget.verticalSide);
            } else {
                runs.add(constraintWidget.vertical);
            }
            if (constraintWidget instanceof CompositeNode) {
                runs.add(new WidgetGroupHelper(constraintWidget));
            }
        }
        if (hashSet != null) {
            // Sides are appended after every other run, in the set's unspecified iteration order.
            runs.addAll(hashSet);
        }
        // applyConstraint runs on every run, including the container runs already handled at the
        // start.
        for (LayoutWidget layoutWidget : (ArrayList<LayoutWidget>) runs) {
            layoutWidget.applyConstraint();
        }
        for (LayoutWidget layoutWidget : (ArrayList<LayoutWidget>) runs) {
            if (layoutWidget.widget == constraintWidgetContainer) {
                continue;
            }
            layoutWidget.setupAnchors();
        }
        ArrayList groups = (ArrayList) this.chains;
        // Groups are rebuilt from the root runs, with horizontal as orientation 0 and vertical as
        // 1.
        groups.clear();
        ConstraintWidget constraintWidgetContainer2 = (ConstraintWidgetContainer) this.layout;
        collectChains(constraintWidgetContainer2.horizontal, 0, groups);
        collectChains(constraintWidgetContainer2.vertical, 1, groups);
        this.changed = false;
    }

    /**
     * Starts a group search from each node attached to the run's start and end anchors. It passes
     * a null group, so each unvisited component becomes its own group, while nodes already grouped
     * are skipped inside buildChain. A LayoutWidget element is entered through its anchor on the
     * matching side. For orientation 1 the run must be a VerticalGuide, because it is cast to
     * reach the extra resolution anchor.
     */
    public void collectChains(LayoutWidget layoutWidget, int i, ArrayList arrayList) {
        for (LayoutElement resolutionNode : (ArrayList<LayoutElement>) layoutWidget.startAnchor.elements) {
            if (resolutionNode instanceof ResolutionAnchor) {
                buildChain((ResolutionAnchor) resolutionNode, i, arrayList, null);
            } else if (resolutionNode instanceof LayoutWidget) {
                buildChain(((LayoutWidget) resolutionNode).startAnchor, i, arrayList, null);
            }
        }
        ResolutionAnchor resolutionAnchor = layoutWidget.endAnchor;
        Iterator it = resolutionAnchor.elements.iterator();
        while (it.hasNext()) {
            LayoutElement resolutionNode2 = (LayoutElement) it.next();
            if (resolutionNode2 instanceof ResolutionAnchor) {
                buildChain((ResolutionAnchor) resolutionNode2, i, arrayList, null);
            } else if (resolutionNode2 instanceof LayoutWidget) {
                buildChain(((LayoutWidget) resolutionNode2).endAnchor, i, arrayList, null);
            }
        }
        if (i != 1) {
            return;
        }
        Iterator it2 = ((VerticalGuide) layoutWidget).resolution.elements.iterator();
        while (it2.hasNext()) {
            LayoutElement resolutionNode3 = (LayoutElement) it2.next();
            if (resolutionNode3 instanceof ResolutionAnchor) {
                buildChain((ResolutionAnchor) resolutionNode3, i, arrayList, null);
            }
        }
    }

    /**
     * Fills the shared MeasureSpec with a behavior and size per axis, asks the solver to measure,
     * then copies the measured width, height and baseline onto the widget. The spec is shared, so
     * its results must be read before another call overwrites them.
     */
    public void setWidgetBounds(int horizontalBehavior, int width, int verticalBehavior, int height, ConstraintWidget ar) {
        MeasureSpec measureSpec = (MeasureSpec) this.measure;
        measureSpec.horizontalBehavior = horizontalBehavior;
        measureSpec.verticalBehavior = verticalBehavior;
        measureSpec.horizontalDimension = width;
        measureSpec.verticalDimension = height;
        ((ChainSolver) this.solver).measure(ar, measureSpec);
        ar.setMeasuredWidth(measureSpec.measuredWidth);
        ar.setMeasuredHeight(measureSpec.measuredHeight);
        ar.measuredHasBaseline = measureSpec.measuredHasBaseline;
        ar.setBaselineDistance(measureSpec.baselineDistance);
    }

    /**
     * Second sizing pass for children that applyDimensions left unfinished. When both dimension
     * anchors are resolved, the child is measured at those sizes and finished. When one axis is
     * resolved and the other can be measured as behavior 2, it is measured that way. A child
     * finished here fires its vertical run's callback; children already done on entry are skipped.
     */
    public void applyMatchConstraints() {
        for (ConstraintWidget constraintWidget : (ArrayList<ConstraintWidget>) ((ConstraintWidgetContainer) this.layout).children) {
            if (constraintWidget.done) {
                continue;
            }
            int[] iArr = constraintWidget.dimensionBehaviors;
            int i = iArr[0];
            int i2 = iArr[1];
            int i3 = constraintWidget.horizontalResolution;
            int i4 = constraintWidget.verticalResolution;
            // An axis can be measured on its own when its behavior is 2, or 3 with resolution 1.
            boolean z = i == 2 || (i == 3 && i3 == 1);
            boolean z2 = i2 == 2 || (i2 == 3 && i4 == 1);
            ResolutionAnchor resolutionAnchor = constraintWidget.horizontal.dimension;
            boolean z4 = resolutionAnchor.resolved;
            ResolutionAnchor resolutionAnchor2 = constraintWidget.vertical.dimension;
            boolean z5 = resolutionAnchor2.resolved;
            if (z4 && z5) {
                setWidgetBounds(1, resolutionAnchor.value, 1, resolutionAnchor2.value, constraintWidget);
                constraintWidget.done = true;
            } else if (z4 && z2) {
                setWidgetBounds(1, resolutionAnchor.value, 2, resolutionAnchor2.value, constraintWidget);
                // A behavior-3 height stays provisional and the child stays unfinished; any other
                // height is resolved and the child finished.
                if (i2 == 3) {
                    constraintWidget.vertical.dimension.directValue = constraintWidget.getHeight();
                } else {
                    constraintWidget.vertical.dimension.resolve(constraintWidget.getHeight());
                    constraintWidget.done = true;
                }
            } else if (z5 && z) {
                setWidgetBounds(2, resolutionAnchor.value, 1, resolutionAnchor2.value, constraintWidget);
                // Mirror of the vertical case: a behavior-3 width stays provisional.
                if (i == 3) {
                    constraintWidget.horizontal.dimension.directValue = constraintWidget.getWidth();
                } else {
                    constraintWidget.horizontal.dimension.resolve(constraintWidget.getWidth());
                    constraintWidget.done = true;
                }
            }
            // Reached only by children finished in this pass, since ones done on entry were
            // skipped above.
            if (constraintWidget.done) {
                ResolutionCallback callback = constraintWidget.vertical.resolutionCallback;
                if (callback != null) {
                    callback.onResolved(constraintWidget.resolutionId);
                }
            }
        }
    }
}
