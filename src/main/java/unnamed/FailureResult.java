package unnamed;

/**
 * Worker failure result whose output data is always `WorkData.EMPTY`. Equality needs the exact
 * same class and equal output data, and the hash mixes in the class name: the output hash plus 31
 * times the name's hash.
 */
public final class FailureResult extends WorkerResult {
    public final WorkData mOutputData;

    public FailureResult() {
        this.mOutputData = WorkData.EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && FailureResult.class == obj.getClass()) {
            return this.mOutputData.equals(((FailureResult) obj).mOutputData);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.mOutputData.hashCode() + (FailureResult.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Failure {mOutputData=" + this.mOutputData + "}";
    }
}
