// Stand-in for a text library's match state flags (library insides merged into Joiner); plain.
package unnamed;

public class MatchState {
    public int flags;
}
