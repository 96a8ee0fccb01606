/*
 * Selection over a group of source formats: index lookups, the selected format, enable and
 * disable, and playback hooks, two of which default to doing nothing.
 */
package unnamed;

public interface SourceCursor {
    KeyRecord getGroup();

    void setActive(boolean active);

    SourceFormat getFormat(int index);

    void enable();

    int indexOf(int value);

    void disable();

    int getSelectedIndex();

    SourceFormat getSelectedFormat();

    void onSpeedChanged(float speed);

    default void onDiscontinuity() {
    }

    default void onRebuffer() {
    }

    int getIndexInGroup(int index);

    int length();
}
