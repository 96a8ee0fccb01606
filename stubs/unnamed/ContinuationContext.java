// Kotlin's Function1 (a one-argument function: invoke) under the made-up name the merged classes implement; adds nothing.
package unnamed;

public interface ContinuationContext extends kotlin.jvm.functions.Function1 {
}
