package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.belrotro.sangfy.ui.profile.FollowersFollowingActivity;

public final class FollowersPagerAdapter extends FragmentStateAdapter {
 public final FollowersFollowingActivity activity;
 /**
  * host is passed to FragmentStateAdapter; activity is stored separately and may be the same
  * object.
  */
 public FollowersPagerAdapter(FollowersFollowingActivity activity, FollowersFollowingActivity host) {
  super(host);
  this.activity = activity;
 }
 /** Page 0 lists the followers, page 1 the following; each page is kept in the activity's cache by position. */
 @Override
 public final Fragment createFragment(int position) {
  FollowListFragment fragment = FollowListFragment.newInstance(activity.userId, position, activity.isPrivate, activity.isFollowing);
  activity.cache.put(position, fragment);
  return fragment;
 }
 @Override
 public final int getItemCount() {
  // Always exactly two pages.
  return 2;
 }
}
