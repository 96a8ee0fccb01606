/*
 * A ProviderCredential holding one non-null scope string with a fixed authority host. It is
 * parcelable through the shared creator built with index 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlayGamesScope extends ProviderCredential {
    public static final Parcelable.Creator<PlayGamesScope> CREATOR = new ParcelableCreator(7);
    public final String scope;

    public PlayGamesScope(String scope) {
        ArgumentChecks.requireNonNull(scope);
        this.scope = scope;
    }

    @Override
    public final String getAuthority() {
        return "playgames.google.com";
    }

    @Override
    public final ProviderCredential copy() {
        return new PlayGamesScope(this.scope);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The scope is the only field and is written as field 1. It goes between the paired header
        // calls, which are linked by the value beginHeader returns.
        int beginHeader = DefaultExecutor.beginHeader(20293, parcel);
        DefaultExecutor.writeString(parcel, 1, this.scope, false);
        DefaultExecutor.endHeader(beginHeader, parcel);
    }
}
