package unnamed;

/** Told whether a looked-up user's name matched (SuccessDispatcher2 case 16, the chat's peer lookup). */
public interface ThemeRefreshCallback {
    void refreshIfNeeded(boolean matched);
}
