// Stand-in for play-services-auth's account accessor binder interface (library insides merged into AuthAccountStub); plain.
package unnamed;

import android.accounts.Account;
import android.os.IInterface;

public interface AccountAccessor extends IInterface {
    void zzb(Account account);

    void zzc(boolean result);
}
