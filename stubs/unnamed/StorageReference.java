// Stand-in for Firebase Storage's StorageReference (library insides merged into StorageLocation); plain.
package unnamed;

import android.net.Uri;

public class StorageReference {
    public final Uri storageUri;

    public StorageReference(Uri storageUri) {
        this.storageUri = storageUri;
    }
}
