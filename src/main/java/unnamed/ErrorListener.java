package unnamed;

import com.belrotro.sangfy.ui.rewards.RewardsActivity;

/**
 * Hears the referral code that FirebaseHelper.loadUser finds or makes for a user; kind 2 is the
 * rewards screen, which shows it.
 */
public final class ErrorListener implements StringResultCallback {
    public final int kind;
    public final Object owner;
    public final String uid;

    public ErrorListener(int kind, Object owner, String uid) {
        this.kind = kind;
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onSuccess(String code) {
        ((RewardsActivity) owner).setReferralCode(code);
    }

    @Override
    public void onError2(Exception err) {
        onError(err.getMessage());
    }

    /** The code made from the uid, shown before the load, stays in place. */
    public void onError(String message) {
    }
}
