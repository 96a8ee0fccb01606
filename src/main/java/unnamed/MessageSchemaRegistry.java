/*
 * Singleton cache that maps each message class to its MessageSchema, building a schema on first
 * request and reusing it afterwards. getSchema checks the class kind and asks the
 * MessageInfoFactory behind schemaFactory for the class's info. It then picks a builder by a flag
 * bit, by whether the class is a ProtoMessage and by the syntax code. Concurrent callers may each
 * build a schema, but putIfAbsent means all of them get back the one stored first.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up and caches the schema of each protobuf message class.
 */
public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();

    /**
     * Raw map from message Class to MessageSchema; nothing in this class ever removes an entry.
     */
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final CompositeDelegate schemaFactory;

    public MessageSchemaRegistry() {
        // getSchema casts this factory's delegate to MessageInfoFactory, so the delegate must have
        // that type.
        this.schemaFactory = new CompositeDelegate(1);
    }

    public final MessageSchema getSchema(Class messageType) {
        // The null check runs before the cache lookup, which would itself fail on a null key.
        ProtoInternal.checkNotNull(messageType, "messageType");

        ConcurrentHashMap cache = this.schemaCache;

        MessageSchema schema = (MessageSchema)cache.get(messageType);
        if (schema == null) {
            CompositeDelegate factory = this.schemaFactory;

            Class protoClass;
            Class liteClass;

            protoClass = ProtoRuntime.generatedMessageClass;
            liteClass = ProtoRuntime.generatedMessageClass;

            // A class that is neither a ProtoMessage nor assignable to the runtime's generated
            // class is rejected; when that runtime class is null, any class passes.
            if (!ProtoMessage.class.isAssignableFrom(messageType)) {
                if (liteClass != null && !liteClass.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                }
            }

            // The info's flags and syntax drive every choice below.
            gx2 info = ((MessageInfoFactory)factory.delegate).messageInfoFor(messageType);

            int flags = info.flags;
            // Bit 2 of the flags selects an UnknownFieldSetSchema over info.structure. Otherwise
            // MessageSchemaFactory builds the schema from info.
            if ((flags & 2) == 2) {
                if (ProtoMessage.class.isAssignableFrom(messageType)) {
                    UnknownFieldSetUtil fullUnknownFields = ProtoRuntime.fullUnknownFields;
                    ExtensionSchema liteExtensions = ExtensionSchemas.LITE_SCHEMA;
                    schema = new UnknownFieldSetSchema(fullUnknownFields, liteExtensions, (MessageSource) info.structure);
                } else {
                    UnknownFieldSetUtil liteUnknownFields = ProtoRuntime.liteUnknownFields;
                    ExtensionSchema fullExtensions = ExtensionSchemas.FULL_SCHEMA;

                    // When FULL_SCHEMA is absent, construction stops here with an
                    // IllegalStateException instead of building a schema around a null.
                    if (fullExtensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }

                    schema = new UnknownFieldSetSchema(liteUnknownFields, fullExtensions, (MessageSource) info.structure);
                }
            } else {
                if (ProtoMessage.class.isAssignableFrom(messageType)) {
                    // Syntax code 1 builds without an extension schema; every other code gets
                    // LITE_SCHEMA on this full-runtime path.
                    if (ProtoRuntime.getSyntaxCode(info.syntax()) != 1) {
                        schema = MessageSchemaFactory.create(info,
                            ReaderFactories.fullReader,
                            MapperFactories.fullMapper,
                            ProtoRuntime.fullUnknownFields,
                            ExtensionSchemas.LITE_SCHEMA,
                            ExtensionRegistries.fullRegistry);
                    } else {
                        // No extension schema for this syntax
                        schema = MessageSchemaFactory.create(info,
                            ReaderFactories.fullReader,
                            MapperFactories.fullMapper,
                            ProtoRuntime.fullUnknownFields,
                            null,
                            ExtensionRegistries.fullRegistry);
                    }
                } else {
                    // The same split on the lite path: every code other than 1 needs FULL_SCHEMA
                    // and fails when it is absent.
                    if (ProtoRuntime.getSyntaxCode(info.syntax()) != 1) {
                        LiteReader liteReader = ReaderFactories.liteReader;
                        LiteMapper liteMapper = MapperFactories.liteMapper;
                        UnknownFieldSetUtil liteUnknownFields = ProtoRuntime.liteUnknownFields;
                        ExtensionSchema fullExtensions = ExtensionSchemas.FULL_SCHEMA;

                        if (fullExtensions == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }

                        schema = MessageSchemaFactory.create(info,
                            liteReader,
                            liteMapper,
                            liteUnknownFields,
                            fullExtensions,
                            ExtensionRegistries.liteRegistry);
                    } else {
                        // No extension schema for this syntax
                        schema = MessageSchemaFactory.create(info,
                            ReaderFactories.liteReader,
                            MapperFactories.liteMapper,
                            ProtoRuntime.liteUnknownFields,
                            null,
                            ExtensionRegistries.liteRegistry);
                    }
                }
            }

            // Another thread may have cached a schema first
            MessageSchema existing = (MessageSchema)cache.putIfAbsent(messageType, schema);
            // Dropping the freshly built schema keeps exactly one shared instance per class.
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }
}
