// Stand-in for a library session start step (library insides merged into TaskRunnable2 case 14); plain.
package unnamed;

public class SessionStarter {
    public boolean started;

    public static void start(SessionStarter starter) {
        starter.started = true;
    }
}
