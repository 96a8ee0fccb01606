/*
 * Callback invoked when a consent form fails to load, receiving a TextHolder.
 */
package unnamed;

public interface ConsentFormListener {
    void onConsentFormLoadFailure(TextHolder textHolder);
}
