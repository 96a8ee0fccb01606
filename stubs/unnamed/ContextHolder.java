// Stand-in for Firebase datatransport's creation-context holder (library insides merged into CompositeDelegate); plain.
package unnamed;

public class ContextHolder {
    public Object context;
    /** The platform Notification.Builder, when this holds a notification's build state. */
    public Object builder;
}
