// Stand-in for androidx core's WindowInsetsCompat.BuilderImpl20 (library insides merged into InsetsAnimationUpdater); plain.
package unnamed;

public class LegacyInsetsBuilder extends InsetsBuilder {
    public LegacyInsetsBuilder(InsetsSet insets) {
        super(insets);
    }
}
