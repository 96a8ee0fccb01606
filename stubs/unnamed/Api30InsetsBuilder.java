// Stand-in for androidx core's WindowInsetsCompat.BuilderImpl30 (library insides merged into InsetsAnimationUpdater); plain.
package unnamed;

public class Api30InsetsBuilder extends InsetsBuilder {
    public Api30InsetsBuilder(InsetsSet insets) {
        super(insets);
    }
}
