/*
 * Abstract task with mutable start and end values and a single execute method.
 */
package unnamed;

public abstract class ScheduledTask {
    public long end;
    public long start;

    public abstract void execute();
}
