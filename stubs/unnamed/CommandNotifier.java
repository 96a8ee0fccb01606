// Stand-in for the wake-up signal of media3's command queue (library insides merged into TaskRunnable2 case 15); plain.
package unnamed;

public class CommandNotifier {
    public int wakeups;

    public void wake() {
        wakeups++;
    }
}
