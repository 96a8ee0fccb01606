// Stand-in for play-services' GmsClient (library insides merged into RewardsCallbackHandler, ServiceExecuteOp); plain: holds the bound service.
package unnamed;

public class ServiceClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
