// Stand-in for Firebase Messaging's Metadata (library insides merged into InstanceIdCallable); plain.
package unnamed;

public class GmsVersionCache {
}
