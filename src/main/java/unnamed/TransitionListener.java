package unnamed;

public interface TransitionListener {
    void onTransitionCancel(SceneTransition transition);

    void onTransitionEnd(SceneTransition transition);

    void onTransitionPause(SceneTransition transition);

    void onTransitionResume(SceneTransition transition);

    void onTransitionStart(SceneTransition transition);

    default void onTransitionStartBridge(SceneTransition transition) {
        onTransitionStart(transition);
    }
}
