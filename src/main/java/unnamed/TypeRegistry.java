/*
 * Builds one SecureMessenger in a static initializer that runs once at class load. Its inputs are
 * three type-to-encoder entries, an empty second map and a MapEntryEncoder created with 0.
 */
package unnamed;

import java.util.HashMap;

/**
 * Holds the encoder built from a fixed map of types to their encoders.
 */
public abstract class TypeRegistry {
    public static final SecureMessenger registry;

    static {
        HashMap typeMap = new HashMap<>();
        HashMap moreTypes = new HashMap<>();
        MapEntryEncoder serializeNothing = new MapEntryEncoder(0);

        typeMap.put(TypeRegistry.class, TypeRegistryEncoder.INSTANCE);
        // Each removal keeps a type out of the second map, so no type is in both.
        moreTypes.remove(TypeRegistry.class);

        typeMap.put(CollectorModule.class, CollectorModuleEncoder.INSTANCE);
        moreTypes.remove(CollectorModule.class);

        typeMap.put(LocalUser.class, LocalUserEncoder.INSTANCE);
        moreTypes.remove(LocalUser.class);

        // Both maps are copied into new HashMaps before the messenger gets them.
        registry = new SecureMessenger(false, new HashMap(typeMap), new HashMap(moreTypes), serializeNothing);
    }
}
