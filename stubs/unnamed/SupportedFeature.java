// Stand-in for androidx.webkit's ConditionallySupportedFeature (library insides merged into FeatureToggle); plain.
package unnamed;

public interface SupportedFeature {
}
