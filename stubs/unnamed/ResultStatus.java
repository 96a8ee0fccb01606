// Stand-in for Play services' result status (library insides merged into ResultCallbacks); plain.
package unnamed;

public class ResultStatus {
}
