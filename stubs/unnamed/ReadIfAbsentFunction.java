// Stand-in for the Kotlin function reference to JsonElementMarker.readIfAbsent (library insides merged into DescriptorReader); plain.
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ReadIfAbsentFunction extends FunctionReferenceImpl {
    public ReadIfAbsentFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
