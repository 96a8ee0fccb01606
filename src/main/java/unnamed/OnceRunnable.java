/*
 * Delivers a GeoPoint to a LocationCallback at most once across every runnable that shares the
 * same one-element flag array: the first to run sets flag[0] and calls onLocation, and later ones
 * return. Kind 0 and any kind other than 1 also skip a null target. Kind 1, set by the
 * three-argument constructor, does not check target.
 */
package unnamed;

public final class OnceRunnable implements Runnable {
    public final LocationCallback target;
    /**
     * An array, so that several runnables can share one mutable flag.
     */
    public final boolean[] flag;
    public final GeoPoint value;
    public final int kind;

    public OnceRunnable(LocationCallback target, boolean[] flag, GeoPoint value, int i) {
        this.kind = i;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }

    public OnceRunnable(boolean[] flag, LocationCallback target, GeoPoint value) {
        this.kind = 1;
        this.flag = flag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.target != null && !flag[0]) {
                    flag[0] = true;
                    target.onLocation(this.value);
                    return;
                }
                return;
            case 1:
                if (!flag[0]) {
                    flag[0] = true;
                    target.onLocation(this.value);
                    return;
                }
                return;
            default:
                if (this.target != null && !flag[0]) {
                    flag[0] = true;
                    target.onLocation(this.value);
                    return;
                }
                return;
        }
    }
}
