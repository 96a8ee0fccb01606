// Stand-in for Firebase components' ComponentContainer (library insides merged into UserRepository); plain.
package unnamed;

import java.util.Set;

public interface ComponentContainer {
    Object get(Class anInterface);

    Object get(QualifiedType anInterface);

    ProviderLike getProvider(Class anInterface);

    ProviderLike getProvider(QualifiedType anInterface);

    Deferred getDeferred(Class anInterface);

    Deferred getDeferred(QualifiedType anInterface);

    Set getAll(QualifiedType anInterface);

    ProviderLike setOfProvider(QualifiedType anInterface);
}
