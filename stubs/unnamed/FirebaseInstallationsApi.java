// Stand-in for Firebase Installations' FirebaseInstallationsApi (library insides merged into UserRepository); plain.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task getToken(boolean forceRefresh);
}
