/*
 * Immutable pair of a library name and a version string, with value equality, a matching hash and
 * a readable form. Only the version is null-checked at construction. A null name is accepted
 * there, but equals and hashCode later dereference it and throw.
 */
package unnamed;

public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        if (version != null) {
            this.version = version;
            return;
        }
        // Reached only when version is null; the message names the field that was missing.
        throw new NullPointerException("Null version");
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            if (!this.libraryName.equals(libraryVersion.libraryName) || !this.version.equals(libraryVersion.version)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Mixes the name hash and the version hash with the constant 1000003, so two instances
        // with equal name and version always share a hash, matching equals.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return FirestoreQueries.appendAndClose(sb, this.version, "}");
    }
}
