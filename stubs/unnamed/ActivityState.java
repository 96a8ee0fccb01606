// Stand-in for Kotlin's Function0 under the name the merged classes use (library insides merged into ClassNameReference, DeferredValue, TargetSupplier ...); plain.
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ActivityState extends Function0 {
}
