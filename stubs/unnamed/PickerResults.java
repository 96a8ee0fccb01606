// Stand-in for gRPC's LoadBalancer.PickResult (library insides merged into RequestConverter, ResultPicker); plain.
package unnamed;

public final class PickerResults {
}
