package unnamed;

public abstract class ReflectionFactoryHolder {

    public static final ReflectionProvider factory;

    static {
        // Uses the full Kotlin reflection implementation when it can be loaded and cast. Any
        // listed failure falls back to the plain ReflectionProvider, so factory is never null.
        ReflectionProvider _factory = null;
        try {
            _factory = (ReflectionProvider) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        if (_factory == null) {
            _factory = new ReflectionProvider();
        }
        factory = _factory;
    }

    public static JavaClassReference createKotlinClass(Class jClass) {
        factory.getClass();
        // Creates a new reference on every call, so callers cannot rely on identity.
        return new JavaClassReference(jClass);
    }
}
