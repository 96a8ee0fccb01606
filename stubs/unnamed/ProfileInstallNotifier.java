// Stand-in for profileinstaller's result report (library insides merged into StartupTask); plain: reports nothing.
package unnamed;

import android.content.Context;

public final class ProfileInstallNotifier {
    public static void notifyResult(Context context, boolean compiled) {
    }
}
