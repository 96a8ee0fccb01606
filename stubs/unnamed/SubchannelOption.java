// Stand-in for the value of gRPC's subchannel option (the health-check listener slot).
package unnamed;

public class SubchannelOption {
}
