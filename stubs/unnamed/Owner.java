// Stand-in for the source a ValueHolder records (library insides merged into ValueHolder); plain.
package unnamed;

public class Owner {
}
