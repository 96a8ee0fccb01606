/*
 * Click handler shared by the buttons of a two-factor sheet, with the action chosen at
 * construction: 0 dismisses and notifies the cancel callback, 1 checks the entered code and sends
 * it for verification, 2 asks for an email code, and any other value switches the input between
 * standard codes and backup recovery codes. The sheet's pendingCancel flag holds that switch and
 * decides which length rule action 1 applies. Expected lengths come from TotpManager's config,
 * with defaults when a configured value is not positive.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

public final class VerificationClickListener implements View.OnClickListener {
    public final int action;
    public final TwoFactorSheet fragment;

    /**
     * Any action value other than 0, 1 or 2 selects the mode toggle.
     */
    public VerificationClickListener(TwoFactorSheet aadhaarVerificationFragment, int n) {
        this.action = n;
        this.fragment = aadhaarVerificationFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch(this.action) {
            case 0:
            
                // Dismisses before running the callback, which is skipped when unset.
                this.fragment.dismiss();
                if (this.fragment.cancelCallback != null) {
                    this.fragment.cancelCallback.onLoginCancelled();
                }

                break;
                
            case 1:
                
                final TwoFactorSheet obj = this.fragment;
                // A missing input reads as empty, which ends in the error branch with no message
                // shown.
                String s = (obj.codeInput != null) ? FirestoreQueries.readText(obj.codeInput) : "";
                if (TextUtils.isEmpty(s)) {
                    if (obj.codeInput != null) {
                        obj.codeInput.setError("Please enter the verification code");
                    }
                }
                else {
                    int n;
                    // Non-positive config values fall back to 6 digits.
                    if (TotpManager.getInstance().config.digits > 0) {
                        n = TotpManager.getInstance().config.digits;
                    }
                    else {
                        n = 6;
                    }
                    if (!obj.pendingCancel) {
                        // Exact length is required, e.g. with 6 digits "12345" is rejected and
                        // focus returns to the input.
                        if (s.length() != n) {
                            if (obj.codeInput != null) {
                                obj.codeInput.setError("Please enter the complete " + n + "-digit code");
                                obj.codeInput.requestFocus();
                            }
                            return;
                        }
                    }
                    else {
                        // Hyphens and outer spaces are dropped before counting, so "ABCD-EFGH"
                        // counts as 8 and passes the default length.
                        final String trim = s.replace("-", "").trim();
                        int backupCodeLength;
                        if (TotpManager.getInstance().config.backupCodeLength > 0) {
                            backupCodeLength = TotpManager.getInstance().config.backupCodeLength;
                        }
                        else {
                            backupCodeLength = 8;
                        }
                        if (trim.length() != backupCodeLength) {
                            if (obj.codeInput != null) {
                                obj.codeInput.setError("Please enter an " + backupCodeLength + "-character backup recovery code");
                                obj.codeInput.requestFocus();
                            }
                            return;
                        }
                    }
                    obj.setLoading(true);
                    final Context context = obj.getContext();
                    if (context != null) {
                        final TotpManager instance = TotpManager.getInstance();
                        final String uid = obj.uid;
                        final TaggedAdapter adapter = new TaggedAdapter(obj, 25);
                        // Only trimmed, so in backup mode the submitted code keeps its hyphen even
                        // though the length check ignored it.
                        final String code = s.trim();
                        // Verification runs through OtpRateLimiter.checkVerifyLock, with a
                        // VerifyCodeCallback carrying the TotpManager, an adapter on this sheet,
                        // the uid, the context and the code.
                        OtpRateLimiter.getInstance().checkVerifyLock(context, uid, new VerifyCodeCallback(instance, adapter, uid, context, code));
                    }
                }

                break;
                
            case 2:
            
                this.fragment.sendEmailCode();
                break;
            
            default:
                
                final TwoFactorSheet obj2 = this.fragment;
                // Each click flips the mode, so two clicks return to the starting state.
                obj2.pendingCancel = !obj2.pendingCancel;
                if (obj2.pendingCancel) {
                    int backupCodeLength2;
                    if (TotpManager.getInstance().config.backupCodeLength > 0) {
                        backupCodeLength2 = TotpManager.getInstance().config.backupCodeLength;
                    }
                    else {
                        backupCodeLength2 = 8;
                    }
                    if (obj2.codeInput != null) {
                        obj2.codeInput.setKeyListener(TextKeyListener.getInstance());
                        // Switches to capitalised plain text without suggestions, replacing
                        // whatever key listener the standard mode used.
                        obj2.codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                        // One extra character leaves room for the hyphen: a length of 8 allows 9,
                        // as in XXXX-XXXX.
                        obj2.codeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(backupCodeLength2 + 1) });
                        obj2.codeInput.setHint((CharSequence)"XXXX-XXXX");
                        obj2.codeInput.setText((CharSequence)"");
                        obj2.codeInput.requestFocus();
                    }
                    if (obj2.resendEmailLayout != null) {
                        // Email resend is hidden in backup mode.
                        obj2.resendEmailLayout.setVisibility(View.GONE);
                    }
                    obj2.subtitleText.setText((CharSequence)("Enter one of your " + backupCodeLength2 + "-character single-use Backup Recovery Codes"));
                    obj2.methodTipText.setText((CharSequence)"Backup recovery codes were generated when you activated 2FA. Each code can only be used once.");
                    obj2.backupCodeToggle.setText((CharSequence)"← Switch back to 6-digit standard 2FA code");
                }
                else {
                    // Returning to standard mode goes through setupCodeInput before the text is
                    // cleared.
                    obj2.setupCodeInput();
                    if (obj2.codeInput != null) {
                        obj2.codeInput.setText((CharSequence)"");
                        obj2.codeInput.requestFocus();
                    }
                    obj2.backupCodeToggle.setText((CharSequence)"🔑 Lost access? Use an 8-character Backup Recovery Code");
                }
                break;
        }
    }
}
