/*
 * Property reference whose value is the simple class name of its receiver; computeReflected
 * returns the reference itself after touching the shared reflection factory.
 */
package unnamed;

public final class ClassNameReference extends kotlin.jvm.internal.PropertyReference0Impl implements ActivityState {
    @Override
    public final kotlin.reflect.KCallable computeReflected() {
        ReflectionFactoryHolder.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        return receiver.getClass().getSimpleName();
    }

    public ClassNameReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
