package unnamed;

import java.util.Arrays;
import java.util.Map;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Specifies a policy to select by name, together with its raw configuration.
 */
public final class PolicySelection {
  public final String policyName;
  public final Map rawConfigValue;

  /**
   * Constructor.
   *
   * @param policyName the name of the policy
   * @param rawConfigValue the raw configuration value for this policy
   */
  public PolicySelection(String policyName, Map rawConfigValue) {
    // Both fields are checked here, and equals and hashCode rely on them being set.
    Preconditions.checkNotNull(policyName, "policyName");
    this.policyName = policyName;
    Preconditions.checkNotNull(rawConfigValue, "rawConfigValue");
    this.rawConfigValue = rawConfigValue;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PolicySelection)) {
      return false;
    }
    PolicySelection that = (PolicySelection) o;
    // Equality uses the name and the map's contents. The map is stored as passed, so later changes
    // to it also change equals and hashCode.
    return this.policyName.equals(that.policyName)
        && this.rawConfigValue.equals(that.rawConfigValue);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Arrays.hashCode(new Object[]{policyName, rawConfigValue});
  }

  @Override
  public String toString() {
    ConfigHolder builder = Preconditions3.toStringHelper(this);
    builder.add(policyName, "policyName");
    builder.add(rawConfigValue, "rawConfigValue");
    return builder.toString();
  }
}
