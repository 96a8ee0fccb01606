// Stand-in for an unidentified library's Callback interface (library insides merged into Callback2); plain: declares nothing, as nothing is called on it.
package unnamed;

public interface Callback {
}
