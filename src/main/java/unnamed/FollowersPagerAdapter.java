package unnamed;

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
 @Override
 public final int getItemCount() {
  // Always exactly two pages.
  return 2;
 }
}
