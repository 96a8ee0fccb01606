// Stand-in for Firebase Messaging's MessagingClientEvent (library insides merged into TypeRegistry); plain: a registered type.
package unnamed;

public final class LocalUser {
}
