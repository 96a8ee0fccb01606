// Stand-in for Firebase's DefaultUserAgentPublisher (library insides merged into MultiRoleAdapter); plain: "name/version" of each registered library.
package unnamed;

import java.util.Set;

public class VersionReporter implements UserAgentPublisher {
    public final Set versions;
    public final TaggedHandler registrar;

    public VersionReporter(Set versions, TaggedHandler registrar) {
        this.versions = versions;
        this.registrar = registrar;
    }

    /**
     * The registrar is ignored here, whereas Firebase's publisher appends the versions its global
     * registrar holds.
     */
    @Override
    public String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        for (Object o : versions) {
            LibraryVersion v = (LibraryVersion) o;
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(v.libraryName).append('/').append(v.version);
        }
        return sb.toString();
    }
}
