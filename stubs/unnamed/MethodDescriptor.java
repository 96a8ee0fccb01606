// Stand-in for Play Core's Logger (library insides merged into VerificationUtils); plain.
package unnamed;

public final class MethodDescriptor {
    public final String tag;

    public MethodDescriptor(String tag, int unused) {
        this.tag = tag;
    }
}
