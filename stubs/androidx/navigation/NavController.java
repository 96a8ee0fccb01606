// Stand-in for androidx.navigation's NavController (not served here); plain: its back stack is empty.
package androidx.navigation;

public class NavController {
    /** Nothing to pop: false. */
    public boolean popBackStack() {
        return false;
    }
}
