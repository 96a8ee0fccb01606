// Stand-in for Firebase Functions' per-region instance factory (library insides merged into FunctionsCache); plain.
package unnamed;

public class FunctionsFactory {
}
