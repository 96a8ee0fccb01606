/*
 * Holds one shared MethodDescriptor, built at class load from a tag string and 1.
 */
package unnamed;

public abstract class VerificationUtils
{
    public static final MethodDescriptor LOGGER;

    static {
        LOGGER = new MethodDescriptor("PhoneskyVerificationUtils", 1);
    }
}
