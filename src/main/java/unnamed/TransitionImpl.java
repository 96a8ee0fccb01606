/*
 * Adapts the untyped transition operations of TransitionImplBase to SceneTransition and
 * SceneTransitionSet. Each Object argument is cast, so callers must pass those types. Target
 * changes walk a set recursively down to its leaf transitions and touch only leaves that are not
 * already aimed by ID, name or type. Merge helpers wrap their inputs in new sets, and the listener
 * and epicenter methods attach helper objects to the transition.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Transition support built on {@link SceneTransition} and {@link SceneTransitionSet}.
 */
public class TransitionImpl extends TransitionImplBase {

    @Override
    public final boolean canHandle(Object transition) {
        // Only SceneTransition instances, sets included, are accepted by the other methods.
        return transition instanceof SceneTransition;
    }

    @Override
    public final Object cloneTransition(Object transition) {
        return transition != null ? ((SceneTransition) transition).clone() : null;
    }

    @Override
    public final void swapSharedElementTargets(Object transitionSet, ArrayList views, ArrayList targets) {
        // The set's own target list is replaced wholesale by targets before its children are
        // rewritten from views to targets.
        SceneTransition set = (SceneTransitionSet) transitionSet;
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(targets);
            replaceTargets(set, views, targets);
        }
    }

    /**
     * Rewrites leaf targets from oldTargets to newTargets. A leaf changes only when its targets
     * are exactly the old views, with the same size and all contained. For example, targets [A, B]
     * with old [B, A] and new [C] become [C], while targets [A] are left alone.
     */
    public final void replaceTargets(Object transition, ArrayList oldTargets, ArrayList newTargets) {
        SceneTransition impl = (SceneTransition) transition;
        if (impl instanceof SceneTransitionSet) {
            SceneTransitionSet set = (SceneTransitionSet) impl;
            int count = set.transitions.size();
            for (int i = 0; i < count; i++) {
                replaceTargets(i >= 0 && i < set.transitions.size()
                        ? (SceneTransition) set.transitions.get(i) : null, oldTargets, newTargets);
            }
        } else if (!hasEmptyTargets(impl)) {
            List<View> targets = impl.getTargets();
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                int newTargetsSize = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < newTargetsSize; i++) {
                    impl.addTarget((View) newTargets.get(i));
                }
                // New views are added before the old ones are removed, and old targets are walked
                // from the end.
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    impl.removeTarget((View) oldTargets.get(i));
                }
            }
        }
    }

    @Override
    public final void addTarget(View view, Object transition) {
        ((SceneTransition) transition).addTarget(view);
    }

    /**
     * Null is ignored, and sets are walked recursively. A leaf receives every view only if it has
     * no ID, name or type targets and its target list is null or empty, so explicitly targeted
     * leaves keep their targets.
     */
    @Override
    public final void addTargets(Object transition, ArrayList views) {
        SceneTransition impl = (SceneTransition) transition;
        if (impl == null) {
            return;
        }
        if (impl instanceof SceneTransitionSet) {
            SceneTransitionSet set = (SceneTransitionSet) impl;
            int count = set.transitions.size();
            for (int i = 0; i < count; i++) {
                addTargets(i >= 0 && i < set.transitions.size()
                        ? (SceneTransition) set.transitions.get(i) : null, views);
            }
        } else if (!hasEmptyTargets(impl) && TransitionImplBase.isNullOrEmpty(impl.getTargets())) {
            int count = views.size();
            for (int i = 0; i < count; i++) {
                impl.addTarget((View) views.get(i));
            }
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup sceneRoot, Object transition) {
        DelayedTransitions.beginDelayedTransition(sceneRoot, (SceneTransition) transition);
    }

    /**
     * Returns true when any of the target ID, name or type collections is non-empty; callers use a
     * true result to skip that transition.
     */
    public static boolean hasEmptyTargets(SceneTransition transition) {
        return !TransitionImplBase.isNullOrEmpty(transition.getTargetIds())
                || !TransitionImplBase.isNullOrEmpty(transition.getTargetNames())
                || !TransitionImplBase.isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public final void setSharedElementTargets(View container, Object transitionSet, ArrayList views) {
        // Rebuilds the set's targets from scratch: each view contributes whatever
        // captureTransitioningViews collects. The container is then appended both to the targets
        // and to the caller's views list, which is mutated. Finally those views go to the
        // untargeted child leaves.
        SceneTransition transitionImpl = (SceneTransitionSet) transitionSet;
        List<View> targets = transitionImpl.getTargets();
        targets.clear();
        int count = views.size();
        for (int i = 0; i < count; i++) {
            TransitionImplBase.captureTransitioningViews((View) views.get(i), targets);
        }
        targets.add(container);
        views.add(container);
        addTargets(transitionImpl, views);
    }

    @Override
    public final Object wrapTransitionInSet(Object transition) {
        // Null stays null; otherwise the transition becomes the sole child of a new set.
        if (transition == null) {
            return null;
        }
        SceneTransition transitionImpl = (SceneTransition) transition;
        SceneTransitionSet transitionSet = new SceneTransitionSet();
        transitionSet.addTransition(transitionImpl);
        return transitionSet;
    }

    @Override
    public final Object mergeTransitionsTogether(Object transition1, Object transition2) {
        SceneTransitionSet transitionSet = new SceneTransitionSet();
        // transition1 is optional, while transition2 is added without a null check.
        if (transition1 != null) {
            transitionSet.addTransition((SceneTransition) transition1);
        }
        transitionSet.addTransition((SceneTransition) transition2);
        return transitionSet;
    }

    @Override
    public final Object mergeTransitionsInSequence(Object transition1, Object transition2, Object transition3) {
        SceneTransition transition = null;
        SceneTransition transition1Impl = (SceneTransition) transition1;
        SceneTransition transition2Impl = (SceneTransition) transition2;
        SceneTransition transition3Impl = (SceneTransition) transition3;
        // When both of the first two transitions are present they become a new set with ordering
        // 1; if only one is present it is used as is; if neither is, the result is null. A present
        // third transition is then joined with that result in another new set, so three nulls
        // return null.
        if (transition1Impl != null && transition2Impl != null) {
            SceneTransitionSet sequence = new SceneTransitionSet();
            sequence.addTransition(transition1Impl);
            sequence.addTransition(transition2Impl);
            sequence.setOrdering(1);
            transition = sequence;
        } else if (transition1Impl != null) {
            transition = transition1Impl;
        } else if (transition2Impl != null) {
            transition = transition2Impl;
        }
        if (transition3Impl != null) {
            SceneTransitionSet transitionSet = new SceneTransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(transition3Impl);
            return transitionSet;
        } else {
            return transition;
        }
    }

    @Override
    public final void addHideViewsListener(View kitKatView, Object transitionObject, ArrayList sceneRoot) {
        ((SceneTransition) transitionObject).addListener(
                new HideViewsListener(kitKatView, sceneRoot));
    }

    @Override
    public final void addRemoveTargetsListener(Object transitionObject, Object enterViewsTransition,
            ArrayList enteringViews, Object exitViewsTransition, ArrayList exitingViews) {
        ((SceneTransition) transitionObject).addListener(new RemoveTargetsListener(this,
                enterViewsTransition, enteringViews,
                exitViewsTransition, exitingViews));
    }

    @Override
    public final void setEpicenterView(View sceneRoot, Object transitionObject) {
        // A null scene root leaves the epicenter unchanged. Otherwise the root's on-screen bounds,
        // captured once here, become a fixed epicenter.
        if (sceneRoot != null) {
            SceneTransition transition = (SceneTransition) transitionObject;
            final Rect epicenter = new Rect();
            TransitionImplBase.getBoundsOnScreen(sceneRoot, epicenter);
            transition.setEpicenterCallback(new EpicenterProvider(epicenter));
        }
    }

    @Override
    public final void setEpicenterRect(Object transitionObject, final Rect epicenter) {
        ((SceneTransition) transitionObject).setEpicenterCallback(new EpicenterProvider(epicenter));
    }

    @Override
    public final void addCompletionListener(Object transitionObject, CancelSignal signal,
            CompletionTask transitionCompleteRunnable) {
        SceneTransition transition = (SceneTransition) transitionObject;
        // The same completion task is registered both with the cancel signal and, through
        // CompletionListener, with the transition itself.
        signal.setOnCancelListener(new ContinuationCallback(9, transition, transitionCompleteRunnable));
        transition.addListener(new CompletionListener(transitionCompleteRunnable));
    }
}
