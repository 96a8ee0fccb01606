// Stand-in for Play services auth's AuthCredentialsOptions.Builder (library insides merged into OptionalApiOptions2); plain.
package unnamed;

public final class CredentialsOptionsBuilder {
    /** Whether the save dialog is forced on. */
    public Object d;
    /** The log session id. */
    public Object e;
}
