// Stand-in for Firebase Installations' StateListener (library insides merged into TaskResultAdapter); plain.
package unnamed;

public interface InstallationStateListener {
    boolean handleException(Exception e);

    boolean handleResult(StatusResult result);
}
