// Stand-in for androidx.profileinstaller's ProfileVersion (library insides merged into MessageActionController); plain.
package unnamed;

public final class ProfileVersion {
    public static final byte[] sdk28Version = {48, 49, 48, 0};
    public static final byte[] sdk31Version = {48, 49, 53, 0};
}
