// Stand-in for Firebase Messaging's MessagingClientEventExtension (library insides merged into TypeRegistry); plain: a registered type.
package unnamed;

public final class CollectorModule {
}
