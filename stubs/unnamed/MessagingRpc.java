// Stand-in for Firebase Messaging's GmsRpc (library insides merged into InstanceIdCallable); plain.
package unnamed;

public class MessagingRpc {
}
