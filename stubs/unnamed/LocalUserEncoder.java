// Stand-in for Firebase Messaging's generated proto encoder config, its encoder for MessagingClientEvent (library insides merged into TypeRegistry); plain: registered, never run.
package unnamed;

public final class LocalUserEncoder {
    public static final LocalUserEncoder INSTANCE = new LocalUserEncoder();
}
