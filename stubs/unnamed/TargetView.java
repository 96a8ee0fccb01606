// Stand-in for Firestore's QueryView (library insides merged into CompositeDelegate); plain.
package unnamed;

public class TargetView {
    public LocalView view = new LocalView();
}
