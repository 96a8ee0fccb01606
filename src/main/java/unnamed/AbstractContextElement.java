package unnamed;

/**
 * The key is fixed at construction. fold, get, minusKey and plus all delegate to hf1, passing this
 * element.
 */
public abstract class AbstractContextElement implements mc0 {
    private final nc0 key;

    public AbstractContextElement(nc0 key) {
        cq1.l(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, qc1 operation) {
        return (R) hf1.e0(this, initial, operation);
    }

    @Override
    public <E extends mc0> E get(nc0 key) {
        return (E) hf1.f0(this, key);
    }

    @Override
    public nc0 getKey() {
        return this.key;
    }

    @Override
    public oc0 minusKey(nc0 key) {
        return hf1.r0(this, key);
    }

    @Override
    public oc0 plus(oc0 context) {
        return hf1.t0(this, context);
    }
}
