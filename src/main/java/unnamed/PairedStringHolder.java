/*
 * Passes a session name and a data type straight to StringPairBase, adding no state of its own.
 */
package unnamed;

public final class PairedStringHolder extends StringPairBase {
    public PairedStringHolder(String sessionName, String dataType) {
        super(sessionName, dataType);
    }
}
