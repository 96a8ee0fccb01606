/*
 * Entry equal only to InstanceCheckedEntry objects that the base equality also accepts.
 */
package unnamed;

public final class InstanceCheckedEntry extends EntryBase {

    @Override
    public final boolean equals(Object object) {
        return (object instanceof InstanceCheckedEntry) && super.equals(object);
    }
}
