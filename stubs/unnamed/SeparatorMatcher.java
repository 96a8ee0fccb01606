// Stand-in for a text library's separator matcher interface (library insides merged into Joiner); plain.
package unnamed;

public interface SeparatorMatcher {
    Object asSelf();

    boolean matchesSeparatorAt(CharSequence text, int start, int end, MatchState state);
}
