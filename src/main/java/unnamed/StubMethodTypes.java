/*
 * Holds the shared INTERNAL_STUB_TYPE constant, built once in the static initializer, which also
 * reads GRPC_CLIENT_CALL_REJECT_RUNNABLE from the environment.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class StubMethodTypes {
    public static final yu INTERNAL_STUB_TYPE;

    static {
        Logger.getLogger(StubMethodTypes.class.getName());
        if (!Preconditions3.isNullOrEmpty(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"))) {
            Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
        }
        INTERNAL_STUB_TYPE = new yu("internal-stub-type", 0);
    }
}
