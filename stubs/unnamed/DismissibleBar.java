// Stand-in for material's BaseTransientBottomBar dismiss dispatch (library insides merged into TaggedAdapter); plain.
package unnamed;

public class DismissibleBar {
    public int lastDismissEvent = -1;

    public void a(int event) {
        lastDismissEvent = event;
    }
}
