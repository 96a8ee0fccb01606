/*
 * Binding callback for a GmsClient. On a failed connection event it reports the result to zzc and
 * calls onConnectionFailed, unless enableLocalFallback and GmsClient.zzo both hold; in that case
 * it calls GmsClient.zzk with 16 instead. isReady reports success to zzc and returns true.
 */
package unnamed;

public final class ConnectionFailureListener
        extends ServiceBindingCallback {
    public final GmsClient client;

    public ConnectionFailureListener(GmsClient moduleManager,
                                     int n) {
        super(moduleManager, n, null);
        this.client = moduleManager;
    }

    @Override
    public final void onEvent(ConnectionResult o) {
        if (!this.client.enableLocalFallback() || !GmsClient.zzo(this.client)) {
            this.client.zzc.onReportServiceBinding(o);
            this.client.onConnectionFailed(o);
            return;
        }
        GmsClient.zzk(this.client, 16);
    }

    @Override
    public final boolean isReady() {
        this.client.zzc.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
