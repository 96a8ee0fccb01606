/*
 * A Kotlin one-argument function that forwards its five captured values and a Long argument to one
 * of two static methods of yads.no1. kind 0 calls b, and any other value calls a.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.util.DisplayMetrics;

import yads.b85;

public final class ValueTransformer implements Function1 {
    public final int kind;
    public final yads.to1 source;
    public final b85 generator;
    public final yads.g81 shared;
    public final yads.w52 limits;
    public final DisplayMetrics metrics;

    public ValueTransformer(yads.to1 firstStep, b85 generator, yads.g81 shared, yads.w52 limits, DisplayMetrics metrics, int i) {
        this.kind = i;
        this.source = firstStep;
        this.generator = generator;
        this.shared = shared;
        this.limits = limits;
        this.metrics = metrics;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        // The argument must be a non-null Long, because it is cast and unboxed before the call.
        long acquired = ((Long) p0).longValue();
        switch (i) {
            case 0:
                return yads.no1.b(this.source, this.generator, this.shared, this.limits, this.metrics, acquired);
            default:
                return yads.no1.a(this.source, this.generator, this.shared, this.limits, this.metrics, acquired);
        }
    }
}
