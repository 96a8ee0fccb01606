// Stand-in for androidx.fragment's FragmentManagerImpl (library insides merged into BaseFragmentDelegate); plain.
package unnamed;

import androidx.fragment.app.FragmentManager;

public class HostedFragmentManager extends FragmentManager {
}
