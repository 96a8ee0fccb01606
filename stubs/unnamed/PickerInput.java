// Stand-in for a gRPC load balancer picker's input (library insides merged into RequestConverter); plain.
package unnamed;

public class PickerInput {
}
