// Stand-in for Play services' IObjectWrapper.Stub holding the wrapped value (library insides merged into ObjectWrapper; the app's ValueHolder is another thing); plain.
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class WrappedObjectBase extends IObjectWrapper.Stub {
    public final Object value;

    public WrappedObjectBase(Object value) {
        this.value = value;
    }
}
