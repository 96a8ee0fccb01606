package unnamed;

/**
 * Callbacks for a session opening and closing, each with its ConstraintRef.
 */
public interface SessionCallback2 {

    void onSessionOpened(MenuBuilder session, ConstraintRef ref);

    void onSessionClosed(MenuBuilder session, ConstraintRef ref);
}
