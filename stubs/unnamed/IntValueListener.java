// Stand-in for a library's int value callback (library insides merged into DispatchRunnable case 18); plain.
package unnamed;

public interface IntValueListener {
    void onValue(int value);
}
