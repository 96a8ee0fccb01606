/*
 * Immutable holder that keeps an integer id, a boolean flag and two values of the same type, all
 * set once in the constructor.
 */
package unnamed;

public final class ConfigHolder5 {
    public final boolean flag;
    public final int id;
    public final wm1 first;
    public final wm1 second;

    public ConfigHolder5(int id, boolean flag, wm1 first, wm1 second) {
        this.id = id;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }
}
