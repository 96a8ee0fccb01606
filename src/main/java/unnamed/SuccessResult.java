/*
 * A Result carrying output data; equality and hash depend only on that WorkData and the exact
 * class, so two instances with equal output data are equal and the hash mixes in this class name.
 */
package unnamed;

public final class SuccessResult extends Result {
    public final WorkData mOutputData;

    public SuccessResult(WorkData outputData) {
        this.mOutputData = outputData;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && SuccessResult.class == o.getClass()) {
            return this.mOutputData.equals(((SuccessResult) o).mOutputData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.mOutputData.hashCode() + (SuccessResult.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + this.mOutputData + '}';
    }

}
