// Stand-in for a library mode switch (library insides merged into TaskRunnable2 case 17); plain.
package unnamed;

public class ToggleController {
    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
