// Stand-in for Play Core's binder base class (library insides merged into ServiceConnectedTask); plain.
package unnamed;

public class BinderBase {
    public static final int CODE = 0;
}
