// Stand-in for Firestore's view snapshot (library insides merged into SwitchCallback); plain.
package unnamed;

public class QueryView {
}
