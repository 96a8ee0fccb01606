// Stand-in for media3's codec-info ranking function (library insides merged into SwitchCallback); plain.
package unnamed;

public interface FormatMatcher {
    int score(Object candidate);
}
