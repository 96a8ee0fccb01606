package unnamed;

/** Told how many users a follow list page shows once it has loaded (FollowListFragment.listener). */
public interface FollowCountListener {
    void onCountChanged(int listType, int count);
}
