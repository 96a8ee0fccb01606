/*
 * Wraps a ProtoMessage by handing it unchanged to the BaseBehavior constructor; it adds nothing
 * else.
 */
package unnamed;

public final class FollowListBaseFragment extends BaseBehavior {
    public FollowListBaseFragment(ProtoMessage behavior) {
        super(behavior);
    }
}
