// Stand-in for a session store's counter (library insides merged into SessionStore); plain.
package unnamed;

public class Counter {
}
