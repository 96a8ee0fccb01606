/*
 * Base gate that reports disabled and supports no track types; subclasses override either answer.
 */
package unnamed;

public abstract class FeatureGate {

    public boolean isEnabled() {
        return false;
    }

    public boolean supportsTracks(int[] trackTypes) {
        return false;
    }

}
