// Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions (library insides merged into CodecAdapter, MultiInterfaceAdapter); plain.
package unnamed;

import android.content.Context;

public interface AdLoaderCallback {
    int getRemoteVersion(Context context, String moduleId, boolean forceStaging);

    int getLocalVersion(Context context, String moduleId);
}
