/*
 * Pairs a storage URI with a storage instance, rejecting nulls for either. Equality and hashing
 * use the string formed from the URI's authority and encoded path, so the scheme, query and
 * fragment do not count, while ordering compares the full URIs.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.common.internal.Preconditions;

public final class StorageLocation implements Comparable {
    public final Uri storageUri;
    public final FirebaseStorageInstance firebaseApp;

    public StorageLocation(Uri storageUri, FirebaseStorageInstance firebaseApp) {
        // checkArgument throws IllegalArgumentException with these messages when either argument
        // is null.
        Preconditions.checkArgument(storageUri != null, "storageUri cannot be null");
        Preconditions.checkArgument(firebaseApp != null, "FirebaseApp cannot be null");
        this.storageUri = storageUri;
        this.firebaseApp = firebaseApp;
    }

    public final StorageReference createReference() {
        this.firebaseApp.getClass();
        return new StorageReference(this.storageUri);
    }

    @Override
    public final int compareTo(Object other) {
        // Compares whole URIs, so two locations that are equal by toString can still order as
        // different.
        return this.storageUri.compareTo(((StorageLocation) other).storageUri);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof StorageLocation)) {
            return false;
        }
        // Any non-StorageLocation, null included, is unequal.
        return ((StorageLocation) o).toString().equals(toString());
    }

    @Override
    public final int hashCode() {
        return toString().hashCode();
    }

    @Override
    public final String toString() {
        Uri uri = this.storageUri;
        return "gs://" + uri.getAuthority() + uri.getEncodedPath();
    }
}
