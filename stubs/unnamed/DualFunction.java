// Stand-in for Kotlin's Function2 under the made-up name the merged classes use (BiFunctionDispatcher, DualCallback, ViewTouchHandler ...); plain.
package unnamed;

public interface DualFunction extends kotlin.jvm.functions.Function2 {
}
