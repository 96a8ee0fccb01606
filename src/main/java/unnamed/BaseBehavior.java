/*
 * Builds protobuf-style messages by keeping an immutable default instance and a working instance
 * that starts mutable. buildPartial freezes the working instance in place. ensureMutable swaps a
 * frozen instance for a fresh mutable copy, so writes made after a build leave the built message
 * untouched. Schema work goes through MessageSchemaRegistry, keyed by the instance's runtime
 * class.
 */
package unnamed;

public abstract class BaseBehavior implements Cloneable {
    public final ProtoMessage defaultInstance;
    public ProtoMessage instance;

    public BaseBehavior(ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The default is the template for every fresh working instance, so a mutable one is
        // rejected before any copy is made.
        if (defaultInstance.isMutable()) {
            throw new IllegalArgumentException("Default instance must be immutable.");
        }
        this.instance = defaultInstance.newMutableInstance();
    }

    public static void mergeFrom(Object obj, Object obj2) {
        // Fields of obj2 are merged into obj using the schema registered for obj's class.
        MessageSchemaRegistry.INSTANCE.getSchema(obj.getClass()).mergeFrom(obj, obj2);
    }

    /**
     * Throws UninitializedException when isInitialized reports false. The instance stays frozen
     * either way.
     */
    public final ProtoMessage build() {
        ProtoMessage buildPartial = buildPartial();
        if (!ProtoMessage.isInitialized(buildPartial, true)) {
            throw new UninitializedException();
        }
        return buildPartial;
    }

    public final ProtoMessage buildPartial() {
        // An already frozen instance is returned as is, so repeated calls hand back the same
        // object without freezing it again.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        ProtoMessage instance = this.instance;
        // The schema freezes the message contents, then the message itself is flagged immutable;
        // from here on, ensureMutable must run before any further write.
        MessageSchemaRegistry.INSTANCE.getSchema(instance.getClass()).makeImmutable(instance);
        instance.markImmutable();
        return this.instance;
    }

    @Override
    public final Object clone() {
        // The new builder comes from the default instance and shares this builder's instance.
        // Calling buildPartial freezes that instance first, so each builder copies it before its
        // next write.
        BaseBehavior baseBehavior = (BaseBehavior) this.defaultInstance.dynamicMethod(5);
        baseBehavior.instance = buildPartial();
        return baseBehavior;
    }

    public final void ensureMutable() {
        // Copy-on-write: a fresh mutable instance is made from the default, the frozen contents
        // are merged in, and the frozen object is left unchanged.
        if (!this.instance.isMutable()) {
            ProtoMessage mutableInstance = this.defaultInstance.newMutableInstance();
            mergeFrom(mutableInstance, this.instance);
            this.instance = mutableInstance;
        }
    }
}
