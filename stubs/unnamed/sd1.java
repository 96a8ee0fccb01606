// Stand-in for protobuf's GeneratedMessageLite under its R8 names (library insides merged into ValueMessage); plain: a ProtoMessage whose j(kind) is the dynamic method.
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class sd1 extends ProtoMessage {
    /** Default instances by message class. */
    public static final ConcurrentHashMap<Class, sd1> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void t(Class cls, sd1 defaultInstance) {
        defaultInstances.put(cls, defaultInstance);
    }

    /** The dynamic method; kind is the method's ordinal plus one. */
    public abstract Object j(int kind);

    /** A new builder (kind 5). */
    public Object i() {
        return j(5);
    }

    /** ProtoMessage's dynamic method takes the same kind (4: a new mutable instance). */
    @Override
    public Object dynamicMethod(int method) {
        return j(method);
    }
}
