/*
 * Fixes PROCESS_INDEX at 0 and, when the class loads, calls LogFactory.tagWithPrefix.
 */
package unnamed;

public abstract class ProcessConstants {
    public static final int PROCESS_INDEX;

    static {
        PROCESS_INDEX = 0;
        LogFactory.tagWithPrefix("ProcessUtils");
    }
}
