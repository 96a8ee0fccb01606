// Stand-in for a media3 timeline descriptor (library insides merged into PairSource); plain.
package unnamed;

public class gr3 {
}
