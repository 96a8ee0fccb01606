// Stand-in for Firebase datatransport's Clock (library insides merged into SwitchCallback); plain.
package unnamed;

public interface StoreClock {
    long getTime();
}
