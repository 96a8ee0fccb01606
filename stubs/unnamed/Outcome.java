// Stand-in for the kotlinx value DispatchTask kind 8 completes a continuation with (library insides); plain.
package unnamed;

public class Outcome {
}
