/*
 * Holds either a config object or an error status, with the other field left null by each
 * constructor. equals and hashCode both use the two fields, nulls included, so they stay
 * consistent. toString prints the config under "config" when it is non-null, and otherwise prints
 * the status under "error".
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ResultWrapper {
    public final Object config;
    public final ErrorInfo status;

    /**
     * This constructor performs no checks, so a null config gives a wrapper whose two fields are
     * both null.
     */
    public ResultWrapper(Object config) {
        this.config = config;
        this.status = null;
    }

    public ResultWrapper(ErrorInfo status) {
        this.config = null;
        BottomSheetFactory.requireNonNull(status, "status");
        this.status = status;
        // The status is stored between the null check and the OK check.
        BottomSheetFactory.checkArgument(!status.isOk(), "cannot use OK status: %s", status);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            ResultWrapper messageResult = (ResultWrapper) obj;
            if (Objects.equals(this.status, messageResult.status) && Objects.equals(this.config, messageResult.config)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.status, this.config});
    }

    @Override
    public final String toString() {
        Object config = this.config;
        // A wrapper built with a null config also takes the error branch below and prints a null
        // status.
        if (config != null) {
            ConfigHolder describer = Preconditions3.toStringHelper(this);
            describer.add(config, "config");
            return describer.toString();
        }
        ConfigHolder describer = Preconditions3.toStringHelper(this);
        describer.add(this.status, "error");
        return describer.toString();
    }
}
