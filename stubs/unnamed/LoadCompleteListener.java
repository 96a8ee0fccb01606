// Stand-in for androidx.loader's Loader.OnLoadCompleteListener (library insides merged into LoaderInfo); plain.
package unnamed;

public interface LoadCompleteListener {
}
