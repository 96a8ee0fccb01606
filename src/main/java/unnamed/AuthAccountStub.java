/*
 * Unpacks incoming transaction parcels by their code and hands each payload to an abstract
 * handler. Code 1 carries an Account, code 2 a boolean sent as an int, and the subclass supplies
 * what is done with each.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.internal.auth.zzb;
import com.google.android.gms.internal.auth.zzc;

public abstract class AuthAccountStub extends zzb implements AccountAccessor {
    public AuthAccountStub(String descriptor) {
        super(descriptor);
    }

    @Override // com.google.android.gms.internal.auth.zzb
    public final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                // Codes other than 1 and 2 return false; both handled codes return true.
                return false;
            }
            int ignored = 0;
            boolean result = false;
            // Any nonzero int reads as true, so only 0 gives false.
            if (data.readInt() != 0) {
                result = true;
            }
            zzc.zzb(data);
            zzc(result);
        } else {
            Account account = (Account) zzc.zza(data, Account.CREATOR);
            zzc.zzb(data);
            zzb(account);
        }
        return true;
    }
}
