// Stand-in for androidx.core's NotificationCompat.Style (library insides merged into BigTextStyleCompat); plain.
package unnamed;

public abstract class NotificationStyle {
    public abstract String getStyleName();

    public abstract void apply(ContextHolder builderHolder);
}
