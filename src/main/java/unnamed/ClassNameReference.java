package unnamed;

public final class ClassNameReference extends ReceiverPropertyReference implements ActivityState {
    @Override
    public final CallableFunction computeReflected() {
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
