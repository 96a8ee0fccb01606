// Stand-in for material's time-picker dial (ClockHandView host): keeps the hand and seek progress.
package unnamed;

public class DialController {
    public int clockProgress;
    public int progress;

    public static void access$1101(DialController controller, int clockProgress) {
        controller.clockProgress = clockProgress;
    }

    public static void access$1001(DialController controller, int progress) {
        controller.progress = progress;
    }
}
