package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class ReflectionFactoryHolder {

    public static final ReflectionFactory factory;

    static {
        // Uses the full Kotlin reflection implementation when it can be loaded and cast. Any
        // listed failure falls back to the plain ReflectionFactory, so factory is never null.
        ReflectionFactory _factory = null;
        try {
            _factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException unused) {
        }
        if (_factory == null) {
            _factory = new ReflectionFactory();
        }
        factory = _factory;
    }

    public static ClassReference createKotlinClass(Class jClass) {
        factory.getClass();
        // Creates a new reference on every call, so callers cannot rely on identity.
        return new ClassReference(jClass);
    }
}
