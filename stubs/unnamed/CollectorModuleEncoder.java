// Stand-in for Firebase Messaging's generated proto encoder config, its encoder for MessagingClientEventExtension (library insides merged into TypeRegistry); plain: registered, never run.
package unnamed;

public final class CollectorModuleEncoder {
    public static final CollectorModuleEncoder INSTANCE = new CollectorModuleEncoder();
}
