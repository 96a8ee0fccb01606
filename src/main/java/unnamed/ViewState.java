/*
 * Plain mutable holder for a view's enabled, visible and size values.
 */
package unnamed;

public final class ViewState {
    public boolean enabled;
    public boolean visible;
    public int height;
    public int width;
}
