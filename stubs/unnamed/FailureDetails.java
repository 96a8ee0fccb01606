// Stand-in for a session's failure details (library insides merged into SessionCallback); plain.
package unnamed;

public class FailureDetails {
}
