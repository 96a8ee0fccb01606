// Stand-in for a library timeout holder (library insides merged into TaskRunnable2 case 8); plain.
package unnamed;

public class TimeoutTask {
    public TimeoutListener listener;
    public Object pending;
}
